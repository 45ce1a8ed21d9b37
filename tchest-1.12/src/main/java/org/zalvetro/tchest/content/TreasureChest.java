/*
 * Abstract chest definition whose rewards are drawn by weight, with each reward's chance used as
 * that weight.
 */
package org.zalvetro.tchest.content;

import java.util.Random;

import net.minecraft.item.Item;

public abstract class TreasureChest {

    public abstract String getName();

    public abstract String getStyle();

    public abstract Item getItem();

    public abstract int getCost();

    public abstract Period getPeriod();

    public abstract Reward[] getRewards();

    public abstract Reward getReward(int index);

    public int getRandomReward(Random random) {
        double total = 0;
        Reward[] rewards = getRewards();
        for (int i = 0; i < rewards.length; i++) total += rewards[i].getChance();

        // Scales the summed weights to a point in [0, total). For example, weights 1 and 3 with
        // nextDouble 0.5 give 2, so index 0 is skipped (1 < 2, leaving 1) and index 1 is returned.
        total *= random.nextDouble();

        // roulette
        for (int i = 0; i < rewards.length; i++) {
            Reward reward = rewards[i];
            if (reward.getChance() >= total) return i;
            total -= reward.getChance();
        }

        return -1; // nothing
    }

    public abstract boolean isValid();
}
