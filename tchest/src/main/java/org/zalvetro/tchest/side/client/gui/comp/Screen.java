/*
 * What a Window needs from its host: the game, screen size, window switching, closing, and the
 * button and label lists.
 */
package org.zalvetro.tchest.side.client.gui.comp;

import java.util.List;

import net.minecraft.client.Minecraft;

import org.lwjgl.util.Dimension;

public interface Screen {

    Minecraft getMinecraft();

    Dimension getSize();

    void setWindow(Window window);

    void close();

    List getButtons();

    List getLabels();
}
