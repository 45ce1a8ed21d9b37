/*
 * Holds one chest's name, style, item, cost, guaranteed count, rewards, period and validity,
 * filled through the inner builder that builder() pairs with a fresh STreasureChest. The setters
 * write into that enclosing chest and build returns the same object, so the builder is a mutable
 * view, not a copy step. SNetworkManager charges the cost for every type but FREE and rolls the
 * guaranteed count of rewards for KIT.
 */
package org.zalvetro.tchest.side.server.content;

import net.minecraft.item.Item;

import org.zalvetro.tchest.common.content.TreasureChest;
import org.zalvetro.tchest.common.content.builder.TreasureChestBuilder;
import org.zalvetro.tchest.common.utils.Period;

/**
 * A chest on the server: registered from chests.json, filled from its content file.
 */
public class STreasureChest implements TreasureChest {

    private String name;
    private String style;
    private Item item;
    private int cost;
    private int guaranteed;
    /**
     * Null until setRewards is called; getRewards and getReward hand out this array itself, and
     * getReward throws ArrayIndexOutOfBoundsException for an index outside it, or
     * NullPointerException while it is unset.
     */
    private SReward[] rewards;
    private Period period;
    /**
     * Stays false unless the builder sets it; STreasureChestManager.loadChest sets it to true once
     * the content file gives rewards.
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

    /**
     * Declared here rather than on the TreasureChest interface, so it can only be read through
     * STreasureChest.
     */
    public int getGuaranteed() {
        return guaranteed;
    }

    @Override
    public SReward[] getRewards() {
        return rewards;
    }

    @Override
    public SReward getReward(int index) {
        return rewards[index];
    }

    @Override
    public Period getPeriod() {
        return period;
    }

    /**
     * SItemTreasureChest opens the chest for a player only while this is true.
     */
    @Override
    public boolean isValid() {
        return valid;
    }

    public class STreasureChestBuilder implements TreasureChestBuilder {

        @Override
        public STreasureChestBuilder setName(String name) {
            STreasureChest.this.name = name;
            return this;
        }

        @Override
        public STreasureChestBuilder setStyle(String style) {
            STreasureChest.this.style = style;
            return this;
        }

        @Override
        public STreasureChestBuilder setItem(Item item) {
            STreasureChest.this.item = item;
            return this;
        }

        @Override
        public STreasureChestBuilder setCost(int cost) {
            STreasureChest.this.cost = cost;
            return this;
        }

        /**
         * Not on the TreasureChestBuilder interface, so only a caller holding an
         * STreasureChestBuilder can set it; openChest uses it as the number of rewards rolled for
         * a KIT.
         */
        public STreasureChestBuilder setGuaranteed(int count) {
            STreasureChest.this.guaranteed = count;
            return this;
        }

        @Override
        public STreasureChestBuilder setPeriod(Period period) {
            STreasureChest.this.period = period;
            return this;
        }

        public STreasureChestBuilder setRewards(SReward[] rewards) {
            STreasureChest.this.rewards = rewards;
            return this;
        }

        @Override
        public STreasureChestBuilder setValid(boolean flag) {
            STreasureChest.this.valid = flag;
            return this;
        }

        @Override
        public STreasureChest build() {
            // Returns the chest these setters wrote into, so setters called afterward still change
            // it.
            return STreasureChest.this;
        }
    }

    public static STreasureChestBuilder builder() {
        return new STreasureChest().new STreasureChestBuilder();
    }
}
