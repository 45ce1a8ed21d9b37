package net.minecraft.network;

import cpw.mods.fml.common.network.NetworkRegistry;

import java.util.function.Consumer;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Stand-in for Minecraft 1.7.10's NetHandlerPlayServer: the server's end of one player's
 * connection. The host gives it the way to that player's client and passes it what comes back.
 */
public class NetHandlerPlayServer {

    public final EntityPlayerMP field_147369_b;
    private final Consumer<byte[]> toClient;

    public NetHandlerPlayServer(EntityPlayerMP player, Consumer<byte[]> toClient) {
        this.field_147369_b = player;
        this.toClient = toClient;
        player.field_71135_a = this;
    }

    public void send(byte[] packet) {
        toClient.accept(packet);
    }

    /**
     * Host part: a packet from this player's client.
     */
    public void receive(byte[] packet) {
        NetworkRegistry.INSTANCE.receive(packet, this);
    }
}
