package net.minecraft.entity.player;

import cpw.mods.fml.common.network.NetworkRegistry;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * Stand-in for Minecraft 1.7.10's EntityPlayer (with Entity's fields the mod reads and Forge's
 * openGui): a world, an inventory, the open container and experience levels.
 */
public class EntityPlayer {

    public World field_70170_p;
    public boolean field_70128_L;
    public final InventoryPlayer field_71071_by = new InventoryPlayer();
    public Container field_71070_bA;
    public int field_71068_ca;

    public EntityPlayer(World world) {
        this.field_70170_p = world;
    }

    public void func_82242_a(int levels) {
        field_71068_ca = Math.max(0, field_71068_ca + levels);
    }

    /**
     * Drops the stack into the world.
     */
    public EntityItem func_71019_a(ItemStack stack, boolean randomly) {
        EntityItem item = new EntityItem(field_70170_p, 0, 0, 0, stack);
        field_70170_p.field_72996_f.add(item);
        return item;
    }

    public void func_71053_j() {
        field_71070_bA = null;
    }

    public void openGui(Object mod, int modGuiId, World world, int x, int y, int z) {
        NetworkRegistry.INSTANCE.openGui(this, modGuiId, world, x, y, z);
    }
}
