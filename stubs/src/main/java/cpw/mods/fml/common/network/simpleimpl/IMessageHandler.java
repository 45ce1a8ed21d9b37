package cpw.mods.fml.common.network.simpleimpl;

/**
 * Stand-in for FML's IMessageHandler (Minecraft 1.7.10): a non-null reply goes back to the sender.
 */
public interface IMessageHandler<REQ extends IMessage, REPLY extends IMessage> {

    REPLY onMessage(REQ message, MessageContext ctx);
}
