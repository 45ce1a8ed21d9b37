/*
 * Carries one byte, a TransactionMessage ordinal, and passes it to
 * CNetworkManager.handleTransactionMessage, which shows that message on the open chest screen.
 */
package org.zalvetro.tchest.content.client.network;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.zalvetro.tchest.PacketHandler;

// вызывается на стороне клиента, сообщение о проведённой транзакции
@SideOnly(Side.CLIENT)
public class CPacketTransactionMessage implements IMessage {

    private int id;

    /**
     * The public no-argument constructor lets SimpleNetworkWrapper create the message before
     * fromBytes fills it.
     */
    public CPacketTransactionMessage() {
    }

    @Override
    public void fromBytes(ByteBuf buf) {

        // The byte is signed, so only ordinals 0 to 127 arrive intact, and nothing here checks the
        // range.
        id = buf.readByte();
    }

    @Override
    public void toBytes(ByteBuf buf) {
    }

    public int getId() {

        return id;
    }

    public static class Handler extends PacketHandler<CNetworkManager, CPacketTransactionMessage, IMessage> {

        public Handler(CNetworkManager networkManager) {

            super(networkManager);
        }

        @Override
        public IMessage onMessage(CPacketTransactionMessage message, MessageContext ctx) {

            networkManager.handleTransactionMessage(message, ctx);
            // ответ не отправляется
            return null;
        }
    }
}
