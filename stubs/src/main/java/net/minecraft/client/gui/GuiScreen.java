package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

/**
 * Stand-in for Minecraft 1.7.10's GuiScreen: size, buttons and labels, the lifecycle hooks, and
 * the vanilla handling of a click on a button. The host's input reaches it through pressKey and
 * click.
 */
public class GuiScreen {

    protected Minecraft field_146297_k;
    protected FontRenderer field_146289_q;
    public int field_146294_l;
    public int field_146295_m;
    protected List field_146292_n = new ArrayList();
    protected List field_146293_o = new ArrayList();

    public void func_146280_a(Minecraft minecraft, int width, int height) {
        this.field_146297_k = minecraft;
        this.field_146289_q = minecraft.field_71466_p;
        this.field_146294_l = width;
        this.field_146295_m = height;
        this.field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_() {
    }

    public void func_73876_c() {
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (Object button : field_146292_n) {
            ((GuiButton) button).func_146112_a(field_146297_k, mouseX, mouseY);
        }
        for (Object label : field_146293_o) {
            ((GuiLabel) label).func_146159_a(field_146297_k, mouseX, mouseY);
        }
    }

    protected void func_73869_a(char keyChar, int keyCode) {
        if (keyCode == 1) {
            field_146297_k.func_147108_a(null);
        }
    }

    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) {
        if (mouseButton == 0) {
            for (Object object : new ArrayList<Object>(field_146292_n)) {
                GuiButton button = (GuiButton) object;
                if (button.func_146116_c(field_146297_k, mouseX, mouseY)) {
                    button.func_146113_a(field_146297_k.func_147118_V());
                    func_146284_a(button);
                }
            }
        }
    }

    protected void func_146284_a(GuiButton button) {
    }

    public void func_146281_b() {
    }

    public boolean func_73868_f() {
        return true;
    }

    /**
     * Host part: a key press, as the game's keyboard handling passes it.
     */
    public void pressKey(char keyChar, int keyCode) {
        func_73869_a(keyChar, keyCode);
    }

    /**
     * Host part: a left click at a point in scaled GUI coordinates.
     */
    public void click(int mouseX, int mouseY) {
        func_73864_a(mouseX, mouseY, 0);
    }
}
