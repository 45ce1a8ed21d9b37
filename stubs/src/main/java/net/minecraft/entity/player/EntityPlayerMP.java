package net.minecraft.entity.player;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.world.World;

/**
 * Stand-in for Minecraft 1.7.10's EntityPlayerMP: the server's player and its connection.
 */
public class EntityPlayerMP extends EntityPlayer {

    public NetHandlerPlayServer field_71135_a;

    public EntityPlayerMP(World world) {
        super(world);
    }

    /**
     * The client closed its window: the open container is told and dropped.
     */
    public void func_71128_l() {
        field_71070_bA.func_75134_a(this);
        field_71070_bA = null;
    }
}
