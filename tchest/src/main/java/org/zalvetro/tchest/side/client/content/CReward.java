/*
 * Client-side reward holding an icon, a rarity and a drop chance, filled through an inner builder.
 * The builder is a non-static inner class, so each setter writes straight into the enclosing
 * CReward, and build returns that same object rather than a copy.
 */
package org.zalvetro.tchest.side.client.content;

import net.minecraft.item.ItemStack;

import org.zalvetro.tchest.common.content.Reward;
import org.zalvetro.tchest.common.content.builder.RewardBuilder;
import org.zalvetro.tchest.common.utils.Rarity;

/**
 * 客户端领奖信息
 */
public class CReward implements Reward {

    /**
     * Null until setIcon is called; rarity starts as COMMON and chance as 0.
     */
    private ItemStack icon;
    private Rarity rarity = Rarity.COMMON;
    private double chance = 0;

    @Override
    public ItemStack getIcon() {
        return icon;
    }

    @Override
    public Rarity getRarity() {
        return rarity;
    }

    @Override
    public double getChance() {
        return chance;
    }

    public class CRewardBuilder implements RewardBuilder {

        @Override
        public CRewardBuilder setIcon(ItemStack itemStack) {
            icon = itemStack;
            return this;
        }

        @Override
        public CRewardBuilder setRarity(Rarity rarity) {
            CReward.this.rarity = rarity;
            return this;
        }

        @Override
        public CRewardBuilder setChance(double chance) {
            CReward.this.chance = chance;
            return this;
        }

        @Override
        public CReward build() {
            return CReward.this;
        }
    }

    /**
     * Each call makes a fresh CReward, so two builders never share state, but setters called after
     * build still change the reward already built.
     */
    public static CRewardBuilder builder() {
        return new CReward().new CRewardBuilder();
    }
}
