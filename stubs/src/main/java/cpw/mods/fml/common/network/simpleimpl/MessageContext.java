package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.relauncher.Side;

import net.minecraft.network.NetHandlerPlayServer;

/**
 * Stand-in for FML's MessageContext (Minecraft 1.7.10): the receiving side and, on the server, the
 * connection of the player who sent the message.
 */
public class MessageContext {

    public final Side side;
    private final NetHandlerPlayServer netHandler;

    public MessageContext(NetHandlerPlayServer netHandler, Side side) {
        this.netHandler = netHandler;
        this.side = side;
    }

    public NetHandlerPlayServer getServerHandler() {
        return netHandler;
    }
}
