/*
 * Fluent builder that collects a chest's name, style, item, cost, open period and validity;
 * registerChests sets name, style and item, and build then yields the TreasureChest stored by the
 * manager.
 */
package org.zalvetro.tchest.common.content.builder;

import net.minecraft.item.Item;

import org.zalvetro.tchest.common.content.TreasureChest;
import org.zalvetro.tchest.common.utils.Period;

public interface TreasureChestBuilder
{
    TreasureChestBuilder setName(String name);

    TreasureChestBuilder setStyle(String style);

    TreasureChestBuilder setItem(Item item);

    TreasureChestBuilder setCost(int cost);

    TreasureChestBuilder setPeriod(Period period);

    TreasureChestBuilder setValid(boolean valid);

    TreasureChest build();
}
