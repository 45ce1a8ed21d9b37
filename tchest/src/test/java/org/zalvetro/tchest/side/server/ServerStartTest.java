/*
 * Tests that a dedicated server registers treasure chests from chests.json and that starting the
 * server loads each chest's content file. All tests share one static ServerHost built on a
 * temporary config folder and the single chest manager from TreasureChestMod. Each later test
 * points that manager at a fresh folder with setDirectory and calls registerChests, so results
 * depend on the latest directory rather than on test order. Content is read only by server.start,
 * which must follow registerChests.
 */
package org.zalvetro.tchest.side.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.Item;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.zalvetro.tchest.ServerHost;
import org.zalvetro.tchest.TreasureChestMod;
import org.zalvetro.tchest.common.content.TreasureChestManager;
import org.zalvetro.tchest.common.utils.Rarity;
import org.zalvetro.tchest.side.server.content.STreasureChest;
import org.zalvetro.tchest.side.server.item.SItemTreasureChest;

/**
 * The dedicated server's start registers the chests, and its server start loads their contents.
 */
public class ServerStartTest {

    @ClassRule
    public static final TemporaryFolder folder = new TemporaryFolder();

    private static File config;
    private static ServerHost server;

    @BeforeClass
    public static void load() throws Exception {
        // Per the first test, building the ServerHost on this empty folder creates treasure-chest
        // inside it with the default chests.json and content files.
        config = folder.newFolder();
        server = new ServerHost(config);
    }

    private static TreasureChestManager manager() {
        return TreasureChestMod.getChestManager();
    }

    /**
     * Each call makes a new folder, so tests never see each other's chests.json.
     */
    private static File chestsIn(String json) throws Exception {
        File dir = folder.newFolder();
        FileUtils.writeStringToFile(new File(dir, "chests.json"), json, StandardCharsets.UTF_8);
        return dir;
    }

    /**
     * The chest name becomes content/<chest>.json; commons-io creates the missing content folder.
     */
    private static void content(File dir, String chest, String json) throws Exception {
        FileUtils.writeStringToFile(new File(dir, "content/" + chest + ".json"), json, StandardCharsets.UTF_8);
    }

    /**
     * An unregistered name yields null, which the broken-file test relies on.
     */
    private static STreasureChest chest(String name) {
        return (STreasureChest) manager().getChest(name);
    }

    @Test
    public void firstStartCopiesTheDefaultsAndRegistersAnItemPerDefaultChest() {
        File dir = new File(config, "treasure-chest");
        for (String name : new String[] {"common", "rare", "event"}) {
            assertTrue(new File(dir, "content/" + name + ".json").isFile());
            Object item = Item.field_150901_e.func_82594_a("treasure_chest:treasure_chest_" + name);
            assertTrue(item instanceof SItemTreasureChest);
            assertEquals(item, chest(name).getItem());
        }
        assertTrue(new File(dir, "chests.json").isFile());
    }

    @Test
    public void namedEntriesBecomeChestsAndTheRestIsSkipped() throws Exception {
        // Of five entries only alpha and gamma have a non-empty name; the nameless object, the
        // empty name and the bare string are skipped.
        File dir = chestsIn("[{\"name\": \"alpha\", \"style\": \"fancy\"}, {\"icon\": \"x\"}, {\"name\": \"\"}, \"beta\", {\"name\": \"gamma\"}]");
        manager().setDirectory(dir);
        manager().registerChests();

        assertEquals("fancy", chest("alpha").getStyle());
        // gamma's index directly follows alpha's, so skipped entries take no slot.
        assertEquals(manager().indexOf(chest("alpha")) + 1, manager().indexOf(chest("gamma")));
        assertTrue(Item.field_150901_e.func_82594_a("treasure_chest:treasure_chest_gamma") instanceof SItemTreasureChest);
        // An existing folder gets no defaults.
        assertFalse(new File(dir, "content").exists());
    }

    @Test
    public void aBrokenOrMissingChestsJsonIsOnlyWarned() throws Exception {
        final List<Object> warned = new ArrayList<>();
        // Records the class of each logged exception, or null when the event has none.
        Appender appender = new AbstractAppender("warnings", null, null) {
            @Override
            public void append(LogEvent event) {
                warned.add(event.getThrown() == null ? null : event.getThrown().getClass());
            }
        };
        appender.start();
        ((Logger) TreasureChestMod.getLogger()).addAppender(appender);
        // Saved so the test can show that failed reloads leave the earlier registration in place.
        int before = manager().indexOf(chest("common"));
        // Truncated JSON, expected to surface as a JsonSyntaxException warning.
        manager().setDirectory(chestsIn("[{\"name\": \"delta\""));
        manager().registerChests();
        assertNull(chest("delta"));

        // A folder with no chests.json, expected to surface as a FileNotFoundException warning.
        File empty = folder.newFolder();
        manager().setDirectory(empty);
        manager().registerChests();
        // Unlike the first start, no defaults are written here.
        assertFalse(new File(empty, "chests.json").exists());
        assertEquals(before, manager().indexOf(chest("common")));
        // Each warning carries the exception itself, not its cause.
        ((Logger) TreasureChestMod.getLogger()).removeAppender(appender);
        assertTrue(warned.contains(JsonSyntaxException.class));
        assertTrue(warned.contains(FileNotFoundException.class));
    }

    @Test
    public void serverStartLoadsEachChestsContentOrLeavesItInvalid() throws Exception {
        // Only good and plain have usable content; missing has no file at all.
        File dir = chestsIn("[{\"name\": \"good\"}, {\"name\": \"plain\"}, {\"name\": \"missing\"}, {\"name\": \"broken\"}, {\"name\": \"unknown\"}, {\"name\": \"baddate\"}]");
        // The reward naming minecraft:nothing is dropped without invalidating the chest, leaving
        // one reward.
        content(dir, "good", "{\"cost\": 7, \"guaranteed\": 4, \"period\": {\"from\": \"2020-01-02 03:04\", \"to\": \"2030-05-06 07:08\"},"
                + " \"rewards\": [{\"item\": \"minecraft:nothing\"}, {\"item\": \"minecraft:diamond\", \"count\": 3, \"damage\": 2, \"rarity\": \"legendary\", \"chance\": 2.5}]}");
        // An item without a namespace resolves under minecraft, as the icon check later shows.
        content(dir, "plain", "{\"rewards\": [{\"item\": \"emerald\"}]}");
        content(dir, "broken", "{\"cost\": ");
        // The entry without an item makes this chest invalid.
        content(dir, "unknown", "{\"rewards\": [{\"item\": \"minecraft:nothing\"}, {\"count\": 2}]}");
        content(dir, "baddate", "{\"period\": {\"from\": \"tomorrow\"}, \"rewards\": [{\"item\": \"emerald\"}]}");
        manager().setDirectory(dir);
        manager().registerChests();
        // Must come after registerChests, since content is loaded only for registered chests.
        server.start();

        STreasureChest good = chest("good");
        assertTrue(good.isValid());
        assertEquals(7, good.getCost());
        assertEquals(4, good.getGuaranteed());
        // Same pattern as the period strings in good's content.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        assertEquals(format.parse("2020-01-02 03:04"), good.getPeriod().getFromDate());
        assertEquals(format.parse("2030-05-06 07:08"), good.getPeriod().getToDate());
        assertEquals(1, good.getRewards().length);
        // The icon prints as count, x, item name, @ and damage: 3, minecraft:diamond and 2 give
        // 3xminecraft:diamond@2.
        assertEquals("3xminecraft:diamond@2", good.getReward(0).getIcon().toString());
        assertEquals(Rarity.LEGENDARY, good.getReward(0).getRarity());
        assertEquals(2.5, good.getReward(0).getChance(), 0);

        STreasureChest plain = chest("plain");
        assertTrue(plain.isValid());
        // Omitted fields fall back to cost 0, guaranteed 1, no period, COMMON rarity and chance
        // 1.0.
        assertEquals(0, plain.getCost());
        assertEquals(1, plain.getGuaranteed());
        assertNull(plain.getPeriod().getFromDate());
        assertNull(plain.getPeriod().getToDate());
        assertEquals("1xminecraft:emerald@0", plain.getReward(0).getIcon().toString());
        assertEquals(Rarity.COMMON, plain.getReward(0).getRarity());
        assertEquals(1.0, plain.getReward(0).getChance(), 0);

        for (String name : new String[] {"missing", "broken", "unknown", "baddate"}) {
            assertFalse(name, chest(name).isValid());
        }
    }
}
