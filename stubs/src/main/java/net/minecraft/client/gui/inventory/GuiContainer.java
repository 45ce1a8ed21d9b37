package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.Container;

/**
 * Stand-in for Minecraft 1.7.10's GuiContainer: a screen over a container, which is told when the
 * screen closes. Slots are not rebuilt.
 */
public abstract class GuiContainer extends GuiScreen {

    public Container field_147002_h;

    public GuiContainer(Container container) {
        this.field_147002_h = container;
    }

    protected abstract void func_146976_a(float partialTicks, int mouseX, int mouseY);

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146976_a(partialTicks, mouseX, mouseY);
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    public void func_146281_b() {
        if (field_146297_k.field_71439_g != null) {
            field_147002_h.func_75134_a(field_146297_k.field_71439_g);
        }
    }
}
