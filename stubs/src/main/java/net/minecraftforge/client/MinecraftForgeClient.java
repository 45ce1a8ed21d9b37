package net.minecraftforge.client;

import org.lwjgl.opengl.GL11;

/**
 * Stand-in for Forge's MinecraftForgeClient (Minecraft 1.7.10): the stencil bits of the display's
 * framebuffer.
 */
public final class MinecraftForgeClient {

    private MinecraftForgeClient() {
    }

    public static int getStencilBits() {
        return GL11.glGetInteger(GL11.GL_STENCIL_BITS);
    }
}
