package org.zalvetro.tchest.side.client.gui.utils.texture;

import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.GL11;
import org.zalvetro.tchest.side.client.gui.utils.RenderUtils;
import org.zalvetro.tchest.side.client.gui.utils.color.Color;
import org.zalvetro.tchest.side.client.gui.utils.color.ReadableColor;

/**
 * Icon functional interface
 */
public interface Icon {

    /**
     * Creates icon using sprite and white color
     */
    static Icon ofSprite(Sprite sprite) {
        return ofSprite(sprite, Color.WHITE);
    }

    /**
     * Creates icon using sprite and color as modulation
     */
    static Icon ofSprite(Sprite sprite, ReadableColor color) {
        // The color is bound before the sprite, so it tints the sprite. Texturing is switched on
        // because an ofRect icon or other drawing may have left it off.
        return (minecraft, x, y, width, height) -> {
            color.bind();
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            sprite.getTexture().bind(minecraft); // bind texture
            RenderUtils.drawSprite(sprite, x, y, width, height);
        };
    }

    /**
     * Creates stub icon using plain color
     */
    static Icon ofRect(ReadableColor color) {
        return (minecraft, x, y, width, height) -> {
            color.bind();
            // With texturing off, the rectangle fills with the bound color alone. Texturing is
            // turned back on afterwards because sprite drawing that follows expects it.
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            RenderUtils.drawRect(x, y, width, height);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
        };
    }

    /**
     * Draws the icon
     */
    void draw(Minecraft minecraft, int x, int y, int width, int height);
}
