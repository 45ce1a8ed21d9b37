/*
 * Runs a dedicated server with one player and three chests: "box", whose content costs 5 and
 * guarantees 3 of three rewards, "closed", whose period ended long ago, and "void", which has no
 * content file. start fires the server-starting event, on which the server side loads the
 * contents. Each test uses a chest item from slot 0 and reads the packets to the client in order
 * with next(), content first and then the GUI id, answering as the client with interaction
 * messages. reset closes any open window and empties the packets, the world's entities and the
 * main inventory, but leaves the player's levels as they were.
 */
package org.zalvetro.tchest.side.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import cpw.mods.fml.common.network.NetworkRegistry;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.zalvetro.tchest.ServerHost;
import org.zalvetro.tchest.TreasureChestMod;
import org.zalvetro.tchest.common.content.TreasureChestType;
import org.zalvetro.tchest.common.network.message.MessageChestContent;
import org.zalvetro.tchest.common.network.message.MessageChestError;
import org.zalvetro.tchest.common.network.message.MessageChestError.MessageType;
import org.zalvetro.tchest.common.network.message.MessageChestInteract;
import org.zalvetro.tchest.common.network.message.MessageChestInteract.InteractType;
import org.zalvetro.tchest.common.network.message.MessageChestTrophies;

/**
 * A player uses a chest item, opens the chest and is given the trophies.
 */
public class ServerChestTest {

    @ClassRule
    public static final TemporaryFolder folder = new TemporaryFolder();

    private static ServerHost server;

    @BeforeClass
    public static void start() throws Exception {
        File config = folder.newFolder();
        File dir = new File(config, "treasure-chest");
        FileUtils.writeStringToFile(new File(dir, "chests.json"), "[{\"name\": \"box\"}, {\"name\": \"closed\"}, {\"name\": \"void\"}]", StandardCharsets.UTF_8);
        FileUtils.writeStringToFile(new File(dir, "content/box.json"), "{\"cost\": 5, \"guaranteed\": 3, \"rewards\": ["
                + "{\"item\": \"iron_ingot\", \"count\": 8}, {\"item\": \"gold_ingot\", \"count\": 4, \"rarity\": \"rare\"}, {\"item\": \"diamond\", \"rarity\": \"mythical\"}]}", StandardCharsets.UTF_8);
        FileUtils.writeStringToFile(new File(dir, "content/closed.json"), "{\"cost\": 5, \"period\": {\"to\": \"2000-01-01 00:00\"}, \"rewards\": [{\"item\": \"emerald\"}]}", StandardCharsets.UTF_8);
        server = new ServerHost(config);
        // The contents are read on server start, so the chests have none until this runs.
        server.start();
    }

    /**
     * The client closes the chest's window.
     */
    private static void closeWindow() {
        // Guarded so reset can run after a test that left nothing to close.
        if (server.player.field_71070_bA != null) {
            server.connection.receive(NetworkRegistry.packet(NetworkRegistry.CLOSE_WINDOW, server.player.field_71070_bA.field_75152_c));
        }
    }

    @After
    public void reset() {
        closeWindow();
        server.toClient.clear();
        server.world.field_72996_f.clear();
        Arrays.fill(server.player.field_71071_by.field_70462_a, null);
    }

    private static Item item(String chest) {
        return (Item) Item.field_150901_e.func_82594_a("treasure_chest:treasure_chest_" + chest);
    }

    /**
     * Puts a chest item of the type in the first slot and uses it.
     */
    private static ItemStack use(String chest, TreasureChestType type) {
        // The type's ordinal is the stack's damage: 0 NORMAL, 1 FREE, 2 KIT, in the order values()
        // gives them.
        ItemStack stack = new ItemStack(item(chest), 1, type.ordinal());
        server.player.field_71071_by.field_70462_a[0] = stack;
        stack.func_77957_a(server.world, server.player);
        return stack;
    }

    /**
     * Uses the chest item, reads its content and GUI, and opens it with levels to spare.
     */
    private static int[] openKit() {
        server.player.field_71068_ca = 5;
        use("box", TreasureChestType.KIT);
        // The two reads skip the content message and the GUI id.
        server.next();
        server.next();
        server.send(new MessageChestInteract(InteractType.OPEN));
        return ((MessageChestTrophies) server.next()).getIndexes();
    }

    /**
     * How many of each item the stacks hold.
     */
    private static Map<Item, Integer> totals(List<ItemStack> stacks) {
        Map<Item, Integer> totals = new HashMap<>();
        for (ItemStack stack : stacks) {
            if (stack != null) {
                // Empty slots are null and skipped; totals per item let given and expected stacks
                // compare however they were split or merged.
                totals.merge(stack.func_77973_b(), stack.field_77994_a, Integer::sum);
            }
        }
        return totals;
    }

    private static List<ItemStack> rewards(int[] trophies) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int index : trophies) {
            // Each reward's icon stack is what the player is given, 8 iron ingots for index 0.
            stacks.add(TreasureChestMod.getChestManager().getChest("box").getReward(index).getIcon());
        }
        return stacks;
    }

    @Test
    public void usingAChestItemSendsTheContentForItsTypeAndOpensItsGui() {
        int id = TreasureChestMod.getChestManager().indexOf(TreasureChestMod.getChestManager().getChest("box"));
        // Indexed by ordinal: NORMAL costs 5 for one reward, FREE costs nothing for one, KIT costs
        // 5 for the 3 guaranteed.
        int[][] costAndCount = {{5, 1}, {0, 1}, {5, 3}};
        for (TreasureChestType type : TreasureChestType.values()) {
            use("box", type);
            MessageChestContent content = (MessageChestContent) server.next();
            assertEquals(id, content.getId());
            assertArrayEquals(type.name(), costAndCount[type.ordinal()], new int[] {content.getCost(), content.getGuaranteed()});
            assertEquals(3, content.getRewards().length);
            // The GUI id holds the type ordinal from bit 24 up and the chest id below it, so KIT
            // with chest id 0 would give 2 << 24 = 33554432.
            assertEquals((type.ordinal() << 24) | id, server.next());
            // The window is closed before the next type so each use starts without one.
            closeWindow();
        }

        // A chest without content sends nothing and opens no window.
        use("void", TreasureChestType.NORMAL);
        assertNull(server.next());
        assertNull(server.player.field_71070_bA);
    }

    @Test
    public void openAnswersTheErrorsInTheirOrderElseChargesUsesUpTheItemAndRolls() {
        use("closed", TreasureChestType.NORMAL);
        server.next();
        server.next();
        server.send(new MessageChestInteract(InteractType.OPEN));
        // Out of its period the chest answers OUT_OF_PERIOD whatever levels the player holds,
        // since this test sets none first.
        assertSame(MessageType.OUT_OF_PERIOD, ((MessageChestError) server.next()).getMessageType());
        closeWindow();

        server.player.field_71068_ca = 4;
        ItemStack stack = use("box", TreasureChestType.NORMAL);
        server.next();
        server.next();
        server.send(new MessageChestInteract(InteractType.OPEN));
        // 4 levels against a cost of 5 gives NOT_ENOUGH_MONEY, and the item stays in slot 0 as the
        // same instance.
        assertSame(MessageType.NOT_ENOUGH_MONEY, ((MessageChestError) server.next()).getMessageType());
        assertSame(stack, server.player.field_71071_by.field_70462_a[0]);

        server.player.field_71068_ca = 7;
        // The window stays open, so OPEN is sent again: 7 levels less the cost of 5 leaves 2, the
        // item is used up and NORMAL rolls one trophy.
        server.send(new MessageChestInteract(InteractType.OPEN));
        int[] trophies = ((MessageChestTrophies) server.next()).getIndexes();
        assertEquals(1, trophies.length);
        assertEquals(2, server.player.field_71068_ca);
        assertNull(server.player.field_71071_by.field_70462_a[0]);

        server.player.field_71068_ca = 0;
        server.send(new MessageChestInteract(InteractType.OPEN));
        // A second OPEN on the same window is refused as already opened even at 0 levels, so that
        // check comes before the cost.
        assertSame(MessageType.CHEST_ALREADY_OPENED, ((MessageChestError) server.next()).getMessageType());
    }

    @Test
    public void closeGivesTheTrophiesAndAnswersDispatch() {
        // reset emptied the inventory, so after CLOSE it holds exactly the trophies' stacks.
        int[] trophies = openKit();
        assertEquals(3, trophies.length);
        server.send(new MessageChestInteract(InteractType.CLOSE));
        assertSame(InteractType.DISPATCH, ((MessageChestInteract) server.next()).getInteractType());
        assertEquals(totals(rewards(trophies)), totals(Arrays.asList(server.player.field_71071_by.field_70462_a)));
    }

    @Test
    public void trophiesStillPendingWhenTheWindowClosesAreGivenOrDroppedWhenTheInventoryIsFull() {
        int[] trophies = openKit();
        ItemStack[] slots = server.player.field_71071_by.field_70462_a;
        // Every slot full with 64 ender pearls leaves no room, so closing the window with trophies
        // pending drops them as item entities in the world.
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new ItemStack((Item) Item.field_150901_e.func_82594_a("ender_pearl"), 64, 0);
        }
        closeWindow();
        List<ItemStack> dropped = new ArrayList<>();
        for (Object entity : server.world.field_72996_f) {
            dropped.add(((EntityItem) entity).func_92059_d());
        }
        assertEquals(totals(rewards(trophies)), totals(dropped));
    }
}
