/*
 * Each location loads once on first bind and stays cached; nothing here deletes a texture, unlike
 * Minecraft's deleteTexture.
 */
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

import org.apache.logging.log4j.LogManager;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/**
 * Stand-in for Minecraft 1.7.10's TextureManager: binds the PNG at a resource location, loaded
 * once as a GL texture. A texture that cannot be loaded is warned about once and binds nothing.
 */
public class TextureManager {

    private final IResourceManager resources;
    private final Map<ResourceLocation, Integer> textures = new HashMap<>();

    public TextureManager(IResourceManager resources) {
        this.resources = resources;
    }

    public void func_110577_a(ResourceLocation location) {
        Integer texture = textures.get(location);
        if (texture == null) {
            texture = load(location);
            textures.put(location, texture);
        }
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
    }

    private int load(ResourceLocation location) {
        try (InputStream stream = resources.func_110536_a(location).func_110527_b()) {
            BufferedImage image = ImageIO.read(stream);
            int width = image.getWidth(), height = image.getHeight();
            IntBuffer pixels = BufferUtils.createIntBuffer(width * height);
            pixels.put(image.getRGB(0, 0, width, height, null, 0, width)).flip();
            int texture = TextureUtil.func_110996_a();
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
            GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width, height, 0, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, pixels);
            return texture;
        } catch (IOException e) {
            LogManager.getLogger().warn("Failed to load texture: " + location, e);
            // A failed load caches and binds texture 0, where Minecraft binds its missing texture
            // instead.
            return 0;
        }
    }
}
