package org.zalvetro.tchest.side.client.gui.utils.texture;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.ReadableDimension;

/**
 * Texture interface
 */
public interface Texture extends Sprite {

    /**
     * Creates new texture instance which can be bound by calling Minecraft way
     * Also holds dimensions for calculating proper U and V coordinates from pixel offsets and sizes
     * @param resource Minecraft texture resource location
     * @param dim Loaded texture dimensions
     */
    static Texture ofResource(ResourceLocation resource, ReadableDimension dim) {
        // The size must match the loaded image. Sprite.ofRegion divides pixel offsets by it, and a
        // wrong size shifts every region cut from this texture.
        return new Texture() {
            @Override
            public ReadableDimension getSize() {
                return dim;
            }

            @Override
            public void bind(Minecraft mc) {
                mc.func_110434_K().func_110577_a(resource);
            }
        };
    }

    /**
     * Creates new texture instance which can be bound by calling manually GL11.glBindTexture(GL_TEXTURE_2D, id);
     * Also holds dimensions for calculating proper U and V coordinates from pixel offsets and sizes
     * @param id Texture identifier
     * @param dim Texture dimensions
     */
    static Texture ofGen(int id, ReadableDimension dim) {
        return new Texture() {
            @Override
            public ReadableDimension getSize() {
                return dim;
            }

            @Override
            public void bind(Minecraft mc) {
                // The id is bound as given. This object never creates or deletes the GL texture,
                // so the caller owns its lifetime.
                GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
            }
        };
    }

    /**
     * A texture is itself a sprite covering the full 0..1 UV range, so a whole texture can be
     * passed wherever a Sprite is expected.
     */
    @Override
    default Texture getTexture() {
        return this;
    }

    @Override
    default float getMinU() {
        return 0f;
    }

    @Override
    default float getMinV() {
        return 0f;
    }

    @Override
    default float getMaxU() {
        return 1f;
    }

    @Override
    default float getMaxV() {
        return 1f;
    }

    /**
     * Obtains texture original size
     */
    ReadableDimension getSize();

    /**
     * Binds this texture
     */
    void bind(Minecraft mc);

}
