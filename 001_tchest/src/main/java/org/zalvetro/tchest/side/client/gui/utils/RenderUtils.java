package org.zalvetro.tchest.side.client.gui.utils;

import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.ItemStack;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.text.TextFormatting;

import org.zalvetro.tchest.common.content.Reward;
import org.zalvetro.tchest.side.client.gui.comp.Screen;
import org.zalvetro.tchest.side.client.gui.utils.texture.Sprite;

/**
 * Static drawing helpers. Every vertex they emit takes its depth from the shared zLevel.
 */
public final class RenderUtils {

	public static final Random RND = new Random();

	/**
	 * This is mutable global state. Any code that changes it must put it back, or later quads draw
	 * at the wrong depth.
	 */
	public static float zLevel = 0.0f;

	/**
	 * Linear blend with no clamping. min 10, max 20 and partial 0.25 give 12.5. A partial outside
	 * 0..1 extrapolates.
	 */
	public static float getInterpolated(float min, float max, float partial) {
		return (1.0f - partial) * min + partial * max;
	}

	public static void playSound(SoundEvent sound) {
		playSound(sound, 1.0f);
	}

	public static void playSound(SoundEvent sound, float volume) {
		playSound(sound, volume, 1.0f);
	}

	public static void playSound(SoundEvent sound, float volume, float pitch) {
		playSound(PositionedSoundRecord.func_194007_a(sound, volume, pitch));
	}

	public static void playSound(ISound sound) {
		Minecraft.func_71410_x().func_147118_V().func_147682_a(sound);
	}

	public static void drawRect(float x, float y, float width, float height) {
		Tessellator tessellator = Tessellator.func_178181_a();
		BufferBuilder buffer = tessellator.func_178180_c();
		buffer.func_181668_a(7, DefaultVertexFormats.field_181705_e);
		bufferRect(buffer, x, y, width, height);
		tessellator.func_78381_a();
	}

	/**
	 * The top and bottom strips span the full width. The side strips only fill between them, so
	 * corners are not drawn twice. Example: height 50, top 2 and bottom 3 give sides 45 high.
	 */
	public static void drawBorder(float x, float y, float width, float height, float top, float bottom, float left, float right) {
		Tessellator tessellator = Tessellator.func_178181_a();
		BufferBuilder buffer = tessellator.func_178180_c();
		buffer.func_181668_a(7, DefaultVertexFormats.field_181705_e);
		bufferRect(buffer, x, y, width, top);
		bufferRect(buffer, x, y + height - bottom, width, bottom);
		bufferRect(buffer, x, y + top, left, height - (top + bottom));
		bufferRect(buffer, x + width - right, y + top, right, height - (top + bottom));
		tessellator.func_78381_a();
	}

	/**
	 * The caller must already have begun the buffer with a position-only format. Vertices go
	 * bottom-left, bottom-right, top-right, top-left.
	 */
	public static void bufferRect(BufferBuilder buffer, float x, float y, float width, float height) {
		buffer.func_181662_b(x, y + height, zLevel).func_181675_d();
		buffer.func_181662_b(x + width, y + height, zLevel).func_181675_d();
		buffer.func_181662_b(x + width, y, zLevel).func_181675_d();
		buffer.func_181662_b(x, y, zLevel).func_181675_d();
	}

	public static void drawTexturedRect(float x, float y, float width, float height, float minU, float minV, float maxU, float maxV) {
		Tessellator tessellator = Tessellator.func_178181_a();
		BufferBuilder buffer = tessellator.func_178180_c();
		buffer.func_181668_a(7, DefaultVertexFormats.field_181707_g);
		bufferTexturedRect(buffer, x, y, width, height, minU, minV, maxU, maxV);
		tessellator.func_78381_a();
	}

	/**
	 * Same corner order as bufferRect, with minV at the top edge. The buffer must use a
	 * position-plus-texture format.
	 */
	public static void bufferTexturedRect(BufferBuilder buffer, float x, float y, float width, float height, float minU, float minV, float maxU, float maxV) {
		buffer.func_181662_b(x, y + height, zLevel).func_187315_a(minU, maxV).func_181675_d();
		buffer.func_181662_b(x + width, y + height, zLevel).func_187315_a(maxU, maxV).func_181675_d();
		buffer.func_181662_b(x + width, y, zLevel).func_187315_a(maxU, minV).func_181675_d();
		buffer.func_181662_b(x, y, zLevel).func_187315_a(minU, minV).func_181675_d();
	}

	public static void drawSprite(Sprite sprite, float x, float y, float width, float height) {
		Tessellator tessellator = Tessellator.func_178181_a();
		BufferBuilder buffer = tessellator.func_178180_c();
		buffer.func_181668_a(7, DefaultVertexFormats.field_181707_g);
		bufferSprite(buffer, sprite, x, y, width, height);
		tessellator.func_78381_a();
	}

	public static void bufferSprite(BufferBuilder buffer, Sprite sprite, float x, float y, float width, float height) {
		bufferTexturedRect(buffer, x, y, width, height, sprite.getMinU(), sprite.getMinV(), sprite.getMaxU(), sprite.getMaxV());
	}

	public static void drawRewardIcon(FontRenderer fontRenderer, Reward reward, int x, int y) {
		drawItemStack(fontRenderer, reward.getIcon(), x, y);
	}

	public static void drawItemStack(FontRenderer fontRenderer, ItemStack itemStack, int x, int y) {
		FontRenderer font = null;
		// The item's own font renderer wins. The passed one is used for a null stack or when the
		// item gives none.
		if ( itemStack != null ) {
			font = itemStack.func_77973_b().getFontRenderer(itemStack);
		}
		if ( font == null ) {
			font = fontRenderer;
		}
		// zLevel is lowered by the same 200 afterwards. If rendering throws in between, it stays
		// raised.
		zLevel += 200.0f;

		RenderItem renderItem = Minecraft.func_71410_x().func_175599_af();

		renderItem.func_180450_b(itemStack, x, y);
		renderItem.func_180453_a(font, itemStack, x, y, null);

		zLevel -= 200.0f;
	}

	public static void renderToolTip(Screen screen, ItemStack stack, int x, int y) {
		Minecraft mc = screen.getMinecraft();
		FontRenderer font = stack.func_77973_b().getFontRenderer(stack);

		net.minecraftforge.fml.client.config.GuiUtils.preItemToolTip(stack);

		final List<String> list = stack.func_82840_a(mc.field_71439_g, mc.field_71474_y.field_82882_x ? ITooltipFlag.TooltipFlags.ADVANCED : ITooltipFlag.TooltipFlags.NORMAL);

		// The first line takes the rarity color and every later line is gray.
		for ( int i = 0; i < list.size(); ++i ) {
			if ( i == 0 ) {
				list.set(i, stack.func_77973_b().getForgeRarity(stack).getColor() + list.get(i));
			} else {
				list.set(i, TextFormatting.GRAY + list.get(i));
			}
		}

		net.minecraftforge.fml.client.config.GuiUtils.drawHoveringText(list, x, y, screen.getSize().getWidth(), screen.getSize().getHeight(), -1,
				font == null ? mc.field_71466_p : font);
		net.minecraftforge.fml.client.config.GuiUtils.postItemToolTip();
	}

	/**
	 * Colors are ARGB ints. 0x80FF0000 gives alpha 128/255 ≈ 0.502 and red 1.0. The & 255 masks
	 * the sign bits shifted in from negative colors.
	 */
	public static void drawGradientRect(int left, int top, int right, int bottom, int startColor, int endColor) {
		float startAlpha = (startColor >> 24 & 255) / 255.0F;
		float startRed = (startColor >> 16 & 255) / 255.0F;
		float startGreen = (startColor >> 8 & 255) / 255.0F;
		float startBlue = (startColor & 255) / 255.0F;
		float endAlpha = (endColor >> 24 & 255) / 255.0F;
		float endRed = (endColor >> 16 & 255) / 255.0F;
		float endGreen = (endColor >> 8 & 255) / 255.0F;
		float endBlue = (endColor & 255) / 255.0F;
		GlStateManager.func_179090_x();
		GlStateManager.func_179147_l();
		GlStateManager.func_179118_c();
		GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
		// The top edge gets the start color and the bottom edge the end color, giving a vertical
		// gradient. The state switched here is switched back after the draw.
		GlStateManager.func_179103_j(7425);
		Tessellator tessellator = Tessellator.func_178181_a();
		BufferBuilder buffer = tessellator.func_178180_c();
		buffer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
		buffer.func_181662_b(right, top, zLevel).func_181666_a(startRed, startGreen, startBlue, startAlpha).func_181675_d();
		buffer.func_181662_b(left, top, zLevel).func_181666_a(startRed, startGreen, startBlue, startAlpha).func_181675_d();
		buffer.func_181662_b(left, bottom, zLevel).func_181666_a(endRed, endGreen, endBlue, endAlpha).func_181675_d();
		buffer.func_181662_b(right, bottom, zLevel).func_181666_a(endRed, endGreen, endBlue, endAlpha).func_181675_d();
		tessellator.func_78381_a();
		GlStateManager.func_179103_j(7424);
		GlStateManager.func_179084_k();
		GlStateManager.func_179141_d();
		GlStateManager.func_179098_w();
	}

	public static void drawCenteredString(FontRenderer fontRenderer, String text, int x, int y, int color) {
		// The half width uses integer division, so a 37-pixel text starts 18 pixels left of x.
		fontRenderer.func_175063_a(text, x - fontRenderer.func_78256_a(text) / 2, y, color);
	}
	
	public static void drawString(FontRenderer fontRenderer, String text, int x, int y, int color) {
		fontRenderer.func_175063_a(text, x, y, color);
	}
	
	public static void drawTexturedModalRect(int x, int y, int textureX, int textureY, int width, int height) {

		Tessellator tessellator = Tessellator.func_178181_a();
		BufferBuilder buffer = tessellator.func_178180_c();
		buffer.func_181668_a(7, DefaultVertexFormats.field_181707_g);

		// 0.00390625 is 1/256, so texture coordinates assume a 256x256 texture. textureX 128 maps
		// to U 0.5.
		buffer.func_181662_b((x + 0), (y + height), zLevel).func_187315_a((textureX + 0) * 0.00390625F, (textureY + height) * 0.00390625F).func_181675_d();
		buffer.func_181662_b((x + width), (y + height), zLevel).func_187315_a((textureX + width) * 0.00390625F, (textureY + height) * 0.00390625F).func_181675_d();
		buffer.func_181662_b((x + width), (y + 0), zLevel).func_187315_a((textureX + width) * 0.00390625F, (textureY + 0) * 0.00390625F).func_181675_d();
		buffer.func_181662_b((x + 0), (y + 0), zLevel).func_187315_a((textureX + 0) * 0.00390625F, (textureY + 0) * 0.00390625F).func_181675_d();
		tessellator.func_78381_a();
	}

	/**
	 * Same as the int overload, but the position may be fractional. Texture coordinates keep the
	 * 1/256 scale.
	 */
	public static void drawTexturedModalRect(float x, float y, int textureX, int textureY, int width, int height) {

		Tessellator tessellator = Tessellator.func_178181_a();
		BufferBuilder buffer = tessellator.func_178180_c();
		buffer.func_181668_a(7, DefaultVertexFormats.field_181707_g);

		buffer.func_181662_b((x + 0.0F), (y + height), zLevel).func_187315_a((textureX + 0) * 0.00390625F, (textureY + height) * 0.00390625F).func_181675_d();
		buffer.func_181662_b((x + width), (y + height), zLevel).func_187315_a((textureX + width) * 0.00390625F, (textureY + height) * 0.00390625F).func_181675_d();
		buffer.func_181662_b((x + width), (y + 0.0F), zLevel).func_187315_a((textureX + width) * 0.00390625F, (textureY + 0) * 0.00390625F).func_181675_d();
		buffer.func_181662_b((x + 0.0F), (y + 0.0F), zLevel).func_187315_a((textureX + 0) * 0.00390625F, (textureY + 0) * 0.00390625F).func_181675_d();
		tessellator.func_78381_a();
	}

}
