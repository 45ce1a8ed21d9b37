package org.zalvetro.tchest.side.server.item;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import org.zalvetro.tchest.TreasureChestMod;
import org.zalvetro.tchest.common.item.ItemTreasureChest;
import org.zalvetro.tchest.side.server.content.STreasureChest;
import org.zalvetro.tchest.side.server.network.SNetworkManager;

/**
 * Server item of a chest: using it opens the chest for the player, as the type that the stack's
 * damage value names.
 */
public class SItemTreasureChest extends ItemTreasureChest {

    private final STreasureChest chest;

    public SItemTreasureChest(STreasureChest chest) {
        this.chest = chest;
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        // A chest whose content did not load stays shut.
        if (!world.field_72995_K && chest.isValid()) {
            ((SNetworkManager) TreasureChestMod.getNetworkManager()).openChest(player, chest, stack);
        }
        return stack;
    }
}
