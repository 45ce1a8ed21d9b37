/*
 * Client side of the mod's network manager: it registers the message types on the channel, builds
 * the chest screen when a GUI is requested, and routes decoded packets to the chest manager or to
 * the open screen. initialize must run before any packet or GUI request, because it caches the
 * chest manager those paths use. The three screen handlers act only when a TreasureChestScreen is
 * the current screen and drop the packet otherwise.
 */
package org.zalvetro.tchest.content.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.zalvetro.tchest.NetworkManager;
import org.zalvetro.tchest.TreasureChestMod;
import org.zalvetro.tchest.content.Period;
import org.zalvetro.tchest.content.TransactionMessage;
import org.zalvetro.tchest.content.client.CTreasureChest;
import org.zalvetro.tchest.content.client.CTreasureChestManager;
import org.zalvetro.tchest.content.client.gui.TreasureChestScreen;

@SideOnly(Side.CLIENT)
public class CNetworkManager extends NetworkManager {

    private CTreasureChestManager chestManager;

    @Override
    public void initialize() {

        super.initialize();
        // The cast assumes that the mod's chest manager is the client implementation on this side;
        // any other type throws ClassCastException.
        chestManager = (CTreasureChestManager) TreasureChestMod.getChestManager();
    }

    @Override
    protected void registerPackets() {

        SimpleNetworkWrapper channel = getChannel();
        // The numbers 0 to 3 are the channel discriminators, and each must stay paired with the
        // same message class wherever this channel is registered.
        channel.registerMessage(new CPacketChestContent.Handler(this), CPacketChestContent.class, 0, Side.CLIENT);
        channel.registerMessage(new CPacketTransactionMessage.Handler(this), CPacketTransactionMessage.class, 1, Side.CLIENT);
        channel.registerMessage(new CPacketOpenChest.Handler(this), CPacketOpenChest.class, 2, Side.CLIENT);
        channel.registerMessage(new CPacketOpenChest.Handler(this), CPacketOpenChest.class, 2, Side.SERVER);
        channel.registerMessage(new CPacketChestTrophy.Handler(this), CPacketChestTrophy.class, 3, Side.CLIENT);
        channel.registerMessage(new CPacketChestTrophy.Handler(this), CPacketChestTrophy.class, 3, Side.SERVER);
    }

    @Override
    public Object getClientGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {

        // Only the low 24 bits of ID name the chest, so ID 0x01000005 opens chest 5. The player,
        // world and coordinates are ignored.
        return new TreasureChestScreen(chestManager.getChest((ID >> 0) & 0xFFFFFF));
    }

    // вызывается на стороне клиента, реконструкция сундука (стоимость, период и награды)
    public void handleChestContent(CPacketChestContent packet, MessageContext ctx) {

        // This only fills the builder returned for this id; no build call happens here.
        CTreasureChest.CTreasureChestBuilder builder = chestManager.getBuilder(packet.getId());
        builder.cost(packet.getCost());
        builder.period(new Period(Period.convertLongToDate(packet.getFromDate()), Period.convertLongToDate(packet.getToDate())));
        builder.rewards(packet.getRewards());
    }

    // вызывается на стороне клиента, анимация открытия сундука
    public void handleOpenChest(CPacketOpenChest packet, MessageContext ctx) {

        GuiScreen screen = Minecraft.func_71410_x().field_71462_r;

        // If the chest screen was closed before the packet arrived, the packet is ignored.
        if (screen instanceof TreasureChestScreen) {

            ((TreasureChestScreen) screen).open(packet.getTrophyIndex());
        }
    }

    // вызывается на стороне клиента, выдача награды
    public void handleChestTrophy(CPacketChestTrophy packet, MessageContext ctx) {

        GuiScreen screen = Minecraft.func_71410_x().field_71462_r;

        if (screen instanceof TreasureChestScreen) {

            ((TreasureChestScreen) screen).dispatch();
        }
    }

    // вызывается на стороне клиента, сообщение о проведённой транзакции
    public void handleTransactionMessage(CPacketTransactionMessage packet, MessageContext ctx) {

        GuiScreen screen = Minecraft.func_71410_x().field_71462_r;

        // An id outside TransactionMessage's ordinals throws ArrayIndexOutOfBoundsException in the
        // lookup below.
        if (screen instanceof TreasureChestScreen) {

            ((TreasureChestScreen) screen).showMessage(TransactionMessage.values()[packet.getId()]);
        }
    }
}
