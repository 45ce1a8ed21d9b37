package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * Stand-in for Minecraft 1.7.10's RenderItem in the GUI: an item with an icon is one flat 16x16
 * quad of its icon's texture, an item without one draws nothing; the overlay is the count when it
 * is above one. Item models and the enchantment glint are not rebuilt.
 */
public class RenderItem {

    public void func_82406_b(FontRenderer font, TextureManager textures, ItemStack stack, int x, int y) {
        IIcon icon = stack == null ? null : stack.func_77973_b().func_77617_a(stack.func_77960_j());
        if (icon != null) {
            ResourceLocation name = new ResourceLocation(icon.func_94215_i());
            textures.func_110577_a(new ResourceLocation(name.func_110624_b(), "textures/items/" + name.func_110623_a() + ".png"));
            GL11.glDisable(GL11.GL_LIGHTING);
            Tessellator tessellator = Tessellator.field_78398_a;
            tessellator.func_78382_b();
            tessellator.func_78374_a(x, y + 16, 0, 0, 1);
            tessellator.func_78374_a(x + 16, y + 16, 0, 1, 1);
            tessellator.func_78374_a(x + 16, y, 0, 1, 0);
            tessellator.func_78374_a(x, y, 0, 0, 0);
            tessellator.func_78381_a();
            GL11.glEnable(GL11.GL_LIGHTING);
        }
    }

    public void func_77021_b(FontRenderer font, TextureManager textures, ItemStack stack, int x, int y) {
        if (stack != null && stack.field_77994_a > 1) {
            String count = String.valueOf(stack.field_77994_a);
            font.func_78261_a(count, x + 19 - 2 - font.func_78256_a(count), y + 6 + 3, 0xffffff);
        }
    }
}
