package org.zalvetro.tchest.common.content;

import java.util.Random;

import net.minecraft.item.Item;

import org.zalvetro.tchest.common.utils.Period;

public interface TreasureChest
{
    String getName();

    /**
     * Returns the style of this chest.
     *
     * @return the style of this chest.
     */
    String getStyle();

    /**
     * Returns an item related to specified Treasure Chest.
     *
     * @return an related item.
     */
    Item getItem();

    /**
     * Returns a cost to open this chest.
     *
     * @return a cost to open this chest.
     */
    int getCost();

    /**
     * Returns a period to open this chest again.
     *
     * @return a period to open this chest again.
     */
    Period getPeriod();

    /**
     * Returns an array of available rewards to get out this chest.
     *
     * @return an array of available rewards to get out this chest.
     */
    Reward[] getRewards();

    Reward getReward(int index);

    /**
     * Weighted pick: the sum of all chances is scaled by a roll in [0,1), and each weight is
     * subtracted until one covers the rest. With weights 1 and 3 and a roll of 0.5, the value is
     * 2; 1 < 2 leaves 1, and 3 >= 1 picks index 1.
     */
    default int getRandomReward(Random random)
    {
        Reward[] rewards = getRewards();
        double totalChance = 0;

        for (int i = 0; i < rewards.length; i++) {
            totalChance += rewards[i].getChance();
        }
        totalChance *= random.nextDouble();
        int rewardId;
        for (rewardId = 0; rewardId < rewards.length; rewardId++) {
            Reward reward = rewards[rewardId];
            if (reward.getChance() >= totalChance)
                break;
            totalChance -= reward.getChance();
        }
        // The clamp keeps the index in range if rounding runs past the last reward. With no
        // rewards this returns -1.
        return Math.min(getRewards().length - 1, rewardId);
    }

    boolean isValid();
}
