package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL11;

/**
 * Stand-in for Minecraft 1.7.10's RenderHelper: switches the lighting that item rendering uses.
 * The vanilla light directions are not rebuilt.
 */
public final class RenderHelper {

    private RenderHelper() {
    }

    public static void func_74520_c() {
        GL11.glEnable(GL11.GL_LIGHTING);
    }

    public static void func_74518_a() {
        GL11.glDisable(GL11.GL_LIGHTING);
    }
}
