/*
 * Client chest manager that adds a creative tab for chest items, using a dedicated tab_icon item
 * that is registered before the chests. The base class registers each chest item; this class then
 * places it in the tab and gives it a model named after the chest's icon. Loading a chest only
 * marks it valid.
 */
package org.zalvetro.tchest.content.client;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.registries.IForgeRegistry;

import org.zalvetro.tchest.TreasureChestMod;
import org.zalvetro.tchest.content.TreasureChestManager;

@SideOnly(Side.CLIENT)
public class CTreasureChestManager extends TreasureChestManager<CTreasureChest, CTreasureChest.CTreasureChestBuilder, CItemTreasureChest> {

    private final CreativeTabs tab;
    private final Item tabIcon = new Item().setRegistryName(TreasureChestMod.MODID, "tab_icon");

    public CTreasureChestManager() {
        // The icon stack is built once and captured by the tab, which returns that same stack on
        // every call.
        final ItemStack icon = new ItemStack(tabIcon);
        tab = new CreativeTabs(TreasureChestMod.MODID) {
            @Override
            public ItemStack func_78016_d() {
                return icon;
            }
        };
    }

    @Override
    public void registerChests(IForgeRegistry<Item> registry) {
        // The tab's icon item is registered and given its model in the same item registration
        // event, ahead of every chest item.
        registry.register(tabIcon);
        ModelLoader.setCustomModelResourceLocation(tabIcon,0,new ModelResourceLocation(TreasureChestMod.MODID+":tab_icon"));
        super.registerChests(registry);
    }

    @Override
    protected CTreasureChest.CTreasureChestBuilder createChestBuilder() {
        return new CTreasureChest.CTreasureChestBuilder();
    }

    @Override
    protected CItemTreasureChest createChestItem(final CTreasureChest.CTreasureChestBuilder builder) {
        return new CItemTreasureChest();
    }

    @Override
    protected void registerChestItem(IForgeRegistry<Item> registry, Item item, final CTreasureChest chest) {
        super.registerChestItem(registry, item, chest);

        item.func_77637_a(tab);

        // Metadata 0 and 1 both map to one model: for example, icon gold_chest gives
        // treasure_chest:gold_chest, and a null icon gives treasure_chest:null.
        for (int i=0;i<2;i++) ModelLoader.setCustomModelResourceLocation(item,i,new ModelResourceLocation(TreasureChestMod.MODID+':'+chest.getIcon()));
    }

    @Override
    protected void loadChest(CTreasureChest.CTreasureChestBuilder builder) {
        // Only sets the valid flag; rewards, cost and period stay unset.
        builder.valid(true);
    }

    /**
     * Uses the same index as getChest(int) and throws for an id outside the list.
     */
    public CTreasureChest.CTreasureChestBuilder getBuilder(int id) {
        return builders.get(id);
    }
}
