/*
 * Client-side chest description holding name, icon, style, item, rewards, cost, period and a
 * validity flag, which are set only through the nested builder. The shown manager creates the
 * chest invalid and without rewards, and marks it valid when loadChest runs.
 */
package org.zalvetro.tchest.content.client;

import net.minecraft.item.Item;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.zalvetro.tchest.content.Period;
import org.zalvetro.tchest.content.TreasureChest;
import org.zalvetro.tchest.content.TreasureChestBuilder;

@SideOnly(Side.CLIENT)
public class CTreasureChest extends TreasureChest {

    private String name;
    private String icon;
    private String style;
    private Item item;
    /**
     * Null until the rewards setter is called; getRewards returns this same array, and getReward
     * throws when the array is null or the index is out of range.
     */
    private CReward[] rewards;
    private int cost;
    /**
     * Starts false; CTreasureChestManager.loadChest sets it to true through the builder.
     */
    private boolean valid = false;
    private Period period;

    @Override
    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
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

    @Override
    public CReward[] getRewards() {
        return rewards;
    }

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

    /**
     * Mutable builder bound to a single chest instance. The setters write straight into that chest
     * and build returns the same object, so the manager can keep using the builder after build to
     * update the chest it has already stored.
     */
    public static class CTreasureChestBuilder extends TreasureChestBuilder {

        private final CTreasureChest chest;

        public CTreasureChestBuilder() {
            this.chest = new CTreasureChest();
        }

        @Override
        public CTreasureChestBuilder name(String name) {
            this.chest.name = name;
            return this;
        }

        @Override
        public CTreasureChestBuilder icon(String icon) {
            this.chest.icon = icon;
            return this;
        }

        @Override
        public CTreasureChestBuilder style(String style) {
            this.chest.style = style;
            return this;
        }

        @Override
        public CTreasureChestBuilder item(Item item) {
            this.chest.item = item;
            return this;
        }

        /**
         * This setter is not declared in the abstract builder, so only code holding the client
         * builder type can set rewards.
         */
        public CTreasureChestBuilder rewards(CReward[] rewards) {
            this.chest.rewards = rewards;
            return this;
        }

        @Override
        public CTreasureChestBuilder cost(int cost) {
            this.chest.cost = cost;
            return this;
        }

        @Override
        public CTreasureChestBuilder period(Period period) {
            this.chest.period = period;
            return this;
        }

        @Override
        public CTreasureChestBuilder valid(boolean valid) {
            this.chest.valid = valid;
            return this;
        }

        @Override
        public CTreasureChest build() {
            return this.chest;
        }
    }
}
