package net.minecraft.entity.item;

import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * Stand-in for Minecraft 1.7.10's EntityItem: an item stack lying in the world.
 */
public class EntityItem {

    private final ItemStack stack;

    public EntityItem(World world, double x, double y, double z, ItemStack stack) {
        this.stack = stack;
    }

    public ItemStack func_92059_d() {
        return stack;
    }
}
