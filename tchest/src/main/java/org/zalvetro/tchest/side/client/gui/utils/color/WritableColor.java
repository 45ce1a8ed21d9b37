package org.zalvetro.tchest.side.client.gui.utils.color;

/**
 * Writable color interface
 */
public interface WritableColor {

    /**
     * Sets all color components as float values (between 0 and 1)
     */
    public void set(float red, float green, float blue, float alpha);

}
