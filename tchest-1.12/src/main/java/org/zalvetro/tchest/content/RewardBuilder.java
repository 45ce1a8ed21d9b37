/*
 * Abstract fluent builder for Reward: each setter returns a RewardBuilder so calls chain before
 * build creates the Reward.
 */
package org.zalvetro.tchest.content;

import net.minecraft.item.ItemStack;

public abstract class RewardBuilder {

    public abstract ItemStack getIcon();

    public abstract RewardBuilder setIcon(ItemStack icon);

    public abstract Rarity getRarity();

    public abstract RewardBuilder setRarity(Rarity rarity);

    public abstract double getChance();

    public abstract RewardBuilder setChance(double chance);

    public abstract Reward build();
}
