/*
 * Gives each component one mutable rectangle, created once and returned by reference so that
 * callers change it in place.
 */
package org.zalvetro.tchest.side.client.gui.comp;

import org.lwjgl.util.Rectangle;

public abstract class ComponentBase implements Component {

    private final Rectangle rect = new Rectangle();

    @Override
    public Rectangle getRect() {
        return rect;
    }
}
