package net.minecraft.client.entity;

import cpw.mods.fml.common.network.NetworkRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/**
 * Stand-in for Minecraft 1.7.10's EntityClientPlayerMP: the client's player.
 */
public class EntityClientPlayerMP extends EntityPlayer {

    private final Minecraft minecraft;

    public EntityClientPlayerMP(Minecraft minecraft, World world) {
        super(world);
        this.minecraft = minecraft;
    }

    /**
     * Tells the server that the window closed, then closes the screen.
     */
    @Override
    public void func_71053_j() {
        NetworkRegistry.INSTANCE.send(NetworkRegistry.packet(NetworkRegistry.CLOSE_WINDOW, field_71070_bA == null ? 0 : field_71070_bA.field_75152_c), null);
        super.func_71053_j();
        minecraft.func_147108_a(null);
    }
}
