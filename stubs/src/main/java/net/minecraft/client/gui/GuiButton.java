package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.util.ResourceLocation;

/**
 * Stand-in for Minecraft 1.7.10's GuiButton: position, size, enabled and visible flags, the press
 * test and the press sound. The vanilla button art is not drawn.
 */
public class GuiButton {

    public int field_146120_f = 200;
    public int field_146121_g = 20;
    public int field_146128_h;
    public int field_146129_i;
    public boolean field_146124_l = true;
    public boolean field_146125_m = true;
    protected boolean field_146123_n;

    public GuiButton(int id, int x, int y, String text) {
        this.field_146128_h = x;
        this.field_146129_i = y;
    }

    public void func_146112_a(Minecraft minecraft, int mouseX, int mouseY) {
    }

    /**
     * 0 when disabled, 2 when the mouse is over it, else 1.
     */
    public int func_146114_a(boolean mouseOver) {
        return !field_146124_l ? 0 : mouseOver ? 2 : 1;
    }

    protected void func_146119_b(Minecraft minecraft, int mouseX, int mouseY) {
    }

    public boolean func_146116_c(Minecraft minecraft, int mouseX, int mouseY) {
        return field_146124_l && field_146125_m && mouseX >= field_146128_h && mouseY >= field_146129_i && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
    }

    public void func_146113_a(SoundHandler soundHandler) {
        soundHandler.func_147682_a(PositionedSoundRecord.func_147673_a(new ResourceLocation("gui.button.press")));
    }
}
