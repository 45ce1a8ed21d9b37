/*
 * Client-side reward holding an icon stack, a rarity and a chance, with a nested builder that
 * writes straight into one reward instance. The defaults are COMMON rarity and a chance of 0.0;
 * the icon stays null until it is set.
 */
package org.zalvetro.tchest.content.client;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.zalvetro.tchest.content.Rarity;
import org.zalvetro.tchest.content.Reward;
import org.zalvetro.tchest.content.RewardBuilder;

@SideOnly(Side.CLIENT)
public class CReward extends Reward {

    private ItemStack icon;
    private Rarity rarity = Rarity.COMMON;
    private double chance = 0.0D;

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


    /**
     * Works by mutation: build returns the same object each time, so setter calls made after build
     * still change the reward already handed out, and one builder yields only one reward.
     */
    public static class CRewardBuilder extends RewardBuilder {

        /**
         * Created once per builder; the getters read from it, so they report the values currently
         * set.
         */
        private final CReward reward;

        public CRewardBuilder() {
            this.reward = new CReward();
        }

        @Override
        public ItemStack getIcon() {
            return this.reward.icon;
        }

        @Override
        public CRewardBuilder setIcon(ItemStack itemStack) {
            this.reward.icon = itemStack;
            return this;
        }

        @Override
        public Rarity getRarity() {
            return this.reward.rarity;
        }

        @Override
        public CRewardBuilder setRarity(Rarity rarity) {
            this.reward.rarity = rarity;
            return this;
        }

        @Override
        public double getChance() {
            return this.reward.chance;
        }

        @Override
        public CRewardBuilder setChance(double chance) {
            this.reward.chance = chance;
            return this;
        }

        @Override
        public CReward build() {
            return this.reward;
        }
    }
}
