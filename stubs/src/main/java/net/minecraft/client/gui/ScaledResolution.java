package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/**
 * Stand-in for Minecraft 1.7.10's ScaledResolution with the automatic GUI scale: the largest
 * factor that leaves at least 320 by 240 scaled pixels.
 */
public class ScaledResolution {

    private final int scaleFactor;
    private final int width;
    private final int height;

    public ScaledResolution(Minecraft minecraft, int displayWidth, int displayHeight) {
        int factor = 1;
        while (displayWidth / (factor + 1) >= 320 && displayHeight / (factor + 1) >= 240) {
            factor++;
        }
        this.scaleFactor = factor;
        this.width = (int) Math.ceil((double) displayWidth / factor);
        this.height = (int) Math.ceil((double) displayHeight / factor);
    }

    public int func_78326_a() {
        return width;
    }

    public int func_78328_b() {
        return height;
    }

    public int func_78325_e() {
        return scaleFactor;
    }
}
