package org.zalvetro.tchest;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.Unpooled;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.world.World;

/**
 * The host's part for a test of the dedicated server side: the mod loaded through the stand-in's
 * loader, one player whose client is played as bytes.
 */
public class ServerHost {

    public final World world = new World(false);
    public final EntityPlayerMP player = new EntityPlayerMP(world);
    public final List<byte[]> toClient = new ArrayList<>();
    public final NetHandlerPlayServer connection = new NetHandlerPlayServer(player, toClient::add);

    public ServerHost(File config) throws Exception {
        Loader.load(TreasureChestMod.class.getName(), Side.SERVER, config);
    }

    public void start() throws Exception {
        Loader.fire(new FMLServerStartingEvent());
    }

    /**
     * The client sends this message.
     */
    public void send(IMessage message) {
        connection.receive(TreasureChestMod.getNetworkManager().getChannel().encode(message));
    }

    /**
     * The next packet to the client: the message it carries, the GUI id of an OPEN_GUI packet, or
     * null when none is left.
     */
    public Object next() {
        if (toClient.isEmpty()) {
            return null;
        }
        byte[] packet = toClient.remove(0);
        if (packet[0] == NetworkRegistry.OPEN_GUI) {
            return Unpooled.wrappedBuffer(packet).getInt(5);
        }
        return TreasureChestMod.getNetworkManager().getChannel().decode(packet);
    }
}
