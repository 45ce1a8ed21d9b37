/*
 * A GUI element with its own rectangle, per-tick update, drawing, and layout against a Window.
 */
package org.zalvetro.tchest.side.client.gui.comp;

import org.lwjgl.util.Rectangle;

public interface Component {

    Rectangle getRect();

    void update();

    void draw(int mouseX, int mouseY, float progress);

    void layout(Window window);
}
