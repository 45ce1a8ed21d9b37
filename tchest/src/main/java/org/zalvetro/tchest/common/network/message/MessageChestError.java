/*
 * Carries one of three chest error kinds across the network as a single byte holding the enum
 * ordinal.
 */
package org.zalvetro.tchest.common.network.message;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

public class MessageChestError implements IMessage
{
	public enum MessageType { NOT_ENOUGH_MONEY, OUT_OF_PERIOD, CHEST_ALREADY_OPENED };
	
	private MessageType message;
	
	public MessageChestError()
	{
		
	}
	
	public MessageChestError(MessageType message)
	{
		this.message = message;
	}

	public MessageType getMessageType()
	{
		return this.message;
	}
	
	@Override
	public void fromBytes(ByteBuf buf) 
	{
		final int ordinal = buf.readUnsignedByte();
		final MessageType[] types = MessageType.values();
		// An unknown ordinal leaves the message type null rather than throwing.
		this.message = ordinal < types.length ? types[ordinal] : null;
	}

	@Override
	public void toBytes(ByteBuf buf) 
	{
		// message must be set; the no-argument constructor alone leaves it null, and ordinal()
		// would then throw.
		buf.writeByte(this.message.ordinal());
	}
}
