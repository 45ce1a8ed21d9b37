/*
 * Fluent builder for a Reward: each setter returns the builder for chaining, and build produces
 * the reward from the values set.
 */
package org.zalvetro.tchest.common.content.builder;

import net.minecraft.item.ItemStack;

import org.zalvetro.tchest.common.content.Reward;
import org.zalvetro.tchest.common.utils.Rarity;

public interface RewardBuilder
{
    RewardBuilder setIcon(ItemStack stack);

    RewardBuilder setRarity(Rarity rarity);

    RewardBuilder setChance(double value);

    Reward build();
}
