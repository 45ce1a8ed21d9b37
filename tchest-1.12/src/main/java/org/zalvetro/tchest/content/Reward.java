/*
 * Abstract reward with an icon, a rarity and a chance that TreasureChest uses as its weight.
 */
package org.zalvetro.tchest.content;

import net.minecraft.item.ItemStack;

public abstract class Reward {

    public abstract ItemStack getIcon();

    public abstract Rarity getRarity();

    public abstract double getChance();
}
