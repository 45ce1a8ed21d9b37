package cpw.mods.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;

/**
 * Stand-in for FML's IMessage (Minecraft 1.7.10): a message that writes and reads its own bytes.
 */
public interface IMessage {

    void fromBytes(ByteBuf buf);

    void toBytes(ByteBuf buf);
}
