/*
 * Holds one reward's icon stack, rarity and chance, filled through the inner builder that
 * builder() pairs with a fresh SReward. Each setter writes straight into that enclosing reward,
 * and build returns the same object rather than a copy. SNetworkManager's dispatch gives players
 * copies of the icon stack, so the held stack itself is not handed out.
 */
package org.zalvetro.tchest.side.server.content;

import net.minecraft.item.ItemStack;

import org.zalvetro.tchest.common.content.Reward;
import org.zalvetro.tchest.common.content.builder.RewardBuilder;
import org.zalvetro.tchest.common.utils.Rarity;

/**
 * A reward of a chest on the server, read from its content file.
 */
public class SReward implements Reward {

    private ItemStack icon;
    private Rarity rarity = Rarity.COMMON;
    /**
     * Stays 0 unless setChance is called, and rarity stays COMMON unless setRarity is.
     */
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

    public class SRewardBuilder implements RewardBuilder {

        @Override
        public SRewardBuilder setIcon(ItemStack itemStack) {
            icon = itemStack;
            return this;
        }

        @Override
        public SRewardBuilder setRarity(Rarity rarity) {
            SReward.this.rarity = rarity;
            return this;
        }

        @Override
        public SRewardBuilder setChance(double chance) {
            SReward.this.chance = chance;
            return this;
        }

        @Override
        public SReward build() {
            // Setter calls made on this builder after build still change the reward already
            // returned.
            return SReward.this;
        }
    }

    public static SRewardBuilder builder() {
        return new SReward().new SRewardBuilder();
    }
}
