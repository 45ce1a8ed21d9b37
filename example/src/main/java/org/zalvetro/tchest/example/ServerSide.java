/*
 * Runs the mod's server side with one player. The constructor loads the mod for Side.SERVER, fires
 * the server-starting event after the pre-initialization that load fires, and connects the player
 * to toClient. accept hands each client packet to that connection; give, use and addLevels change
 * the player, and report prints the result.
 */
package org.zalvetro.tchest.example;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.world.World;

import org.zalvetro.tchest.TreasureChestMod;
import org.zalvetro.tchest.common.content.TreasureChestType;

/**
 * The dedicated server: the mod started and its server started, with one player connected.
 */
public class ServerSide implements Consumer<byte[]> {

    private final World world = new World(false);
    private final EntityPlayerMP player = new EntityPlayerMP(world);
    private final NetHandlerPlayServer connection;

    public ServerSide(File config, Consumer<byte[]> toClient) throws Exception {
        Loader.load(TreasureChestMod.class.getName(), Side.SERVER, config);
        Loader.fire(new FMLServerStartingEvent());
        connection = new NetHandlerPlayServer(player, toClient);
    }

    @Override
    public void accept(byte[] packet) {
        System.out.println("  client -> server: " + Packets.describe(packet));
        connection.receive(packet);
    }

    private static Item chest(String name) {
        // Chest items are found by registry name, so "common" finds
        // "treasure_chest:treasure_chest_common".
        return (Item) Item.field_150901_e.func_82594_a("treasure_chest:treasure_chest_" + name);
    }

    public void give(String chest, String type) {
        // Gives one item whose damage value is the ordinal of the TreasureChestType named by type;
        // an unknown name makes valueOf throw.
        player.field_71071_by.func_70441_a(new ItemStack(chest(chest), 1, TreasureChestType.valueOf(type).ordinal()));
    }

    public void addLevels(Integer levels) {
        player.func_82242_a(levels);
    }

    /**
     * The player right-clicks with the chest item of that type.
     */
    public void use(String chest, String type) {
        for (ItemStack stack : player.field_71071_by.field_70462_a) {
            // Only the first stack with that item and damage is used. Empty slots are skipped, and
            // nothing happens when no stack matches.
            if (stack != null && stack.func_77973_b() == chest(chest) && stack.func_77960_j() == TreasureChestType.valueOf(type).ordinal()) {
                stack.func_77957_a(world, player);
                return;
            }
        }
    }

    public void report() {
        List<ItemStack> stacks = new ArrayList<>();
        for (ItemStack stack : player.field_71071_by.field_70462_a) {
            if (stack != null) {
                stacks.add(stack);
            }
        }
        // Empty slots are left out, and the size of world.field_72996_f is printed as what was
        // dropped.
        System.out.println("  [server] player: " + player.field_71068_ca + " levels, inventory " + stacks + ", dropped " + world.field_72996_f.size());
    }
}
