/*
 * Abstract fluent builder for chests: each setter returns the builder so calls can be chained, and
 * build returns the assembled chest. Managers create one per configured entry and keep it so they
 * can load the chest later.
 */
package org.zalvetro.tchest.content;

import net.minecraft.item.Item;

public abstract class TreasureChestBuilder {

    public abstract TreasureChestBuilder name(String name);

    public abstract TreasureChestBuilder icon(String icon);

    public abstract TreasureChestBuilder style(String style);

    public abstract TreasureChestBuilder item(Item item);

    public abstract TreasureChestBuilder cost(int cost);

    public abstract TreasureChestBuilder period(Period period);

    public abstract TreasureChestBuilder valid(boolean valid);

    public abstract TreasureChest build();

}
