/*
 * Carries one chest's id, cost, guaranteed count, validity period and reward list as a network
 * message. The full constructor turns the chest's period into epoch milliseconds, with -1 standing
 * for an open end, and takes its reward array as is. toBytes writes the fields in a fixed order,
 * and fromBytes must read them back in exactly that order, rebuilding each Reward through the
 * chest manager's reward builder.
 */
package org.zalvetro.tchest.common.network.message;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import org.zalvetro.tchest.TreasureChestMod;
import org.zalvetro.tchest.common.content.Reward;
import org.zalvetro.tchest.common.content.TreasureChest;
import org.zalvetro.tchest.common.utils.Period;
import org.zalvetro.tchest.common.utils.Rarity;

public class MessageChestContent implements IMessage
{
	private int id;
	private int guaranteed;
	private int cost;
	private long fromDate;
	private long toDate;
	private Reward[] rewards;
	
	public MessageChestContent()
	{
		
	}
	
	public MessageChestContent(int id, TreasureChest chest, int guaranteed, int cost)
	{
		this.id = id;
		this.cost = cost;
		this.guaranteed = guaranteed;
		this.fromDate = Period.convertDateToLong(chest.getPeriod().getFromDate());
		this.toDate = Period.convertDateToLong(chest.getPeriod().getToDate());
		this.rewards = chest.getRewards();
	}
	
	public int getId()
	{
		return this.id;
	}
	
	public int getCost()
	{
		return this.cost;
	}
	
	public int getGuaranteed()
	{
		return this.guaranteed;
	}
	
	public long getFromDate()
	{
		return this.fromDate;
	}
	
	public long getToDate()
	{
		return this.toDate;
	}

	public Reward[] getRewards()
	{
		return this.rewards;
	}
	
	@Override
	public void fromBytes(ByteBuf buf) 
	{
		this.id = buf.readInt();
		this.cost = buf.readInt();
		// guaranteed travels as one signed byte, so only -128 to 127 round-trip; 200 would come
		// back as -56.
		this.guaranteed = buf.readByte();
		this.fromDate = buf.readLong();
		this.toDate = buf.readLong();
		// The count is read unsigned, so up to 255 rewards; writeByte keeps only the low 8 bits of
		// the length.
		this.rewards = new Reward[buf.readUnsignedByte()];

		for(int i = 0; i < this.rewards.length; ++i)
		this.rewards[i] = TreasureChestMod.getChestManager().createRewardBuilder()
			.setIcon(ByteBufUtils.readItemStack(buf))
			.setRarity(readRarity(buf))
			.setChance(buf.readDouble())
			.build();
		
	}

	private static Rarity readRarity(ByteBuf buf)
	{
		final int ordinal = buf.readUnsignedByte();
		final Rarity[] rarities = Rarity.values();
		// An ordinal past the end of Rarity gives a null rarity instead of an exception.
		return ordinal < rarities.length ? rarities[ordinal] : null;
	}

	@Override
	public void toBytes(ByteBuf buf) 
	{
		buf.writeInt(this.id);
		buf.writeInt(this.cost);
		buf.writeByte(this.guaranteed);
		buf.writeLong(this.fromDate);
		buf.writeLong(this.toDate);
		buf.writeByte(this.rewards.length);

		for(int i = 0; i < this.rewards.length; ++i)
		{
			Reward reward = this.rewards[i];
 
			ByteBufUtils.writeItemStack(buf, reward.getIcon());
			// Rarity is sent as its ordinal, so reordering the Rarity constants changes what each
			// byte means.
			buf.writeByte(reward.getRarity().ordinal());
			buf.writeDouble(reward.getChance());
		}
	}
}
