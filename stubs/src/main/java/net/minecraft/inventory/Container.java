package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Stand-in for Minecraft 1.7.10's Container: an open window's server or client state.
 */
public abstract class Container {

    public int field_75152_c;

    public abstract boolean func_75145_c(EntityPlayer player);

    /**
     * Called when the window closes. The stand-in's player carries no item on the cursor, so the
     * base has nothing to drop.
     */
    public void func_75134_a(EntityPlayer player) {
    }
}
