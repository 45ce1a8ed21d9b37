/*
 * Runs the roulette stage of opening a chest. A strip of reward sprites scrolls left with a cubic
 * ease-out and stops with the chosen trophy under the strip's centre. The window then replaces
 * itself with a WindowTrophySingle for that trophy. ComponentRoulette fixes the strip's contents
 * and travel distance once, in its constructor. Every frame's position comes from the time elapsed
 * since construction, so update does nothing and all animation, tick sounds and the final window
 * swap happen inside draw. The trophy grid passed in is only laid out, updated and drawn below the
 * roulette.
 */
package org.zalvetro.tchest.side.client.gui.window;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Dimension;
import org.zalvetro.tchest.side.client.gui.ScreenTreasureChest;
import org.zalvetro.tchest.side.client.gui.comp.ComponentBase;
import org.zalvetro.tchest.side.client.gui.comp.Window;
import org.zalvetro.tchest.side.client.gui.utils.RenderUtils;
import org.zalvetro.tchest.side.client.gui.utils.RewardAtlas;
import org.zalvetro.tchest.side.client.gui.utils.texture.Icon;
import org.zalvetro.tchest.side.client.gui.utils.texture.Sprite;
import org.zalvetro.tchest.side.client.gui.utils.texture.Texture;

public class WindowChestRoulette extends WindowChest {
	// _____ Classes ____________________________________ @formatter:off

	private class ComponentRoulette extends ComponentBase {
		private static final double SCALE = 2;
		private static final int OFFSET = 2;

		private final RewardAtlas atlas;

		private final Icon background;
		private final Icon overlay;

		private final long spinDuration;
		private final double spinRange;

		private final int trophyIndex;

		/**
		 * Construction time; all motion is measured from it, so the spin starts when the component
		 * is created, not when it is first drawn.
		 */
		private final long timestamp = System.nanoTime();

		private int[] rouletteIdxs;
		private int lotsOnSpin;
		private int lotsOffset = 0;
		private double inset;

		private ComponentRoulette(RewardAtlas atlas, long spinDuration, int spinRange, int trophyIndex) {
			getRect().setSize(172, 60);
			this.atlas = atlas;

			Texture texture = Texture.ofResource(getContent().getStyle().getRouletteTexture(), new Dimension(256, 128));
			background = Sprite.ofRegion(texture, 0, 0, getRect().getWidth(), getRect().getHeight()).asIcon();
			overlay = Sprite.ofRegion(texture, 0, getRect().getHeight(), getRect().getWidth(), getRect().getHeight()).asIcon();

			// spinDuration arrives in seconds and is kept in nanoseconds to match System.nanoTime;
			// the product is computed in long arithmetic.
			this.spinDuration = spinDuration * 1000000000;
			this.trophyIndex = trophyIndex;

			double lotSize = 20 * SCALE;
			// With the fixed 172 px width a lot is 40 px wide, so 4 + 3 = 7 lots are drawn per
			// frame, and inset is 86 % 40 - 40 = -34.
			lotsOnSpin = (int)(getRect().getWidth() / lotSize) + 3;
			inset = getRect().getWidth() / 2.0 % lotSize - lotSize;
			rouletteIdxs = new int[spinRange + lotsOnSpin + 1];

			// rouletteIdxs holds one reward index per lot along the strip. The trophy goes at
			// index 3 + spinRange and every other lot gets a random reward; the array has
			// spinRange + 8 entries.
			int lotIndex = (int)((getRect().getWidth() / 2.0 - inset) / lotSize) + spinRange;
			for (int i = 0; i < rouletteIdxs.length; i++)
				rouletteIdxs[i] = (i == lotIndex) ? trophyIndex : getContent().getChest().getRandomReward(RenderUtils.RND);

			// Travel in pixels: for spinRange 30 it is 1200 + 34 + 0..35, giving 1234..1269. The
			// trophy's left edge then stops between 86 and 51 px, so the centre line at 86 px
			// always falls somewhere inside its 36 px wide sprite.
			this.spinRange = spinRange * 20 * SCALE - inset + RenderUtils.RND.nextInt(36);

			update();
		}

		@Override
		public void update() {}

		/**
		 * t is normalised to 0..1 and shifted to -1..0, so t³ + 1 rises fast at first and flattens
		 * at the end; halfway gives 0.875 of the distance. from is added as an offset, not
		 * blended, which is fine with from = 0.
		 */
		private double calculateEasing(double tick, double from, double to, double duration) {
			// Cubic ease out
			tick /= duration;
			tick -= 1.0D;
			return to * (tick * tick * tick + 1.0D) + from;
		}

		@Override
		public void draw(int mouseX, int mouseY, float tickProgress) {
			GL11.glEnable(GL11.GL_SCISSOR_TEST);
			Minecraft mc = Minecraft.func_71410_x();
			int scaleFactor = new ScaledResolution(mc, mc.field_71443_c, mc.field_71440_d).func_78325_e();
			// glScissor takes framebuffer pixels measured from the bottom edge, so the GUI rect is
			// multiplied by the scale factor and its bottom is subtracted from field_71440_d; lots
			// outside the rect are clipped.
			GL11.glScissor(getRect().getX() * scaleFactor,
						   mc.field_71440_d - (getRect().getY() + getRect().getHeight()) * scaleFactor,
						   getRect().getWidth() * scaleFactor, getRect().getHeight() * scaleFactor);

			background.draw(mc, getRect().getX(), getRect().getY(), getRect().getWidth(), getRect().getHeight());
			GL11.glPushMatrix();
			// Elapsed time is clamped to spinDuration, so the strip holds its final position and
			// the equality check at the end of draw becomes true.
			long duration = Math.min(spinDuration, System.nanoTime() - timestamp);
			double translate = -calculateEasing(duration, 0, spinRange, spinDuration);

			// The local shadows the field, which still holds the previous frame's first lot. At
			// translate 0 this is (int)(-33 / 40) = 0; at the end of a 30-lot spin it is 30, from
			// (int)(1201 / 40) and (int)(1236 / 40), so idx stays within 30..36 of the 38 entries.
			int lotsOffset = (int)(-(translate - inset - 1) / (20 * SCALE));
			if (this.lotsOffset != lotsOffset) {
				// One tick sound per lot passed since the previous frame, so a frame that skips
				// several lots plays several.
				for (int i = 0; i < lotsOffset - this.lotsOffset; i++)
					RenderUtils.playSound(PositionedSoundRecord
							.func_147673_a(new ResourceLocation("treasure_chest:spin_tick")));
				this.lotsOffset = lotsOffset;
			}

			// Lots sit at idx * 20 in the doubled space, which is idx * 40 px, and the row starts
			// 12 px below the component's top.
			GL11.glTranslated(getRect().getX() + translate, getRect().getY() + 12, 0);
			GL11.glScaled(SCALE, SCALE, SCALE);

			GL11.glColor4f(1, 1, 1, 1);
			atlas.getTexture().bind(mc);
			Tessellator tessellator = Tessellator.field_78398_a;
			tessellator.func_78382_b();
			for (int i = 0; i < lotsOnSpin; i++) {
				int idx = this.lotsOffset + i;
				RenderUtils.tessellateSprite(tessellator, atlas.getSprite(rouletteIdxs[idx]),
											 idx * 20, 0, 16 + OFFSET, 16 + OFFSET);
			}
			tessellator.func_78381_a();
			GL11.glPopMatrix();

			overlay.draw(mc, getRect().getX(), getRect().getY(), getRect().getWidth(), getRect().getHeight());
			GL11.glDisable(GL11.GL_SCISSOR_TEST);
			RenderUtils.zLevel = 0;

			// Once the full time has run, the screen switches to the trophy window for
			// trophyIndex; the swap happens after this frame's strip is drawn.
			if (spinDuration == duration)
				getScreen().setWindow(new WindowTrophySingle(getScreen(), getContent().getChest().getReward(trophyIndex)));
		}

		@Override
		public void layout(Window window) {
			getRect().setLocation(window.getRect().getX() + 7, window.getRect().getY() + 6);
		}
	}

	private final ComponentRoulette roulette;
	private final WindowChestMain.ComponentTrophyGridPreview grid;

	public WindowChestRoulette(ScreenTreasureChest source, WindowChestMain.ComponentTrophyGridPreview grid, int trophyIndex) {
		super(source);
		// Each window spins for 10 seconds over a random 30 to 39 lots.
		this.roulette = new ComponentRoulette(getAtlas(), 10, 30 + RenderUtils.RND.nextInt(10), trophyIndex);
		this.grid = grid;
	}

	@Override
	public void init() {
		super.init();

		roulette.layout(this);

		// The grid is centred horizontally 81 px below the window's top, under the roulette, which
		// layout places 7 px right of and 6 px below the window's top-left corner.
		grid.getRect().setLocation(getRect().getX() + (getRect().getWidth() - grid.getRect().getWidth()) / 2,
								   getRect().getY() + 81);
		grid.layout(this);
	}

	@Override
	public void update() {
		roulette.update();
		grid.update();
	}

	@Override
	public void onShow() {
		RenderUtils.playSound(PositionedSoundRecord
				.func_147673_a(new ResourceLocation("treasure_chest:spin_start")));
	}

	@Override
	public void onHide() {/* NOP */ }

	@Override
	public void actionPerformed(GuiButton btn) {/* NOP */}

	@Override
	public void draw(int mouseX, int mouseY, float progress) {
		super.draw(mouseX, mouseY, progress);

		roulette.draw(mouseX, mouseY, progress);
		grid.draw(mouseX, mouseY, progress);
	}

	@Override
	public boolean keyTyped(char keyChar, int keyCode) {
		return false;
	}
}
