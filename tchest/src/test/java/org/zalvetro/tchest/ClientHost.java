package org.zalvetro.tchest;

import static org.junit.Assume.assumeTrue;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

/**
 * The host's part for a test of the client side: the mod loaded through the stand-in's loader,
 * its server played as bytes.
 */
public class ClientHost {

    public final Minecraft minecraft = new Minecraft(854, 480);
    public final List<byte[]> toServer = new ArrayList<>();

    public ClientHost(File config) throws Exception {
        Loader.load(TreasureChestMod.class.getName(), Side.CLIENT, config);
        minecraft.registerIcons();
        NetworkRegistry.INSTANCE.connect(toServer::add);
    }

    /**
     * The LWJGL display for the tests that draw; LWJGL 2.9.3 has natives for x86 and x86-64 only.
     */
    public void createDisplay() throws Exception {
        String arch = System.getProperty("os.arch");
        assumeTrue("LWJGL 2.9.3 has no natives for " + arch, arch.matches("x86|i386|amd64|x86_64"));
        minecraft.createDisplay();
    }

    /**
     * Closes the screen and forgets what was sent, drawn and played.
     */
    public void reset() {
        minecraft.func_147108_a(null);
        toServer.clear();
        minecraft.field_71466_p.drawnStrings.clear();
        minecraft.func_147118_V().played.clear();
    }

    /**
     * The server sends this message.
     */
    public void receive(IMessage message) {
        NetworkRegistry.INSTANCE.receive(TreasureChestMod.getNetworkManager().getChannel().encode(message), null);
    }

    /**
     * The server opened this GUI id for the player.
     */
    public void openGui(int id) {
        NetworkRegistry.INSTANCE.receive(NetworkRegistry.packet(NetworkRegistry.OPEN_GUI, 1, id, 0, 0, 0), null);
    }

    /**
     * The channel messages sent to the server since the last call; other packets are dropped.
     */
    public List<IMessage> sent() {
        List<IMessage> messages = new ArrayList<>();
        for (byte[] packet : toServer) {
            if (packet[0] == NetworkRegistry.MESSAGE) {
                messages.add(TreasureChestMod.getNetworkManager().getChannel().decode(packet));
            }
        }
        toServer.clear();
        return messages;
    }
}
