/*
 * Plays the client's side of the reveal: the server's content for a three-reward chest and GUI 0,
 * then a trophies message, where one index spins the roulette and several open the kit. Time moves
 * by step, one tick and one frame, and the tests watch the sound log, the interaction messages
 * sent and the screen's single Accept button, then send DISPATCH as the server does once it has
 * given the items. The screen field holds the screen opened by the latest open, and reset after
 * each test clears the logs the checks read.
 */
package org.zalvetro.tchest.side.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.IMessage;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lwjgl.input.Keyboard;
import org.zalvetro.tchest.ClientHost;
import org.zalvetro.tchest.common.network.message.MessageChestContent;
import org.zalvetro.tchest.common.network.message.MessageChestInteract;
import org.zalvetro.tchest.common.network.message.MessageChestInteract.InteractType;
import org.zalvetro.tchest.common.network.message.MessageChestTrophies;
import org.zalvetro.tchest.common.utils.Period;
import org.zalvetro.tchest.common.utils.Rarity;
import org.zalvetro.tchest.side.client.content.CReward;
import org.zalvetro.tchest.side.client.content.CTreasureChest;
import org.zalvetro.tchest.side.client.gui.ScreenTreasureChest;

/**
 * The trophies that the server rolled are shown, by the roulette for one and the kit for several,
 * and accepted once the server has given them.
 */
public class TrophyScreenTest {

    @ClassRule
    public static final TemporaryFolder folder = new TemporaryFolder();

    private static ClientHost client;
    private static ScreenTreasureChest screen;

    @BeforeClass
    public static void start() throws Exception {
        client = new ClientHost(folder.newFolder());
        client.createDisplay();
    }

    @After
    public void close() {
        client.reset();
    }

    /**
     * The server sends a chest of a common diamond, a rare emerald and a legendary gold ingot, and
     * opens its GUI.
     */
    private static void open() {
        String[] items = {"diamond", "emerald", "gold_ingot"};
        Rarity[] rarities = {Rarity.COMMON, Rarity.RARE, Rarity.LEGENDARY};
        CReward[] rewards = new CReward[3];
        for (int i = 0; i < 3; i++) {
            rewards[i] = CReward.builder().setIcon(new ItemStack((Item) Item.field_150901_e.func_82594_a(items[i]))).setRarity(rarities[i]).setChance(1).build();
        }
        // Index 2 is the legendary gold ingot, which the roulette test draws; guaranteed is 3 and
        // the cost 0.
        client.receive(new MessageChestContent(0, CTreasureChest.builder().setPeriod(new Period()).setRewards(rewards).build(), 3, 0));
        client.openGui(0);
        screen = (ScreenTreasureChest) client.minecraft.field_71462_r;
    }

    /**
     * A tick and a frame.
     */
    private static void step() {
        client.minecraft.func_71407_l();
        client.minecraft.drawFrame(0, 0, 0);
    }

    private static GuiButton accept() {
        // Fails unless the screen holds exactly one button, the Accept button checked below.
        assertEquals(1, screen.getButtons().size());
        return (GuiButton) screen.getButtons().get(0);
    }

    private static List<InteractType> interactions() {
        List<InteractType> types = new ArrayList<>();
        // Each message sent must be an interaction; any other kind fails the cast.
        for (IMessage message : client.sent()) {
            types.add(((MessageChestInteract) message).getInteractType());
        }
        return types;
    }

    /**
     * Every sound of the mod that was played is declared in its sounds.json, with its file.
     */
    private static void assertSoundsDeclared() {
        JsonObject sounds = new JsonParser().parse(new InputStreamReader(resource("/assets/treasure_chest/sounds.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (ResourceLocation sound : client.minecraft.func_147118_V().played) {
            if (sound.func_110624_b().equals("treasure_chest")) {
                // Only the mod's own namespace is checked; each played event needs an entry in
                // sounds.json and a file at sounds/<path>.ogg, and a missing resource comes back
                // null.
                assertTrue(sound.toString(), sounds.has(sound.func_110623_a()));
                assertNotNull(sound.toString(), resource("/assets/treasure_chest/sounds/" + sound.func_110623_a() + ".ogg"));
            }
        }
    }

    private static InputStream resource(String path) {
        return TrophyScreenTest.class.getResourceAsStream(path);
    }

    @Test
    public void oneTrophySpinsTheRouletteToItsTrophyWhichIsAcceptedAfterDispatch() throws Exception {
        open();
        // One trophy, index 2; the spin sound is the last played and no button shows while it
        // spins.
        client.receive(new MessageChestTrophies(2));
        List<ResourceLocation> played = client.minecraft.func_147118_V().played;
        assertEquals(new ResourceLocation("treasure_chest:spin_start"), played.get(played.size() - 1));
        assertTrue(screen.getButtons().isEmpty());

        // The roulette spins for ten seconds, then shows the trophy's window.
        long end = System.currentTimeMillis() + 12000;
        // The spin runs on the clock rather than on ticks, so each step waits 50 ms, and the loop
        // gives up 2 seconds past the ten-second spin.
        while (!played.contains(new ResourceLocation("treasure_chest:trophy_legendary")) && System.currentTimeMillis() < end) {
            step();
            Thread.sleep(50);
        }
        assertTrue(played.contains(new ResourceLocation("treasure_chest:spin_tick")));
        assertEquals(new ResourceLocation("treasure_chest:trophy_legendary"), played.get(played.size() - 1));
        // Exactly one message went to the server once the roulette stopped.
        assertEquals(1, interactions().size());

        // Until the server has given the trophy, Accept is off and every key is held.
        assertFalse(accept().field_146124_l);
        screen.pressKey((char) 27, Keyboard.KEY_ESCAPE);
        screen.pressKey('\r', Keyboard.KEY_RETURN);
        assertSame(screen, client.minecraft.field_71462_r);

        // DISPATCH enables Accept; Enter then closes the screen and sends CLOSE_WINDOW, first in
        // toServer because interactions() emptied it.
        client.receive(new MessageChestInteract(InteractType.DISPATCH));
        assertTrue(accept().field_146124_l);
        screen.pressKey('\r', Keyboard.KEY_RETURN);
        assertNull(client.minecraft.field_71462_r);
        assertEquals(NetworkRegistry.CLOSE_WINDOW, client.toServer.get(0)[0]);
        assertSoundsDeclared();
    }

    @Test
    public void severalTrophiesAreRevealedByTheKitWhichSendsCloseOnceAndShowsAcceptAfterDispatch() {
        open();
        // Three trophies, indexes 0, 2 and 1, so the diamond comes first; the kit sound is last
        // and Accept stays hidden.
        client.receive(new MessageChestTrophies(new int[] {0, 2, 1}));
        List<ResourceLocation> played = client.minecraft.func_147118_V().played;
        assertEquals(new ResourceLocation("treasure_chest:kit_start"), played.get(played.size() - 1));
        assertFalse(accept().field_146125_m);

        // The three cells appear 7 ticks apart after a wait of 10, each over 4: the last at 28.
        for (int i = 0; i < 27; i++) {
            step();
        }
        // 27 steps stop one short of the last cell's end, so nothing is sent yet; step 28 sends
        // exactly one message, and 20 more steps send nothing, so close goes out only once.
        assertTrue(interactions().isEmpty());
        step();
        assertEquals(1, interactions().size());
        for (int i = 0; i < 20; i++) {
            step();
        }
        assertTrue(interactions().isEmpty());
        // The row of three 27 px cells with 6 px gaps is centred: the first spans x 166 to 192.
        List<String> drawn = client.minecraft.field_71466_p.drawnStrings;
        drawn.clear();
        // x 190 falls inside the first cell, so the diamond's name is drawn.
        client.minecraft.drawFrame(190, 100, 0);
        assertTrue(drawn.contains("\u00a7fitem.diamond.name"));

        // Before DISPATCH, Enter leaves the screen open.
        screen.pressKey('\r', Keyboard.KEY_RETURN);
        assertSame(screen, client.minecraft.field_71462_r);
        client.receive(new MessageChestInteract(InteractType.DISPATCH));
        assertTrue(accept().field_146125_m);
        // (180, 185) is on the Accept button, now shown, and the click closes the screen.
        screen.click(180, 185);
        assertNull(client.minecraft.field_71462_r);
        assertSoundsDeclared();
    }
}
