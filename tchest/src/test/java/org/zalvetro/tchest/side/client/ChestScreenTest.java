/*
 * Drives the chest screen the way the server would: each test sends the content of chest 0 and
 * opens GUI 0, then draws frames and reads back the strings the font recorded, clicks or presses
 * keys, or reads the atlas texture's pixels. One host with a display serves the whole class, and
 * reset after each test closes the screen and empties the logs of packets, strings and sounds so
 * no test sees another's output. On a machine without the LWJGL natives the display assumption
 * skips the class.
 */
package org.zalvetro.tchest.side.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import codechicken.nei.VisiblityData;

import cpw.mods.fml.common.network.NetworkRegistry;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import mezz.jei.api.IModRegistry;
import mezz.jei.api.gui.IGuiScreenHandler;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.zalvetro.tchest.ClientHost;
import org.zalvetro.tchest.common.network.message.MessageChestContent;
import org.zalvetro.tchest.common.network.message.MessageChestError;
import org.zalvetro.tchest.common.network.message.MessageChestInteract;
import org.zalvetro.tchest.common.utils.Period;
import org.zalvetro.tchest.common.utils.Rarity;
import org.zalvetro.tchest.side.client.content.CReward;
import org.zalvetro.tchest.side.client.content.CTreasureChest;
import org.zalvetro.tchest.side.client.gui.ScreenTreasureChest;
import org.zalvetro.tchest.side.client.gui.utils.RewardAtlas;
import org.zalvetro.tchest.side.client.jei.JeiScreenHandler;

/**
 * The chest's main window, its error message, its reward atlas, and what NEI and JEI are told
 * about the screen. The screen is 427 by 240 scaled pixels, the window at (120, 37).
 */
public class ChestScreenTest {

    @ClassRule
    public static final TemporaryFolder folder = new TemporaryFolder();

    private static ClientHost client;

    @BeforeClass
    public static void start() throws Exception {
        client = new ClientHost(folder.newFolder());
        // An assumption failing here skips every test of the class rather than failing them.
        client.createDisplay();
    }

    @After
    public void close() {
        client.reset();
    }

    /**
     * Rewards of the item named for each index, diamonds for the rest.
     */
    private static CReward[] rewards(int count, String... items) {
        // A null entry, or one past the end of items, gives a diamond, so rewards(32, eight nulls,
        // "emerald") puts the emerald at index 8.
        CReward[] rewards = new CReward[count];
        for (int i = 0; i < count; i++) {
            String item = i < items.length && items[i] != null ? items[i] : "diamond";
            rewards[i] = CReward.builder().setIcon(new ItemStack((Item) Item.field_150901_e.func_82594_a(item))).setRarity(Rarity.RARE).setChance(1).build();
        }
        return rewards;
    }

    /**
     * The server sends the default common chest's content and opens its GUI.
     */
    private static ScreenTreasureChest open(int cost, int guaranteed, Period period, CReward[] rewards) {
        // Content comes before the GUI, in the order the server sends them; the arguments are id,
        // chest, guaranteed count and cost.
        client.receive(new MessageChestContent(0, CTreasureChest.builder().setPeriod(period).setRewards(rewards).build(), guaranteed, cost));
        client.openGui(0);
        return (ScreenTreasureChest) client.minecraft.field_71462_r;
    }

    /**
     * What one frame draws as text, with the mouse at the point.
     */
    private static List<String> draw(int mouseX, int mouseY) {
        List<String> drawn = client.minecraft.field_71466_p.drawnStrings;
        // Cleared first so only this frame's strings are returned, and copied because the live
        // list is cleared again by the next call and by reset.
        drawn.clear();
        client.minecraft.drawFrame(mouseX, mouseY, 0);
        return new ArrayList<>(drawn);
    }

    private static void tick(int times) {
        for (int i = 0; i < times; i++) {
            client.minecraft.func_71407_l();
        }
    }

    @Test
    public void theMainWindowShowsTheCostButNoneAtZeroTheGuaranteedCountAndThePeriod() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date from = format.parse("2026-12-01 08:00"), to = format.parse("2027-01-31 23:59");

        // The cost line, yellow through §e, comes first and is left out at cost 0; the period line
        // names only the bounds that are set and is left out when neither is.
        open(5, 3, new Period(from, to), rewards(4));
        assertEquals(Arrays.asList("\u00a7eCost: 5 levels", "Rewards per opening: 3", "Opens from 2026-12-01 08:00 to 2027-01-31 23:59"), draw(0, 0));
        open(0, 1, new Period(from, null), rewards(4));
        assertEquals(Arrays.asList("Rewards per opening: 1", "Opens from 2026-12-01 08:00"), draw(0, 0));
        open(0, 1, new Period(null, to), rewards(4));
        assertEquals(Arrays.asList("Rewards per opening: 1", "Opens until 2027-01-31 23:59"), draw(0, 0));
        open(0, 1, new Period(), rewards(4));
        assertEquals(Arrays.asList("Rewards per opening: 1"), draw(0, 0));
    }

    @Test
    public void theRewardGridFadesInWithEightColumnsUpTo32RewardsAndTenAbove() {
        // (135, 140) lies in the first cell of the second row in both layouts.
        open(0, 1, new Period(), rewards(32, null, null, null, null, null, null, null, null, "emerald"));
        // The grid is still fading in at tick 10, so hovering the cell draws no name; one more
        // tick and the emerald's name appears after the rewards line.
        tick(10);
        assertEquals(1, draw(135, 140).size());
        tick(1);
        assertEquals(Arrays.asList("Rewards per opening: 1", "\u00a7fitem.emerald.name"), draw(135, 140));

        // 33 rewards switch the grid to ten columns, so index 10, the gold ingot, is now the first
        // cell of the second row under the same point.
        open(0, 1, new Period(), rewards(33, null, null, null, null, null, null, null, null, null, null, "gold_ingot"));
        tick(35);
        assertEquals(Arrays.asList("Rewards per opening: 1", "\u00a7fitem.gold_ingot.name"), draw(135, 140));
    }

    @Test
    public void openSendsOpenAndEscapeClosesTheScreen() {
        ScreenTreasureChest screen = open(0, 1, new Period(), rewards(3));
        draw(0, 0);
        // The click at (140, 80) must send exactly one message, an OPEN interaction.
        screen.click(140, 80);
        List<?> sent = client.sent();
        assertEquals(1, sent.size());
        assertSame(MessageChestInteract.InteractType.OPEN, ((MessageChestInteract) sent.get(0)).getInteractType());

        // Escape closes the screen and sends the CLOSE_WINDOW packet, which is first in toServer
        // because sent() emptied the list just before.
        screen.pressKey((char) 27, 1);
        assertNull(client.minecraft.field_71462_r);
        assertEquals(NetworkRegistry.CLOSE_WINDOW, client.toServer.get(0)[0]);
    }

    @Test
    public void anErrorReplyShowsItsMessage() {
        open(5, 1, new Period(), rewards(3));
        client.receive(new MessageChestError(MessageChestError.MessageType.NOT_ENOUGH_MONEY));
        // §c makes the error red; the text speaks of levels because the cost is paid in experience
        // levels.
        assertTrue(draw(0, 0).contains("\u00a7cNot enough experience levels"));
    }

    @Test
    public void theAtlasHasASpritePerRewardDrawnIntoItsFramebuffer() {
        ScreenTreasureChest screen = open(0, 1, new Period(), rewards(9));
        RewardAtlas atlas = screen.getAtlas();
        for (int i = 0; i < 9; i++) {
            assertSame(atlas.getTexture(), atlas.getSprite(i).getTexture());
        }
        // Seven cells of 18 in 128 to a row: sprite 8 is column 1 of row 1, counted down from V 1.
        assertEquals(18f / 128, atlas.getSprite(8).getMinU(), 0);
        assertEquals(1 - 18f / 128, atlas.getSprite(8).getMinV(), 0);
        // The frame renders the rewards into the atlas, which the pixel checks below read back.
        draw(0, 0);

        // Room for one 1024 by 1024 RGBA image; at that size a cell of 18/128 is 144 pixels, so
        // the middle of cell 8 lies at x = 144 + 72 = 216 and y = 216 from the top, the middle of
        // cell 9 at x = 2 × 144 + 72 = 360, and byte 3 of each pixel is its alpha.
        ByteBuffer pixels = BufferUtils.createByteBuffer(1024 * 1024 * 4);
        // glGetTexImage reads whatever texture is bound to GL_TEXTURE_2D, so the atlas is bound
        // first.
        atlas.getTexture().bind(client.minecraft);
        GL11.glGetTexImage(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
        // The middle of cell 8 (column 1, row 1) holds its rarity slot; cell 9 is empty. Texture
        // rows count from the bottom.
        assertEquals((byte) 255, pixels.get(((1024 - 216) * 1024 + 216) * 4 + 3));
        assertEquals(0, pixels.get(((1024 - 216) * 1024 + 360) * 4 + 3));
    }

    @Test
    public void neiIsHiddenAndJeiGetsNoPropertiesOnTheScreen() {
        ScreenTreasureChest screen = open(0, 1, new Period(), rewards(3));
        // NEI is told to hide while this screen is open.
        assertFalse(screen.modifyVisiblity(screen, new VisiblityData()).showNEI);

        List<Object> handlers = new ArrayList<>();
        new JeiScreenHandler().register(new IModRegistry() {
            @Override
            public <T extends GuiScreen> void addGuiScreenHandler(Class<T> guiClass, IGuiScreenHandler<T> handler) {
                assertSame(ScreenTreasureChest.class, guiClass);
                handlers.add(handler);
            }
        });
        // JeiScreenHandler registers exactly one handler, for the chest screen, and it answers
        // null for that screen.
        assertEquals(1, handlers.size());
        assertNull(((IGuiScreenHandler<ScreenTreasureChest>) handlers.get(0)).apply(screen));
    }
}
