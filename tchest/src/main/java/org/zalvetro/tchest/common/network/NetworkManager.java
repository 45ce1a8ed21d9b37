/*
 * Shared base for the mod's network channel and GUI handler. initialize opens the treasure_chest
 * channel, registers this object as the GUI handler, and binds each message class to a
 * discriminator and receiving side; the handlers here only throw, so the side subclass chosen by
 * the mod's proxy injection has to override those for messages its side receives. getChannel
 * returns null until initialize has run.
 */
package org.zalvetro.tchest.common.network;

import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

import org.zalvetro.tchest.TreasureChestMod;
import org.zalvetro.tchest.common.network.message.MessageChestContent;
import org.zalvetro.tchest.common.network.message.MessageChestError;
import org.zalvetro.tchest.common.network.message.MessageChestInteract;
import org.zalvetro.tchest.common.network.message.MessageChestTrophies;

public class NetworkManager implements IGuiHandler
{
    protected SimpleNetworkWrapper channel;


    public void initialize()
    {
        channel = NetworkRegistry.INSTANCE.newSimpleChannel("treasure_chest");
        NetworkRegistry.INSTANCE.registerGuiHandler(TreasureChestMod.getInstance(), this);

        // Lambdas route each message through the overridable handle methods, so the subclass's
        // override is the one invoked. Discriminator 1 is registered for both sides with the same
        // class because interact messages are handled on server and client; the others are handled
        // only on the client.
        channel.registerMessage((message, ctx) -> handleContent(message, ctx), MessageChestContent.class, 0, Side.CLIENT);
        channel.registerMessage((message, ctx) -> handleInteract(message, ctx), MessageChestInteract.class, 1, Side.SERVER);
        channel.registerMessage((message, ctx) -> handleInteract(message, ctx), MessageChestInteract.class, 1, Side.CLIENT);
        channel.registerMessage((message, ctx) -> handleTrophies(message, ctx), MessageChestTrophies.class, 2, Side.CLIENT);
        channel.registerMessage((message, ctx) -> handleError(message, ctx), MessageChestError.class, 3, Side.CLIENT);
    }

    public SimpleNetworkWrapper getChannel()
    {
        return channel;
    }


    /**
     * Both GUI factories return null, so no GUI is opened through this handler unless a subclass
     * overrides them.
     */
    @Override
    public Object getServerGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z)
    {
        return null;
    }

    @Override
    public Object getClientGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z)
    {
        return null;
    }


    public IMessage handleContent(MessageChestContent message, MessageContext ctx)
    {
        throw new UnsupportedOperationException();
    }

    public IMessage handleInteract(MessageChestInteract message, MessageContext ctx)
    {
        throw new UnsupportedOperationException();
    }

    public IMessage handleTrophies(MessageChestTrophies message, MessageContext ctx)
    {
        throw new UnsupportedOperationException();
    }

    public IMessage handleError(MessageChestError message, MessageContext ctx)
    {
        throw new UnsupportedOperationException();
    }
}
