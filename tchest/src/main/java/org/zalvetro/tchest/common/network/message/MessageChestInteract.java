/*
 * Carries a chest action of open, close or dispatch across the network as a single byte holding
 * the enum ordinal.
 */
package org.zalvetro.tchest.common.network.message;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

public class MessageChestInteract implements IMessage
{
	public enum InteractType { OPEN, CLOSE, DISPATCH };
	
	private InteractType interact;
	
	public MessageChestInteract()
	{
		
	}

	public MessageChestInteract(InteractType interact)
	{
		this.interact = interact;
	}
	
	public InteractType getInteractType()
	{
		return this.interact;
	}
	
	@Override
	public void fromBytes(ByteBuf buf) 
	{
		final int ordinal = buf.readUnsignedByte();
		final InteractType[] types = InteractType.values();
		// Ordinals outside the enum decode to a null interact type.
		this.interact = ordinal < types.length ? types[ordinal] : null;
	}

	@Override
	public void toBytes(ByteBuf buf) 
	{
		// interact must be non-null here, or ordinal() throws.
		buf.writeByte(this.interact.ordinal());
	}
}
