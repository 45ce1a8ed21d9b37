/*
 * Static helpers for drawing GUI elements and playing sounds on the client. The rectangle, sprite
 * and textured-quad methods each open a tessellator batch, buffer four vertices at the shared
 * depth zLevel, and flush it; bufferRect and bufferTexturedRect do only the buffering, so they
 * also work inside a caller's own batch. Item and tooltip drawing raise zLevel for a while so
 * items sit above flat quads and tooltips sit above items, then lower it again. A tooltip box is
 * built from three stacked gradient rectangles, and gradient drawing sets its own GL state and
 * then resets it.
 */
package org.zalvetro.tchest.side.client.gui.utils;

import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.zalvetro.tchest.common.content.Reward;
import org.zalvetro.tchest.side.client.gui.comp.Screen;
import org.zalvetro.tchest.side.client.gui.utils.texture.Sprite;

public final class RenderUtils {

	public static final Random RND = new Random();

	/**
	 * Depth given to every vertex this class buffers. Methods that raise it subtract the same
	 * amount when they finish, so it returns to its earlier value.
	 */
	public static float zLevel = 0.0f;

	/**
	 * Linear blend where partial 0 yields min and 1 yields max: min 10, max 20, partial 0.25 gives
	 * 0.75*10 + 0.25*20 = 12.5. Partial is not clamped, so values outside 0..1 extrapolate.
	 */
	public static float getInterpolated(float min, float max, float partial) {
		return (1.0f - partial) * min + partial * max;
	}

	/**
	 * Overloads fill in defaults down the chain: volume 1, then pitch 1, then a record placed at
	 * 0, 0, 0.
	 */
	public static void playSound(ResourceLocation sound) {
		playSound(sound, 1.0f);
	}

	public static void playSound(ResourceLocation sound, float volume) {
		playSound(sound, volume, 1.0f);
	}

	public static void playSound(ResourceLocation sound, float volume, float pitch) {
		playSound(new PositionedSoundRecord(sound, volume, pitch, 0.0F, 0.0F, 0.0F));
	}

	/**
	 * Every overload ends here, handing the sound to the object the Minecraft client returns from
	 * func_147118_V().
	 */
	public static void playSound(ISound sound) {
		Minecraft.func_71410_x().func_147118_V().func_147682_a(sound);
	}

	/**
	 * One untextured quad in its own batch; no colour or GL state is set here, so the caller's
	 * current state applies.
	 */
	public static void drawRect(float x, float y, float width, float height) {
		Tessellator tessellator = Tessellator.field_78398_a;
		tessellator.func_78382_b();
		bufferRect(tessellator, x, y, width, height);
		tessellator.func_78381_a();
	}

	/**
	 * Four strips in one batch. Top and bottom span the full width, and the sides start below the
	 * top strip and are height - (top + bottom) tall so corners are not drawn twice: height 20,
	 * top 2, bottom 3 gives sides 15 tall starting at y + 2.
	 */
	public static void drawBorder(float x, float y, float width, float height, float top, float bottom, float left, float right) {
		Tessellator tessellator = Tessellator.field_78398_a;
		tessellator.func_78382_b();
		bufferRect(tessellator, x, y, width, top);
		bufferRect(tessellator, x, y + height - bottom, width, bottom);
		bufferRect(tessellator, x, y + top, left, height - (top + bottom));
		bufferRect(tessellator, x + width - right, y + top, right, height - (top + bottom));
		tessellator.func_78381_a();
	}

	/**
	 * The caller must already have started drawing quads on the tessellator. Vertices go
	 * bottom-left, bottom-right, top-right, top-left.
	 */
	public static void bufferRect(Tessellator tessellator, float x, float y, float width, float height) {
		tessellator.func_78377_a(x, y + height, zLevel);
		tessellator.func_78377_a(x + width, y + height, zLevel);
		tessellator.func_78377_a(x + width, y, zLevel);
		tessellator.func_78377_a(x, y, zLevel);
	}

	public static void drawTexturedRect(float x, float y, float width, float height, float minU, float minV, float maxU, float maxV) {
		Tessellator tessellator = Tessellator.field_78398_a;
		tessellator.func_78382_b();
		bufferTexturedRect(tessellator, x, y, width, height, minU, minV, maxU, maxV);
		tessellator.func_78381_a();
	}

	/**
	 * Same corner order as bufferRect, with minV at the top edge. Every vertex carries texture
	 * coordinates.
	 */
	public static void bufferTexturedRect(Tessellator tessellator, float x, float y, float width, float height, float minU, float minV, float maxU, float maxV) {
		tessellator.func_78374_a(x, y + height, zLevel, minU, maxV);
		tessellator.func_78374_a(x + width, y + height, zLevel, maxU, maxV);
		tessellator.func_78374_a(x + width, y, zLevel, maxU, minV);
		tessellator.func_78374_a(x, y, zLevel, minU, minV);
	}

	/**
	 * Maps the sprite's UV bounds onto the rectangle in a single batch; tessellateSprite does the
	 * same inside a caller's batch.
	 */
	public static void drawSprite(Sprite sprite, float x, float y, float width, float height) {
		Tessellator tessellator = Tessellator.field_78398_a;
		tessellator.func_78382_b();
		tessellateSprite(tessellator, sprite, x, y, width, height);
		tessellator.func_78381_a();
	}

	public static void tessellateSprite(Tessellator tessellator, Sprite sprite, float x, float y, float width, float height) {
		bufferTexturedRect(tessellator, x, y, width, height, sprite.getMinU(), sprite.getMinV(), sprite.getMaxU(), sprite.getMaxV());
	}

	/**
	 * Draws the reward's icon stack through drawItemStack.
	 */
	public static void drawRewardIcon(RewardItemRender renderItem, FontRenderer fontRenderer, Reward reward, int x, int y) {
		drawItemStack(renderItem, fontRenderer, reward.getIcon(), x, y);
	}

	/**
	 * Prefers the font the stack's item supplies and falls back to the given one when the stack is
	 * null or the item returns null. A null stack is still passed on to renderItem.
	 */
	public static void drawItemStack(RewardItemRender renderItem, FontRenderer fontRenderer, ItemStack itemStack, int x, int y) {
		FontRenderer font = null;
		if ( itemStack != null ) {
			font = itemStack.func_77973_b().getFontRenderer(itemStack);
		}
		if ( font == null ) {
			font = fontRenderer;
		}
		// Raised by 200 while the item and its overlay render, then lowered by the same amount;
		// drawHoveringText goes 300 above base to stay over this.
		zLevel += 200.0f;

		TextureManager textureManager = Minecraft.func_71410_x().func_110434_K();

		renderItem.renderItemAndEffectIntoGUI(font, textureManager, itemStack, x, y);
		renderItem.renderItemOverlayIntoGUI(font, textureManager, itemStack, x, y);

		zLevel -= 200.0f;
	}

	/**
	 * Unlike drawItemStack, the stack must be non-null here, since its item is read at once.
	 */
	public static void renderToolTip(Screen screen, ItemStack stack, int x, int y) {
		Minecraft mc = screen.getMinecraft();
		FontRenderer font = stack.func_77973_b().getFontRenderer(stack);

		final List<String> list = stack.func_82840_a(mc.field_71439_g, mc.field_71474_y.field_82882_x);

		// The first line gets the field_77937_e prefix from the stack's func_77953_t() result, and
		// every later line is prefixed gray. The returned list is changed in place.
		for ( int i = 0; i < list.size(); ++i ) {
			if ( i == 0 ) {
				list.set(i, stack.func_77953_t().field_77937_e + list.get(i));
			} else {
				list.set(i, EnumChatFormatting.GRAY + list.get(i));
			}
		}

		// Falls back to the client's field_71466_p font when the item supplies none.
		drawHoveringText(list, x, y, screen.getSize().getWidth(), screen.getSize().getHeight(),
				font == null ? mc.field_71466_p : font);
	}

	/**
	 * Draws the lines in a framed box 12 pixels right of and above the point, moved left of it or
	 * up where the box would leave the screen. The first line stands 2 pixels apart from the rest.
	 */
	public static void drawHoveringText(List<String> lines, int x, int y, int screenWidth, int screenHeight, FontRenderer font) {
		int width = 0;
		for ( String line : lines ) {
			width = Math.max(width, font.func_78256_a(line));
		}
		// 8 for the first line, 10 per further line, plus 2 for the gap after the first: three
		// lines give 8 + 20 + 2 = 30.
		int height = 8 + (lines.size() - 1) * 10 + (lines.size() > 1 ? 2 : 0);
		int left = x + 12;
		int top = y - 12;
		// Flips the box to the left of the point, ending 16 pixels left of x: with x 300, width 50
		// and screen 320, left 312 overflows (368 > 320) and becomes 234.
		if ( left + width + 6 > screenWidth ) {
			left -= 28 + width;
		}
		// Vertically the box is clamped rather than flipped, so that top + height + 6 equals the
		// screen height.
		if ( top + height + 6 > screenHeight ) {
			top = screenHeight - height - 6;
		}
		// Raised over the items, which draw 200 above the base depth.
		zLevel += 300.0f;
		// Dark fill, a gradient outline, then the dark fill again one pixel inside, which covers
		// the middle of the second rectangle and leaves only a one-pixel gradient ring.
		drawGradientRect(left - 3, top - 3, left + width + 3, top + height + 3, 0xf0100010, 0xf0100010);
		drawGradientRect(left - 2, top - 2, left + width + 2, top + height + 2, 0x505000ff, 0x5028007f);
		drawGradientRect(left - 1, top - 1, left + width + 1, top + height + 1, 0xf0100010, 0xf0100010);
		for ( int i = 0; i < lines.size(); ++i ) {
			drawString(font, lines.get(i), left, top, -1);
			// 12 after the first line, matching the extra 2 in the height.
			top += i == 0 ? 12 : 10;
		}
		zLevel -= 300.0f;
	}

	/**
	 * Colours are ARGB ints unpacked by shifts into 0..1 floats: 0x80FF0000 gives alpha 128/255 ≈
	 * 0.5 and red 1. The start colour goes on the top two vertices and the end colour on the
	 * bottom two, and smooth shading blends them vertically.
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
		// Texturing and alpha test are turned off and blending on while drawing; afterwards they
		// are set to fixed values (texture on, blend off, alpha test on, flat shading) rather than
		// restored to what they were before.
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glDisable(GL11.GL_ALPHA_TEST);
		OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
		GL11.glShadeModel(GL11.GL_SMOOTH);
		Tessellator tessellator = Tessellator.field_78398_a;
		tessellator.func_78382_b();
		tessellator.func_78369_a(startRed, startGreen, startBlue, startAlpha);
		tessellator.func_78377_a(right, top, zLevel);
		tessellator.func_78377_a(left, top, zLevel);
		tessellator.func_78369_a(endRed, endGreen, endBlue, endAlpha);
		tessellator.func_78377_a(left, bottom, zLevel);
		tessellator.func_78377_a(right, bottom, zLevel);
		tessellator.func_78381_a();
		GL11.glShadeModel(GL11.GL_FLAT);
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glEnable(GL11.GL_ALPHA_TEST);
		GL11.glEnable(GL11.GL_TEXTURE_2D);
	}

	/**
	 * Shifts left by half the text width using integer division: text 41 wide at x 100 starts at
	 * 80.
	 */
	public static void drawCenteredString(FontRenderer fontRenderer, String text, int x, int y, int color) {
		fontRenderer.func_78261_a(text, x - fontRenderer.func_78256_a(text) / 2, y, color);
	}
	
	public static void drawString(FontRenderer fontRenderer, String text, int x, int y, int color) {
		fontRenderer.func_78261_a(text, x, y, color);
	}
	
	/**
	 * Texture pixel coordinates are scaled by 1/256 into UVs, so textureX 128 maps to U 0.5; the
	 * corners go in the same order as bufferTexturedRect.
	 */
	public static void drawTexturedModalRect(int x, int y, int textureX, int textureY, int width, int height) {

		Tessellator tessellator = Tessellator.field_78398_a;
		tessellator.func_78382_b();

		tessellator.func_78374_a((x + 0), (y + height), zLevel, (textureX + 0) * 0.00390625F, (textureY + height) * 0.00390625F);
		tessellator.func_78374_a((x + width), (y + height), zLevel, (textureX + width) * 0.00390625F, (textureY + height) * 0.00390625F);
		tessellator.func_78374_a((x + width), (y + 0), zLevel, (textureX + width) * 0.00390625F, (textureY + 0) * 0.00390625F);
		tessellator.func_78374_a((x + 0), (y + 0), zLevel, (textureX + 0) * 0.00390625F, (textureY + 0) * 0.00390625F);
		tessellator.func_78381_a();
	}

	/**
	 * Float overload that allows positions between whole pixels; the texture mapping is the same.
	 */
	public static void drawTexturedModalRect(float x, float y, int textureX, int textureY, int width, int height) {

		Tessellator tessellator = Tessellator.field_78398_a;
		tessellator.func_78382_b();

		tessellator.func_78374_a((x + 0.0F), (y + height), zLevel, (textureX + 0) * 0.00390625F, (textureY + height) * 0.00390625F);
		tessellator.func_78374_a((x + width), (y + height), zLevel, (textureX + width) * 0.00390625F, (textureY + height) * 0.00390625F);
		tessellator.func_78374_a((x + width), (y + 0.0F), zLevel, (textureX + width) * 0.00390625F, (textureY + 0) * 0.00390625F);
		tessellator.func_78374_a((x + 0.0F), (y + 0.0F), zLevel, (textureX + 0) * 0.00390625F, (textureY + 0) * 0.00390625F);
		tessellator.func_78381_a();
	}

}
