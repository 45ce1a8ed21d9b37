/*
 * Base window that keeps its screen and rectangle and stores buttons and labels directly in the
 * screen's shared lists. Adding, removing and clearing therefore act on what the screen holds, and
 * the default drawing in Window picks them up from there.
 */
package org.zalvetro.tchest.side.client.gui.comp;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiLabel;

import org.lwjgl.util.Rectangle;
import org.zalvetro.tchest.side.client.gui.utils.RenderUtils;

public abstract class WindowBase implements Window {

    private final Screen screen;
    private final Rectangle rect = new Rectangle();

    public WindowBase(Screen screen) {
        this.screen = screen;
    }

    @Override
    public Screen getScreen() {
        return screen;
    }

    @Override
    public Rectangle getRect() {
        return rect;
    }

    @Override
    public void addButton(GuiButton button) {
        getScreen().getButtons().add(button);
    }

    @Override
    public void removeButton(GuiButton button) {
        getScreen().getButtons().remove(button);
    }

    /**
     * Clears every button on the screen, including ones not added through this window.
     */
    @Override
    public void clearButtons() {
        getScreen().getButtons().clear();
    }

    @Override
    public void addLabel(GuiLabel label) {
        getScreen().getLabels().add(label);
    }

    @Override
    public void removeLabel(GuiLabel label) {
        getScreen().getLabels().remove(label);
    }

    @Override
    public void clearLabels() {
        getScreen().getLabels().clear();
    }

    public void drawBackground() {
        // Fills the whole screen, not only the window's rectangle, with a gradient between the two
        // given colours.
        RenderUtils.drawGradientRect(0, 0, getScreen().getSize().getWidth(), getScreen().getSize().getHeight(),
                0xc0101010, 0xd0101010);
    }
}
