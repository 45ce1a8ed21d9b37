/*
 * Carries one signed byte, the winning trophy index, and passes it to
 * CNetworkManager.handleOpenChest, which starts the opening on the chest screen if that screen is
 * open.
 */
package org.zalvetro.tchest.content.client.network;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.zalvetro.tchest.PacketHandler;
import org.zalvetro.tchest.TreasureChestMod;

// открытие сундука с индексом выигрыша -> анимация
@SideOnly(Side.CLIENT)
public class CPacketOpenChest implements IMessage {

    private int trophyIndex;

    public CPacketOpenChest() {
    }

    @Override
    public void fromBytes(ByteBuf buf) {

        // readByte is signed, so indices range from -128 to 127.
        trophyIndex = buf.readByte();
    }

    @Override
    public void toBytes(ByteBuf buf) {
    }

    public int getTrophyIndex() {

        return trophyIndex;
    }

    public static class Handler extends PacketHandler<CNetworkManager, CPacketOpenChest, IMessage> {

        public Handler(CNetworkManager networkManager) {

            super(networkManager);
        }

        /**
         * Uses the manager from TreasureChestMod, cast to CNetworkManager, rather than the one
         * passed to the constructor.
         */
        @Override
        public IMessage onMessage(CPacketOpenChest message, MessageContext ctx) {

            ((CNetworkManager) TreasureChestMod.getNetworkManager()).handleOpenChest(message, ctx);
            // ответ не отправляется
            return null;
        }
    }
}
