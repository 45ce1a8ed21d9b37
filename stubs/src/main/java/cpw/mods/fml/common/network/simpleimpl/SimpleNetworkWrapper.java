package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;

/**
 * Stand-in for FML's SimpleNetworkWrapper (Minecraft 1.7.10). A message crosses as bytes: the
 * packet kind, the channel name, the discriminator, then what the message's toBytes writes. The
 * receiving side builds a new instance, fills it with fromBytes and calls the handler registered
 * for that side; a non-null reply goes back to the sender the same way.
 */
public class SimpleNetworkWrapper {

    private final String name;
    private final Map<Integer, Class<? extends IMessage>> types = new HashMap<>();
    private final Map<Class<? extends IMessage>, Integer> discriminators = new HashMap<>();
    private final Map<Side, Map<Integer, IMessageHandler>> handlers = new EnumMap<>(Side.class);

    public SimpleNetworkWrapper(String name) {
        this.name = name;
        for (Side side : Side.values()) {
            handlers.put(side, new HashMap<>());
        }
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(IMessageHandler<? super REQ, ? extends REPLY> handler, Class<REQ> type, int discriminator, Side side) {
        types.put(discriminator, type);
        discriminators.put(type, discriminator);
        handlers.get(side).put(discriminator, handler);
    }

    public void sendToServer(IMessage message) {
        NetworkRegistry.INSTANCE.send(encode(message), null);
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        NetworkRegistry.INSTANCE.send(encode(message), player);
    }

    /**
     * Host part: the bytes that carry the message to the other side.
     */
    public byte[] encode(IMessage message) {
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(NetworkRegistry.MESSAGE);
        ByteBufUtils.writeUTF8String(buf, name);
        buf.writeByte(discriminators.get(message.getClass()));
        message.toBytes(buf);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        return bytes;
    }

    /**
     * Host part: the message that a packet of this channel carries.
     */
    public IMessage decode(byte[] packet) {
        ByteBuf buf = Unpooled.wrappedBuffer(packet);
        buf.readByte();
        ByteBufUtils.readUTF8String(buf);
        return read(buf);
    }

    /**
     * Handles a message of this channel whose header has been read up to the discriminator. from
     * is the sender's connection on the server and null on the client.
     */
    public void receive(ByteBuf buf, NetHandlerPlayServer from) {
        int discriminator = buf.getUnsignedByte(buf.readerIndex());
        IMessage message = read(buf);
        Side side = from == null ? Side.CLIENT : Side.SERVER;
        IMessage reply = handlers.get(side).get(discriminator).onMessage(message, new MessageContext(from, side));
        if (reply != null) {
            NetworkRegistry.INSTANCE.send(encode(reply), from == null ? null : from.field_147369_b);
        }
    }

    private IMessage read(ByteBuf buf) {
        try {
            IMessage message = types.get((int) buf.readUnsignedByte()).newInstance();
            message.fromBytes(buf);
            return message;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
