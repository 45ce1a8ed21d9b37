/*
 * Client-side network handling that passes incoming chest messages to the treasure chest screen
 * and the client chest manager. initialize must run before getClientGuiElement or handleContent,
 * because both use the chest manager it stores. Error, trophy and dispatch messages reach the
 * screen only if the screen read from field_71462_r is a ScreenTreasureChest; otherwise they are
 * dropped. Content messages fill the chest builder for their id. Every handler returns null, so no
 * reply message is sent.
 */
package org.zalvetro.tchest.side.client.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

import org.zalvetro.tchest.TreasureChestMod;
import org.zalvetro.tchest.common.network.NetworkManager;
import org.zalvetro.tchest.common.network.message.MessageChestContent;
import org.zalvetro.tchest.common.network.message.MessageChestError;
import org.zalvetro.tchest.common.network.message.MessageChestInteract;
import org.zalvetro.tchest.common.network.message.MessageChestTrophies;
import org.zalvetro.tchest.common.utils.Period;
import org.zalvetro.tchest.side.client.content.CReward;
import org.zalvetro.tchest.side.client.content.CTreasureChest;
import org.zalvetro.tchest.side.client.content.CTreasureChestManager;
import org.zalvetro.tchest.side.client.gui.ScreenTreasureChest;

public class CNetworkManager extends NetworkManager {
    
    private CTreasureChestManager chestManager;
    
    @Override
    public void initialize() {
        super.initialize();
        // The cast throws ClassCastException if the mod's chest manager is not a
        // CTreasureChestManager.
        chestManager = (CTreasureChestManager) TreasureChestMod.getChestManager();
    }
    
    @Override
    public Object getClientGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
        // Only the low 24 bits of ID pick the chest, so ID 0x01000005 opens chest 5.
        return new ScreenTreasureChest(chestManager.getChest(ID & 0xFFFFFF));
    }
    
    @Override
    public IMessage handleError(MessageChestError message, MessageContext ctx) {
        GuiScreen screen = Minecraft.func_71410_x().field_71462_r;
        if (screen instanceof ScreenTreasureChest)
            ((ScreenTreasureChest) screen).fireError(message.getMessageType().ordinal());
        return null;
    }
    
    @Override
    public IMessage handleTrophies(MessageChestTrophies message, MessageContext ctx) {
        GuiScreen screen = Minecraft.func_71410_x().field_71462_r;
        if (screen instanceof ScreenTreasureChest)
            ((ScreenTreasureChest) screen).fireOpen(message.getIndexes());
        return null;
    }
    
    @Override
    public IMessage handleInteract(MessageChestInteract message, MessageContext ctx) {
        // Interact types other than DISPATCH are ignored on the client.
        if (message.getInteractType() == MessageChestInteract.InteractType.DISPATCH) {
            GuiScreen screen = Minecraft.func_71410_x().field_71462_r;
            if (screen instanceof ScreenTreasureChest)
                ((ScreenTreasureChest) screen).fireDispatch();
        }
        return null;
    }
    
    @Override
    public IMessage handleContent(MessageChestContent message, MessageContext ctx) {
        // The builder is only filled in here; nothing is built.
        CTreasureChest.CTreasureChestBuilder builder = chestManager.getBuilder(message.getId());
        builder.setCost(message.getCost());
        builder.setGuaranteed(message.getGuaranteed());
        builder.setPeriod(new Period(Period.convertLongToDate(message.getFromDate()), Period.convertLongToDate(message.getToDate())));
        // A reward that is not a CReward makes this cast throw ClassCastException.
        CReward[] rewards = Arrays.stream(message.getRewards())
                .map(reward -> (CReward) reward)
                .toArray(CReward[]::new);
        builder.setRewards(rewards);
        return null;
    }
    
}
