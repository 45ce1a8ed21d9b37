package org.zalvetro.tchest.side.client.gui.utils.texture;

import org.lwjgl.util.ReadableDimension;
import org.zalvetro.tchest.side.client.gui.utils.RenderUtils;
import org.zalvetro.tchest.side.client.gui.utils.color.Color;
import org.zalvetro.tchest.side.client.gui.utils.color.ReadableColor;

/**
 * Sprite interface, represents a rectangular region of a texture used to render GUI sprites
 */
public interface Sprite {

    /**
     * Creates a sprite from a pixel region of the texture
     */
    static Sprite ofRegion(Texture texture, int offsetX, int offsetY, int width, int height) {
        return ofRegion(texture, offsetX, offsetY, width, height, 0);
    }

    /**
     * Creates a sprite from a pixel region of the texture
     * Insets shrink the region toward its center
     */
    static Sprite ofRegion(Texture texture, int offsetX, int offsetY, int width, int height, int insets) {
        // Pixel offsets become UV by dividing by the texture size. For example, on a 32x32 texture
        // the region 0,0,18,18 maps to U and V from 0 to 0.5625.
        final ReadableDimension dim = texture.getSize();

        // Zero or negative insets are treated as no inset.
        if(insets < 1) {
            return ofRegion(texture,
                    (float) (offsetX + 0) / dim.getWidth(),
                    (float) (offsetY + 0) / dim.getHeight(),
                    (float) (offsetX + width) / dim.getWidth(),
                    (float) (offsetY + height) / dim.getHeight()
            );
        } else {
            // One inset pixel is 1/32 = 0.03125 on a 32-wide texture. The region 0..18 then
            // becomes 0.03125..0.53125. Insets above half the region's width or height push min
            // past max.
            float insetsU = (float) insets / texture.getSize().getWidth();
            float insetsV = (float) insets / texture.getSize().getHeight();

            return ofRegion(texture,
                    (float) (offsetX + 0) / dim.getWidth()  + insetsU,
                    (float) (offsetY + 0) / dim.getHeight() + insetsV,
                    (float) (offsetX + width) / dim.getWidth()  - insetsU,
                    (float) (offsetY + height) / dim.getHeight() - insetsV
            );
        }
    }

    /**
     * Creates a sprite from UV coordinates of the texture
     */
    static Sprite ofRegion(Texture texture, float minU, float minV, float maxU, float maxV) {
        // The values are captured as given and never checked. Min may exceed max, which mirrors
        // the sprite.
        return new Sprite() {
            @Override
            public Texture getTexture() {
                return texture;
            }

            @Override
            public float getMinU() {
                return minU;
            }

            @Override
            public float getMinV() {
                return minV;
            }

            @Override
            public float getMaxU() {
                return maxU;
            }

            @Override
            public float getMaxV() {
                return maxV;
            }
        };
    }

    /**
     * @return Texture that represents this sprite
     */
    Texture getTexture();

    /**
     * @return Source texture's minimum u coordinate of the sprite
     */
    float getMinU();

    /**
     * @return Source texture's minimum v coordinate of the sprite
     */
    float getMinV();

    /**
     * @return Source texture's maximum u coordinate of the sprite
     */
    float getMaxU();

    /**
     * @return Source texture's maximum v coordinate of the sprite
     */
    float getMaxV();

    /**
     * Helper method
     * @return Icon with this sprite and white color
     */
    default Icon asIcon() {
        return asIcon(Color.WHITE);
    }

    /**
     * Helper method
     * @return Icon with this sprite and given color
     */
    default Icon asIcon(ReadableColor color) {
        return Icon.ofSprite(this, color);
    }

    /**
     * Obtains U coordinate between min U and max U coordinate
     * where 0 is equal to min U, and 1 is equal to max U
     */
    default float getInterpolatedU(float partial) {
        // 0 gives getMinU and 1 gives getMaxU. A Texture, whose range is 0..1, returns partial
        // itself at these two ends.
        return RenderUtils.getInterpolated(getMinU(), getMaxU(), partial);
    }

    /**
     * Obtains V coordinate between min V and max V coordinate
     * where 0 is equal to min V, and 1 is equal to max V
     */
    default float getInterpolatedV(float partial) {
        return RenderUtils.getInterpolated(getMinV(), getMaxV(), partial);
    }

}
