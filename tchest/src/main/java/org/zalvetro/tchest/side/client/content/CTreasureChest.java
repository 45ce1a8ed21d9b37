/*
 * Client-side description of a treasure chest: its name, style, item, cost, guaranteed count,
 * rewards and period, plus a validity flag. As with CReward, the builder is an inner class that
 * writes into the enclosing chest, and build hands back that same instance, so a builder kept
 * after build can still alter the chest. CTreasureChestManager marks each chest valid through this
 * builder when it loads it.
 */
package org.zalvetro.tchest.side.client.content;

import net.minecraft.item.Item;

import org.zalvetro.tchest.common.content.TreasureChest;
import org.zalvetro.tchest.common.content.builder.TreasureChestBuilder;
import org.zalvetro.tchest.common.utils.Period;

/**
 * 藏宝箱客户端信息
 */
public class CTreasureChest implements TreasureChest {

    private String name;
    private String style;
    private Item item;
    private int cost;
    private int guaranteed;
    private CReward[] rewards;
    private Period period;
    /**
     * Stays false until the builder's setValid(true) runs.
     */
    private boolean valid = false;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getStyle() {
        return style;
    }

    @Override
    public Item getItem() {
        return item;
    }

    @Override
    public int getCost() {
        return cost;
    }

    public int getGuaranteed() {
        return guaranteed;
    }

    @Override
    public CReward[] getRewards() {
        return rewards;
    }

    /**
     * Indexes the array directly. An index outside 0..length-1 throws
     * ArrayIndexOutOfBoundsException, and a NullPointerException is thrown if no rewards were set.
     */
    @Override
    public CReward getReward(int index) {
        return rewards[index];
    }

    @Override
    public Period getPeriod() {
        return period;
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    public class CTreasureChestBuilder implements TreasureChestBuilder {

        @Override
        public CTreasureChestBuilder setName(String name) {
            CTreasureChest.this.name = name;
            return this;
        }

        @Override
        public CTreasureChestBuilder setStyle(String style) {
            CTreasureChest.this.style = style;
            return this;
        }

        @Override
        public CTreasureChestBuilder setItem(Item item) {
            CTreasureChest.this.item = item;
            return this;
        }

        @Override
        public CTreasureChestBuilder setCost(int cost) {
            CTreasureChest.this.cost = cost;
            return this;
        }

        public CTreasureChestBuilder setGuaranteed(int count) {
            CTreasureChest.this.guaranteed = count;
            return this;
        }

        @Override
        public CTreasureChestBuilder setPeriod(Period period) {
            CTreasureChest.this.period = period;
            return this;
        }

        /**
         * Lets code that holds only the builder read the reward array before build is called;
         * returns null if setRewards has not run.
         */
        public CReward[] getRewards() {
            return CTreasureChest.this.rewards;
        }

        /**
         * Stores the array reference as given, so later changes to the caller's array show through
         * getRewards and getReward.
         */
        public CTreasureChestBuilder setRewards(CReward[] rewards) {
            CTreasureChest.this.rewards = rewards;
            return this;
        }

        @Override
        public CTreasureChestBuilder setValid(boolean flag) {
            CTreasureChest.this.valid = flag;
            return this;
        }

        @Override
        public CTreasureChest build() {
            return CTreasureChest.this;
        }
    }

    public static CTreasureChestBuilder builder() {
        return new CTreasureChest().new CTreasureChestBuilder();
    }
}
