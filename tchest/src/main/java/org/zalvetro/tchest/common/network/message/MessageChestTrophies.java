/*
 * Carries a list of small trophy indexes as a count byte followed by one byte per index.
 */
package org.zalvetro.tchest.common.network.message;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

public class MessageChestTrophies implements IMessage
{
	private int[] indexes;
	
	public MessageChestTrophies()
	{
		
	}
	
	public MessageChestTrophies(int index)
	{
		this(new int[] { index });
	}
	
	public MessageChestTrophies(int[] indexes)
	{
		this.indexes = indexes;
	}
	
	public int[] getIndexes()
	{
		return this.indexes;
	}
	
	@Override
	public void fromBytes(ByteBuf buf) 
	{
		// The count is unsigned, allowing 0 to 255 entries.
		int size = buf.readUnsignedByte();
		this.indexes = new int[size];

		for(int i = 0; i < size; ++i)
			this.indexes[i] = buf.readByte();
	}

	@Override
	public void toBytes(ByteBuf buf) 
	{
		buf.writeByte(this.indexes.length);

		for(int i : this.indexes)
			buf.writeByte(i);				
	}
}
