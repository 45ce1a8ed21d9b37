/*
 * An empty message: its arrival alone makes the Handler call CNetworkManager.handleChestTrophy,
 * which acts on the open chest screen.
 */
package org.zalvetro.tchest.content.client.network;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.zalvetro.tchest.PacketHandler;

// вызывается на стороне клиента, выдача награды
@SideOnly(Side.CLIENT)
public class CPacketChestTrophy implements IMessage {

    /**
     * SimpleNetworkWrapper creates messages through a public no-argument constructor before it
     * calls fromBytes.
     */
    public CPacketChestTrophy() {
    }

    /**
     * Reads nothing, because the message carries no payload.
     */
    @Override
    public void fromBytes(ByteBuf buf) {
    }

    @Override
    public void toBytes(ByteBuf buf) {
    }

    public static class Handler extends PacketHandler<CNetworkManager, CPacketChestTrophy, IMessage> {

        public Handler(CNetworkManager networkManager) {

            super(networkManager);
        }

        @Override
        public IMessage onMessage(CPacketChestTrophy message, MessageContext ctx) {

            networkManager.handleChestTrophy(message, ctx);
            // ответ не отправляется
            return null;
        }
    }
}
