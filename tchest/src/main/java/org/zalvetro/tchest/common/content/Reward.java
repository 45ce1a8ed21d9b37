/*
 * Describes one chest reward: its displayed item, rarity and relative drop weight.
 */
package org.zalvetro.tchest.common.content;

import net.minecraft.item.ItemStack;

import org.zalvetro.tchest.common.utils.Rarity;

public interface Reward
{
    ItemStack getIcon();

    Rarity getRarity();

    double getChance();
}
