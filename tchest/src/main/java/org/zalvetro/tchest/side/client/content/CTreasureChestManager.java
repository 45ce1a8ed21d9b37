/*
 * Client-side chest manager that supplies the client builders and chest items to the shared
 * TreasureChestManager logic. Its constructor registers a tab-icon item and creates a creative tab
 * around it. Every chest item made here goes into that tab, and every chest passed to loadChest is
 * marked valid.
 */
package org.zalvetro.tchest.side.client.content;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;

import org.zalvetro.tchest.common.content.TreasureChestManager;
import org.zalvetro.tchest.common.content.builder.RewardBuilder;
import org.zalvetro.tchest.common.content.builder.TreasureChestBuilder;
import org.zalvetro.tchest.side.client.item.CItemTreasureChest;

/**
 * 藏宝箱管理器
 */
public class CTreasureChestManager extends TreasureChestManager<CTreasureChest, CTreasureChest.CTreasureChestBuilder, CItemTreasureChest> {

    private final CreativeTabs tab;

    public CTreasureChestManager() {
        // Kept in a final local so that the anonymous tab below can return this same registered
        // object as its icon.
        final Item tabIconItem = new Item().func_111206_d("treasure_chest:treasure-chest/tab_icon");
        GameRegistry.registerItem(tabIconItem, "tab_treasure_chest_icon");

        tab = new CreativeTabs("treasure-chest") {
            @Override
            public Item func_78016_d() {
                return tabIconItem;
            }
        };
    }

    @Override
    public CTreasureChest.CTreasureChestBuilder createChestBuilder() {
        return CTreasureChest.builder();
    }

    @Override
    public RewardBuilder createRewardBuilder() {
        return CReward.builder();
    }

    @Override
    protected CItemTreasureChest createChestItem(CTreasureChest.CTreasureChestBuilder builder) {
        final CItemTreasureChest item =  new CItemTreasureChest();
        item.func_77637_a(tab);
        return item;
    }

    @Override
    protected void loadChest(TreasureChestBuilder builder) {
        builder.setValid(true);
    }

    public CTreasureChest.CTreasureChestBuilder getBuilder(int id){
        return builders.get(id);
    }
}
