/*
 * Calls go straight to GL30 and GL14, and func_148822_b checks only GL30 support; Minecraft also
 * falls back to ARB or EXT extensions and checks the FBO setting.
 */
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GLContext;

/**
 * Stand-in for Minecraft 1.7.10's OpenGlHelper: framebuffer objects through OpenGL 3.0 and the
 * separate blend function.
 */
public final class OpenGlHelper {

    public static final int field_153198_e = GL30.GL_FRAMEBUFFER;
    public static final int field_153199_f = GL30.GL_RENDERBUFFER;
    public static final int field_153200_g = GL30.GL_COLOR_ATTACHMENT0;
    public static final int field_153201_h = GL30.GL_DEPTH_ATTACHMENT;

    private OpenGlHelper() {
    }

    public static boolean func_148822_b() {
        return GLContext.getCapabilities().OpenGL30;
    }

    public static int func_153165_e() {
        return GL30.glGenFramebuffers();
    }

    public static void func_153171_g(int target, int framebuffer) {
        GL30.glBindFramebuffer(target, framebuffer);
    }

    public static void func_153174_h(int framebuffer) {
        GL30.glDeleteFramebuffers(framebuffer);
    }

    public static void func_153188_a(int target, int attachment, int textureTarget, int texture, int level) {
        GL30.glFramebufferTexture2D(target, attachment, textureTarget, texture, level);
    }

    public static int func_153185_f() {
        return GL30.glGenRenderbuffers();
    }

    public static void func_153176_h(int target, int renderbuffer) {
        GL30.glBindRenderbuffer(target, renderbuffer);
    }

    public static void func_153184_g(int renderbuffer) {
        GL30.glDeleteRenderbuffers(renderbuffer);
    }

    public static void func_153186_a(int target, int format, int width, int height) {
        GL30.glRenderbufferStorage(target, format, width, height);
    }

    public static void func_153190_b(int target, int attachment, int renderbufferTarget, int renderbuffer) {
        GL30.glFramebufferRenderbuffer(target, attachment, renderbufferTarget, renderbuffer);
    }

    public static void func_148821_a(int sourceColor, int destColor, int sourceAlpha, int destAlpha) {
        GL14.glBlendFuncSeparate(sourceColor, destColor, sourceAlpha, destAlpha);
    }
}
