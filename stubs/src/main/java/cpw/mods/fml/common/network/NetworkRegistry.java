package cpw.mods.fml.common.network;

import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.world.World;

/**
 * Stand-in for FML's NetworkRegistry (Minecraft 1.7.10) and for the connection between the two
 * sides. Everything that crosses is bytes whose first byte is the packet kind: a channel message
 * (see SimpleNetworkWrapper), OPEN_GUI (window id, GUI id, x, y, z as ints) from the server, and
 * CLOSE_WINDOW (window id) from the client. The host joins the sides: connect gives the client's
 * way to the server, a NetHandlerPlayServer gives the server's way to one player's client, and
 * receive takes what arrives.
 */
public enum NetworkRegistry {
    INSTANCE;

    public static final int MESSAGE = 0, OPEN_GUI = 1, CLOSE_WINDOW = 2;

    private final Map<String, SimpleNetworkWrapper> channels = new HashMap<>();
    private IGuiHandler guiHandler;
    private Consumer<byte[]> toServer;
    private int windowId;

    public SimpleNetworkWrapper newSimpleChannel(String name) {
        SimpleNetworkWrapper channel = new SimpleNetworkWrapper(name);
        channels.put(name, channel);
        return channel;
    }

    public void registerGuiHandler(Object mod, IGuiHandler handler) {
        guiHandler = handler;
    }

    /**
     * Host part, client side: where the packets for the server go.
     */
    public void connect(Consumer<byte[]> toServer) {
        this.toServer = toServer;
    }

    /**
     * Host part: a packet from the other side. from is the sender's connection on the server and
     * null on the client.
     */
    public void receive(byte[] packet, NetHandlerPlayServer from) {
        ByteBuf buf = Unpooled.wrappedBuffer(packet);
        switch (buf.readByte()) {
            case MESSAGE:
                channels.get(ByteBufUtils.readUTF8String(buf)).receive(buf, from);
                break;
            case OPEN_GUI:
                int window = buf.readInt();
                EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
                player.openGui(null, buf.readInt(), player.field_70170_p, buf.readInt(), buf.readInt(), buf.readInt());
                player.field_71070_bA.field_75152_c = window;
                break;
            case CLOSE_WINDOW:
                if (from.field_147369_b.field_71070_bA != null && from.field_147369_b.field_71070_bA.field_75152_c == buf.readInt()) {
                    from.field_147369_b.func_71128_l();
                }
                break;
        }
    }

    /**
     * Sends to the server when to is null, else to that player's client.
     */
    public void send(byte[] packet, EntityPlayerMP to) {
        if (to == null) {
            toServer.accept(packet);
        } else {
            to.field_71135_a.send(packet);
        }
    }

    /**
     * What EntityPlayer.openGui does: on the server the handler's container is opened and the
     * client told to open the same id; on the client the handler's screen is shown.
     */
    public void openGui(EntityPlayer player, int id, World world, int x, int y, int z) {
        if (player instanceof EntityPlayerMP) {
            Container container = (Container) guiHandler.getServerGuiElement(id, player, world, x, y, z);
            if (container != null) {
                windowId = windowId % 100 + 1;
                container.field_75152_c = windowId;
                player.field_71070_bA = container;
                send(packet(OPEN_GUI, windowId, id, x, y, z), (EntityPlayerMP) player);
            }
        } else {
            Minecraft.func_71410_x().func_147108_a((GuiScreen) guiHandler.getClientGuiElement(id, player, world, x, y, z));
        }
    }

    /**
     * Packet of a kind followed by ints.
     */
    public static byte[] packet(int kind, int... values) {
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(kind);
        for (int value : values) {
            buf.writeInt(value);
        }
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        return bytes;
    }
}
