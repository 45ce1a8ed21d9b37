package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/**
 * Stand-in for Minecraft 1.7.10's GuiLabel. Text glyphs are not drawn by the stand-in.
 */
public class GuiLabel {

    public void func_146159_a(Minecraft minecraft, int mouseX, int mouseY) {
    }
}
