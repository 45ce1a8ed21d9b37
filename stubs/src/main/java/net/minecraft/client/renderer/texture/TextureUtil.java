package net.minecraft.client.renderer.texture;

import org.lwjgl.opengl.GL11;

/**
 * Stand-in for Minecraft 1.7.10's TextureUtil: GL texture names.
 */
public final class TextureUtil {

    private TextureUtil() {
    }

    public static int func_110996_a() {
        return GL11.glGenTextures();
    }

    public static void func_147942_a(int texture) {
        GL11.glDeleteTextures(texture);
    }
}
