/*
 * Decodes a chest's id, cost, date range and reward list from a buffer, then hands itself to
 * CNetworkManager.handleChestContent through its Handler; toBytes writes nothing.
 */
package org.zalvetro.tchest.content.client.network;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.zalvetro.tchest.PacketHandler;
import org.zalvetro.tchest.content.Rarity;
import org.zalvetro.tchest.content.client.CReward;

// содержимое сундука для реконструкции на клиенте (стоимость, период и награды)
@SideOnly(Side.CLIENT)
public class CPacketChestContent implements IMessage {

    private int id;
    private int cost;
    private long fromDate;
    private long toDate;
    private CReward[] rewards;

    @Override
    public void fromBytes(ByteBuf buf) {

        // The read order is fixed: int id, int cost, long from, long to, a byte reward count, then
        // each reward. The sender must write fields in the same order.
        id = buf.readInt();
        cost = buf.readInt();
        fromDate = buf.readLong();
        toDate = buf.readLong();
        // The count is a signed byte, so at most 127 rewards fit, and a negative value throws
        // NegativeArraySizeException.
        rewards = new CReward[buf.readByte()];

        for (int i = 0; i < rewards.length; i++) {

            rewards[i] = readReward(buf);
        }
    }

    private static CReward readReward(ByteBuf buf) {

        // Rewards sit back to back with no length prefix, so a misread item stack shifts every
        // later field. A rarity byte outside Rarity's ordinals throws
        // ArrayIndexOutOfBoundsException.
        CReward.CRewardBuilder builder = new CReward.CRewardBuilder();
        builder.setIcon(ByteBufUtils.readItemStack(buf));
        builder.setRarity(Rarity.values()[buf.readByte()]);
        builder.setChance(buf.readDouble());
        return builder.build();
    }

    @Override
    public void toBytes(ByteBuf buf) {
    }

    public int getId() {

        return id;
    }

    public int getCost() {

        return cost;
    }

    public long getFromDate() {

        return fromDate;
    }

    public long getToDate() {

        return toDate;
    }

    public CReward[] getRewards() {

        return rewards;
    }

    public static class Handler extends PacketHandler<CNetworkManager, CPacketChestContent, IMessage> {

        public Handler(CNetworkManager networkManager) {

            super(networkManager);
        }

        @Override
        public IMessage onMessage(CPacketChestContent message, MessageContext ctx) {

            networkManager.handleChestContent(message, ctx);
            // ответ не отправляется
            return null;
        }
    }
}
