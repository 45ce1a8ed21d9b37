/*
 * Runs the mod's client side: the constructor loads the mod for Side.CLIENT, routes outgoing
 * packets to toServer and opens the display, and accept passes each server packet to
 * NetworkRegistry. Every action except look casts the current screen to ScreenTreasureChest, so
 * the server must have opened the chest window first. look and waitForAccept advance the game
 * through step, and close is called last.
 */
package org.zalvetro.tchest.example;

import codechicken.nei.VisiblityData;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import mezz.jei.api.IModRegistry;
import mezz.jei.api.gui.IGuiScreenHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.zalvetro.tchest.TreasureChestMod;
import org.zalvetro.tchest.side.client.gui.ScreenTreasureChest;
import org.zalvetro.tchest.side.client.jei.JeiScreenHandler;

/**
 * The client: the mod started on Minecraft's client, drawing into an LWJGL display, 20 ticks a
 * second with a frame after each.
 */
public class ClientSide implements Consumer<byte[]> {

    private final Minecraft minecraft = new Minecraft(854, 480);
    /**
     * How many played sounds look has already printed. With 5 played and 3 heard, look counts
     * entries 3 and 4 and then stores 5.
     */
    private int soundsHeard;

    public ClientSide(File config, Consumer<byte[]> toServer) throws Exception {
        Loader.load(TreasureChestMod.class.getName(), Side.CLIENT, config);
        minecraft.registerIcons();
        NetworkRegistry.INSTANCE.connect(toServer);
        minecraft.createDisplay();
    }

    @Override
    public void accept(byte[] packet) {
        System.out.println("  server -> client: " + Packets.describe(packet));
        // A null sender tells the registry that this is the client side.
        NetworkRegistry.INSTANCE.receive(packet, null);
    }

    /**
     * The 50 ms sleep after each tick and frame gives 1000 / 50 = 20 ticks a second.
     */
    private void step() throws InterruptedException {
        minecraft.func_71407_l();
        minecraft.drawFrame(0, 0, 0);
        Thread.sleep(50);
    }

    private GuiButton button() {
        // Throws unless the screen is a ScreenTreasureChest with at least one button.
        return (GuiButton) ((ScreenTreasureChest) minecraft.field_71462_r).getButtons().get(0);
    }

    /**
     * Prints what the player sees and hears: the text of a frame, the window's button and the
     * sounds since the last look.
     */
    public void look() throws InterruptedException {
        List<String> drawn = minecraft.field_71466_p.drawnStrings;
        // Cleared first, so only the strings drawn in this step are reported.
        drawn.clear();
        step();
        if (minecraft.field_71462_r == null) {
            System.out.println("  [client] no screen");
        } else {
            List<String> text = new ArrayList<>();
            for (String line : drawn) {
                // Strips each section sign and the character after it, so "§aOpen" prints as
                // "Open".
                text.add('"' + line.replaceAll("\u00a7.", "") + '"');
            }
            List<?> buttons = ((ScreenTreasureChest) minecraft.field_71462_r).getButtons();
            // A false field_146125_m reads as hidden; otherwise field_146124_l picks enabled or
            // disabled.
            String button = buttons.isEmpty() ? "none" : !button().field_146125_m ? "hidden" : button().field_146124_l ? "enabled" : "disabled";
            System.out.println("  [client] chest screen shows " + text + ", button " + button);
        }
        Map<String, Integer> sounds = new LinkedHashMap<>();
        List<ResourceLocation> played = minecraft.func_147118_V().played;
        // Repeats are counted and kept in the order first heard, so one sound played twice prints
        // as that sound=2.
        for (ResourceLocation sound : played.subList(soundsHeard, played.size())) {
            sounds.merge(sound.toString(), 1, Integer::sum);
        }
        soundsHeard = played.size();
        if (!sounds.isEmpty()) {
            System.out.println("  [client] sounds " + sounds);
        }
    }

    /**
     * What JEI and NEI do with a screen they are about to decorate.
     */
    public void askJeiAndNei() {
        ScreenTreasureChest screen = (ScreenTreasureChest) minecraft.field_71462_r;
        // A registry that only prints what the handler returns for the open screen, so register
        // runs without JEI.
        new JeiScreenHandler().register(new IModRegistry() {
            @Override
            public <T extends GuiScreen> void addGuiScreenHandler(Class<T> guiClass, IGuiScreenHandler<T> handler) {
                System.out.println("  [client] JEI gets GUI properties " + handler.apply(guiClass.cast(screen)) + " for " + guiClass.getSimpleName());
            }
        });
        System.out.println("  [client] NEI shows its overlay: " + screen.modifyVisiblity(screen, new VisiblityData()).showNEI);
    }

    public void clickButton() {
        GuiButton button = button();
        System.out.println("  [client] click");
        // Clicks the middle of the button: field_146128_h of 100 and field_146120_f of 80 give x =
        // 140, and y is found the same way.
        minecraft.field_71462_r.click(button.field_146128_h + button.field_146120_f / 2, button.field_146129_i + button.field_146121_g / 2);
    }

    public void pressEnter() {
        System.out.println("  [client] Enter");
        minecraft.field_71462_r.pressKey('\r', Keyboard.KEY_RETURN);
    }

    /**
     * Ticks and draws until the window offers Accept.
     */
    public void waitForAccept() throws InterruptedException {
        long start = System.currentTimeMillis();
        // There is no time limit: the loop ends only when a button exists and both of its flags
        // are true.
        while (((ScreenTreasureChest) minecraft.field_71462_r).getButtons().isEmpty() || !button().field_146125_m || !button().field_146124_l) {
            step();
        }
        // 3250 ms prints as 3.25 s.
        System.out.println("  [client] " + (System.currentTimeMillis() - start) / 1000.0 + " s of ticks and frames");
    }

    public void close() {
        Display.destroy();
    }
}
