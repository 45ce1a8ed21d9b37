/*
 * Contract for the views a screen shows one at a time. Its default methods draw every button and
 * label in the host screen's lists, and init centres the window's rectangle on the screen.
 */
package org.zalvetro.tchest.side.client.gui.comp;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiLabel;

import org.lwjgl.util.Dimension;
import org.lwjgl.util.Rectangle;

public interface Window {

    Screen getScreen();

    Rectangle getRect();

    void addButton(GuiButton button);

    void removeButton(GuiButton button);

    void clearButtons();

    default void drawButtons(int mouseX, int mouseY, float progress) {
        Minecraft mc = getScreen().getMinecraft();
        // Draws all buttons on the screen, not only those this window added; setWindow clears the
        // list on each switch, so these are normally the current window's.
        for (Object obj : getScreen().getButtons()) {
            GuiButton button = (GuiButton) obj;
            button.func_146112_a(mc, mouseX, mouseY);
        }
    }

    void addLabel(GuiLabel label);

    void removeLabel(GuiLabel label);

    void clearLabels();

    default void drawLabels(int mouseX, int mouseY, float progress) {
        Minecraft mc = getScreen().getMinecraft();
        for (Object obj : getScreen().getLabels()) {
            GuiLabel label = (GuiLabel) obj;
            label.func_146159_a(mc, mouseX, mouseY);
        }
    }

    default void drawComponents(int mouseX, int mouseY, float progress) {
        drawButtons(mouseX, mouseY, progress);
        drawLabels(mouseX, mouseY, progress);
    }

    default void init() {
        layout(getScreen().getSize());
    }

    void update();

    void onShow();

    void onHide();

    default void layout(Dimension dim) {
        // Integer centring that needs the rectangle's size set first. A 400×300 screen and a
        // 200×100 rect give location (100, 100); an unsized 0×0 rect lands on the centre point.
        getRect().setLocation((dim.getWidth() - getRect().getWidth()) / 2, (dim.getHeight() - getRect().getHeight()) / 2);
    }

    void draw(int mouseX, int mouseY, float progress);

    boolean keyTyped(char keyChar, int keyCode);

    void actionPerformed(GuiButton button);
}
