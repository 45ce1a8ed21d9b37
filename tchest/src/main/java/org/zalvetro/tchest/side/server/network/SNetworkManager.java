package org.zalvetro.tchest.side.server.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import org.zalvetro.tchest.TreasureChestMod;
import org.zalvetro.tchest.common.content.TreasureChestType;
import org.zalvetro.tchest.common.network.NetworkManager;
import org.zalvetro.tchest.common.network.message.MessageChestContent;
import org.zalvetro.tchest.common.network.message.MessageChestError;
import org.zalvetro.tchest.common.network.message.MessageChestInteract;
import org.zalvetro.tchest.common.network.message.MessageChestTrophies;
import org.zalvetro.tchest.side.server.content.STreasureChest;
import org.zalvetro.tchest.side.server.content.STreasureChestManager;

public class SNetworkManager extends NetworkManager {

    private final Random random = new Random();

    /**
     * A player's open chest, from the use of its item until its window closes.
     */
    private final Map<EntityPlayer, ContainerChest> sessions = new HashMap<>();

    private STreasureChestManager chestManager;

    @Override
    public void initialize() {
        super.initialize();
        chestManager = (STreasureChestManager) TreasureChestMod.getChestManager();
    }

    /**
     * FREE costs nothing and the other types the chest's cost. KIT gives the chest's guaranteed
     * count of rewards and the other types one. The content reaches the client before the GUI
     * opens, and the GUI id carries the type in its high byte.
     */
    public void openChest(EntityPlayer player, STreasureChest chest, ItemStack stack) {
        TreasureChestType type = TreasureChestType.byIndex(stack.func_77960_j());
        int id = chestManager.indexOf(chest);
        int cost = type == TreasureChestType.FREE ? 0 : chest.getCost();
        int count = type == TreasureChestType.KIT ? chest.getGuaranteed() : 1;

        channel.sendTo(new MessageChestContent(id, chest, count, cost), (EntityPlayerMP) player);
        sessions.put(player, new ContainerChest(chest, cost, count, stack));
        player.openGui(TreasureChestMod.getInstance(), (type.ordinal() << 24) | id, player.field_70170_p, 0, 0, 0);
    }

    @Override
    public Object getServerGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
        return sessions.get(player);
    }

    @Override
    public IMessage handleInteract(MessageChestInteract message, MessageContext ctx) {
        EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
        ContainerChest session = sessions.get(player);
        // Messages from a player without an open chest are dropped.
        if (session == null) {
            return null;
        }
        switch (message.getInteractType()) {
            case OPEN:
                return session.open(player);
            case CLOSE:
                // The client has shown the trophies.
                session.dispatch(player);
                return new MessageChestInteract(MessageChestInteract.InteractType.DISPATCH);
            default:
                return null;
        }
    }

    /**
     * The slot-less container of one open chest. Rolled trophies stay pending until they are
     * given, at CLOSE or when the window closes.
     */
    private class ContainerChest extends Container {

        private final STreasureChest chest;
        private final int cost;
        private final int count;
        private final ItemStack stack;
        private int[] trophies;

        private ContainerChest(STreasureChest chest, int cost, int count, ItemStack stack) {
            this.chest = chest;
            this.cost = cost;
            this.count = count;
            this.stack = stack;
        }

        @Override
        public boolean func_75145_c(EntityPlayer player) {
            return !player.field_70128_L;
        }

        /**
         * Checked in this order: trophies pending, out of period, fewer experience levels than the
         * cost (it is paid in levels). Otherwise the levels are taken, one chest item is used up
         * and count rewards are rolled.
         */
        private IMessage open(EntityPlayer player) {
            if (trophies != null) {
                return new MessageChestError(MessageChestError.MessageType.CHEST_ALREADY_OPENED);
            }
            if (!chest.getPeriod().isCurrently()) {
                return new MessageChestError(MessageChestError.MessageType.OUT_OF_PERIOD);
            }
            if (player.field_71068_ca < cost) {
                return new MessageChestError(MessageChestError.MessageType.NOT_ENOUGH_MONEY);
            }
            player.func_82242_a(-cost);
            stack.field_77994_a--;
            if (stack.field_77994_a <= 0) {
                ItemStack[] inventory = player.field_71071_by.field_70462_a;
                for (int i = 0; i < inventory.length; i++) {
                    if (inventory[i] == stack) {
                        inventory[i] = null;
                    }
                }
            }
            trophies = new int[count];
            for (int i = 0; i < count; i++) {
                trophies[i] = chest.getRandomReward(random);
            }
            return new MessageChestTrophies(trophies);
        }

        /**
         * Gives a copy of each pending trophy's stack; what the inventory cannot take is dropped.
         */
        private void dispatch(EntityPlayer player) {
            if (trophies != null) {
                for (int index : trophies) {
                    ItemStack reward = chest.getReward(index).getIcon().func_77946_l();
                    player.field_71071_by.func_70441_a(reward);
                    if (reward.field_77994_a > 0) {
                        player.func_71019_a(reward, false);
                    }
                }
            }
            trophies = null;
        }

        @Override
        public void func_75134_a(EntityPlayer player) {
            super.func_75134_a(player);
            dispatch(player);
            sessions.remove(player);
        }
    }
}
