package org.zalvetro.tchest.side.client.gui.utils.color;

import org.lwjgl.opengl.GL11;

/**
 * Readable color interface
 */
public interface ReadableColor {

    /**
     * @return Red color component as float value (between 0 and 1)
     */
    public float getRed();

    /**
     * @return Green color component as float value (between 0 and 1)
     */
    public float getGreen();

    /**
     * @return Blue color component as float value (between 0 and 1)
     */
    public float getBlue();

    /**
     * @return Alpha color component as float value (between 0 and 1).
     */
    public float getAlpha();

    /**
     * @return ARGB value as integer
     */
    public int getARGB();

    /**
     * Sets a WritableColor to the same rgba color
     */
    public void getColor(WritableColor dest);

    /**
     * Binds the color using OpenGL, including alpha
     */
    public default void bind() {
        // Alpha is always sent, so a color with alpha below 1 draws translucent wherever GL
        // blending is enabled.
        bind4f();
    }

    /**
     * Binds the color using OpenGL, without alpha
     */
    public default void bind3f() {
        // OpenGL sets alpha to 1 with glColor3f, so any alpha from getAlpha is dropped and the
        // color draws opaque.
        GL11.glColor3f(getRed(), getGreen(), getBlue());
    }

    /**
     * Binds the color using OpenGL, include alpha
     */
    public default void bind4f() {
        GL11.glColor4f(getRed(), getGreen(), getBlue(), getAlpha());
    }

}
