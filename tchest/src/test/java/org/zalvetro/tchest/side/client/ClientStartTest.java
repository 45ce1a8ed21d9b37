/*
 * Loads the mod on the client once, with a chest list of three entries: "gold" with its own icon
 * for the free type, an entry without a name, and "iron". The tests then look up the registered
 * items by name, pass a content message through the host into the chest manager, and build styles
 * directly. The content test changes the iron chest, which no other test reads.
 */
package org.zalvetro.tchest.side.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.zalvetro.tchest.ClientHost;
import org.zalvetro.tchest.TreasureChestMod;
import org.zalvetro.tchest.common.network.message.MessageChestContent;
import org.zalvetro.tchest.common.utils.Period;
import org.zalvetro.tchest.common.utils.Rarity;
import org.zalvetro.tchest.side.client.content.CReward;
import org.zalvetro.tchest.side.client.content.CTreasureChest;
import org.zalvetro.tchest.side.client.gui.utils.Style;

/**
 * The client's start, the chest content it receives, and the style a chest is drawn in.
 */
public class ClientStartTest {

    @ClassRule
    public static final TemporaryFolder folder = new TemporaryFolder();

    private static ClientHost client;

    @BeforeClass
    public static void start() throws Exception {
        File config = folder.newFolder();
        // The unnamed entry sits between the two named ones; content id 1 below fills "iron", so
        // the ids count only the named chests.
        FileUtils.writeStringToFile(new File(config, "treasure-chest/chests.json"), "[{\"name\": \"gold\", \"icon\": \"treasure_chest:gold\","
                + " \"icon:free\": \"treasure_chest:gold_free\"}, {\"icon\": \"treasure_chest:none\"}, {\"name\": \"iron\", \"icon\": \"treasure_chest:iron\"}]", StandardCharsets.UTF_8);
        client = new ClientHost(config);
    }

    private static Item item(String name) {
        return (Item) Item.field_150901_e.func_82594_a(name);
    }

    @Test
    public void startRegistersTheTabIconAndAChestItemPerNamedChestWithAnIconPerType() {
        Item gold = item("treasure_chest:treasure_chest_gold");
        // The tab's icon is the tab icon item, and the chest items share that one tab.
        assertSame(item("treasure_chest:tab_treasure_chest_icon"), gold.func_77640_w().func_78016_d());
        assertSame(gold.func_77640_w(), item("treasure_chest:treasure_chest_iron").func_77640_w());
        // Damage 0 and 2 use "icon"; only damage 1, the free type, takes "icon:free".
        assertEquals("treasure_chest:gold", gold.func_77617_a(0).func_94215_i());
        assertEquals("treasure_chest:gold_free", gold.func_77617_a(1).func_94215_i());
        assertEquals("treasure_chest:gold", gold.func_77617_a(2).func_94215_i());

        List<ItemStack> stacks = new ArrayList<>();
        gold.func_150895_a(gold, gold.func_77640_w(), stacks);
        // The item lists one stack for each of the three types, damage 0 to 2.
        assertEquals("[1xtreasure_chest:treasure_chest_gold@0, 1xtreasure_chest:treasure_chest_gold@1, 1xtreasure_chest:treasure_chest_gold@2]", stacks.toString());
    }

    @Test
    public void contentFromTheServerFillsItsChest() {
        // A count of 3, damage 2, ARCANA and the fractional chance 2.5 check that each field
        // survives the message.
        CReward reward = CReward.builder().setIcon(new ItemStack(item("diamond"), 3, 2)).setRarity(Rarity.ARCANA).setChance(2.5).build();
        CTreasureChest sent = CTreasureChest.builder().setPeriod(new Period(null, new Date(1234567L))).setRewards(new CReward[] {reward}).build();
        // The arguments are id, chest, guaranteed count and cost, as the asserts read them back.
        client.receive(new MessageChestContent(1, sent, 4, 7));

        CTreasureChest chest = (CTreasureChest) TreasureChestMod.getChestManager().getChest("iron");
        assertEquals(7, chest.getCost());
        assertEquals(4, chest.getGuaranteed());
        // An open lower bound arrives as null, not as a date, while the upper bound keeps its
        // milliseconds.
        assertNull(chest.getPeriod().getFromDate());
        assertEquals(new Date(1234567L), chest.getPeriod().getToDate());
        assertEquals("3xminecraft:diamond@2", chest.getReward(0).getIcon().toString());
        assertSame(Rarity.ARCANA, chest.getReward(0).getRarity());
        assertEquals(2.5, chest.getReward(0).getChance(), 0);
        assertEquals(1, chest.getRewards().length);
    }

    @Test
    public void theDefaultStyleIsCompleteAndStandsInForAStyleWithoutResources() {
        // Only "default" has the resources a style needs; any other name, or null, falls back to
        // it, and its cost text carries a %cost% placeholder.
        assertTrue(new Style("default").isValid());
        assertFalse(new Style("golden").isValid());
        assertEquals("treasure_chest:textures/gui/default/form.png", Style.getStyleOrDefault("golden").getFormTexture().toString());
        assertEquals("treasure_chest:textures/gui/default/form.png", Style.getStyleOrDefault(null).getFormTexture().toString());
        assertEquals("\u00a7eCost: 5 levels", Style.getStyleOrDefault("golden").getCostTranslate().replaceAll("%cost%", "5"));
    }
}
