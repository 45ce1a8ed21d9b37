/*
 * A mutable RGBA color that stores four floats as given. The set method is the only writer: the
 * constructor calls it, and getColor calls it on another color to copy this one into it.
 */
package org.zalvetro.tchest.side.client.gui.utils.color;

/**
 * Color with float components between 0 and 1
 */
public class Color implements ReadableColor, WritableColor {

    /**
     * The type is ReadableColor, so code holding this constant sees no set method. All four
     * components are 1.
     */
    public static final ReadableColor WHITE = new Color(1f, 1f, 1f, 1f);

    /**
     * None of the values is clamped. Values outside 0 to 1 reach getARGB unchanged.
     */
    private float red, green, blue, alpha;

    public Color(float red, float green, float blue, float alpha) {
        set(red, green, blue, alpha);
    }

    @Override
    public float getRed() {
        return red;
    }

    @Override
    public float getGreen() {
        return green;
    }

    @Override
    public float getBlue() {
        return blue;
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public int getARGB() {
        // Each component is rounded to a byte, e.g. opaque white gives 0xffffffff.
        return Math.round(alpha * 255) << 24 | Math.round(red * 255) << 16 | Math.round(green * 255) << 8 | Math.round(blue * 255);
    }

    @Override
    public void getColor(WritableColor dest) {
        // Writes into a target the caller supplies instead of returning a new color, so one
        // destination can be reused.
        dest.set(red, green, blue, alpha);
    }

    @Override
    public void set(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }
}
