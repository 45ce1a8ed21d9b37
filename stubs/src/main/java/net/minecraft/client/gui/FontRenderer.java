package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft 1.7.10's FontRenderer. It measures text 6 pixels a character (formatting
 * codes take none) and draws no glyphs: it keeps what it was asked to draw, in order.
 */
public class FontRenderer {

    public final List<String> drawnStrings = new ArrayList<>();

    public int func_78256_a(String text) {
        return 6 * text.replaceAll("\u00a7.", "").length();
    }

    public int func_78261_a(String text, int x, int y, int color) {
        drawnStrings.add(text);
        return x + func_78256_a(text);
    }
}
