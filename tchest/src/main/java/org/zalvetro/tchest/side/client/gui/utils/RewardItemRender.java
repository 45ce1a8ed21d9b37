package org.zalvetro.tchest.side.client.gui.utils;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

/**
 * Client-only, so the annotation strips this class from dedicated server builds.
 */
@SideOnly(Side.CLIENT)
public class RewardItemRender extends RenderItem {

    /**
     * True while RewardAtlas draws the icons into its framebuffer, whose texture starts fully
     * transparent. The icon's alpha is then written as it is, not blended with itself.
     */
    public boolean renderInFBO = false;

    public void renderItemAndEffectIntoGUI(FontRenderer font, TextureManager textureManager, ItemStack stack, int x, int y) {
        if (renderInFBO) {
            OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
        }
        func_82406_b(font, textureManager, stack, x, y);
        if (renderInFBO) {
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    public void renderItemOverlayIntoGUI(FontRenderer font, TextureManager textureManager, ItemStack stack, int x, int y) {
        func_77021_b(font, textureManager, stack, x, y);
    }
}
