/*
 * Turns a raw packet into one readable line for the log. The first byte picks OPEN_GUI or
 * CLOSE_WINDOW; any other packet is decoded through the mod's own channel and described by its
 * message type.
 */
package org.zalvetro.tchest.example;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.Unpooled;

import java.util.Arrays;

import org.zalvetro.tchest.TreasureChestMod;
import org.zalvetro.tchest.common.network.message.MessageChestContent;
import org.zalvetro.tchest.common.network.message.MessageChestError;
import org.zalvetro.tchest.common.network.message.MessageChestInteract;
import org.zalvetro.tchest.common.network.message.MessageChestTrophies;

/**
 * What a packet between the sides says, read by the side that receives it.
 */
final class Packets {

    private Packets() {
    }

    static String describe(byte[] packet) {
        if (packet[0] == NetworkRegistry.OPEN_GUI) {
            // The GUI id starts at byte 5, after the kind byte and the 4-byte window id, and
            // prints as eight hex digits.
            return "open GUI " + String.format("0x%08x", Unpooled.wrappedBuffer(packet).getInt(5));
        }
        if (packet[0] == NetworkRegistry.CLOSE_WINDOW) {
            return "window closed";
        }
        // decode skips the kind and the channel name and builds the message from the
        // discriminator, so this must run where the mod's messages are registered.
        IMessage message = TreasureChestMod.getNetworkManager().getChannel().decode(packet);
        if (message instanceof MessageChestContent) {
            MessageChestContent content = (MessageChestContent) message;
            return "content of chest " + content.getId() + ": cost " + content.getCost() + ", " + content.getGuaranteed()
                    + " a time, " + content.getRewards().length + " rewards";
        }
        if (message instanceof MessageChestInteract) {
            return "interact " + ((MessageChestInteract) message).getInteractType();
        }
        if (message instanceof MessageChestTrophies) {
            return "trophies " + Arrays.toString(((MessageChestTrophies) message).getIndexes());
        }
        // Every other message is taken to be a MessageChestError.
        return "error " + ((MessageChestError) message).getMessageType();
    }
}
