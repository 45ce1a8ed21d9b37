/*
 * Shows a batch of rewards at once. The trophies pop into a grid one after another, each fading in
 * and growing past full size before settling, with a tick sound as each one starts.
 * ComponentTrophyGridPack builds on ComponentTrophyGrid, whose displayed, duration and elements
 * values drive both the animation in drawGrid and the check in update. When the count of fully
 * displayed cells reaches the total, a CLOSE interact message goes to the server. The accept
 * button stays hidden until fireDispatch; after that a click or Enter closes the screen.
 */
package org.zalvetro.tchest.side.client.gui.window;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Dimension;
import org.zalvetro.tchest.TreasureChestMod;
import org.zalvetro.tchest.common.network.message.MessageChestInteract;
import org.zalvetro.tchest.side.client.gui.ScreenTreasureChest;
import org.zalvetro.tchest.side.client.gui.comp.TexturedButton;
import org.zalvetro.tchest.side.client.gui.utils.RenderUtils;
import org.zalvetro.tchest.side.client.gui.utils.RewardAtlas;
import org.zalvetro.tchest.side.client.gui.utils.texture.Sprite;
import org.zalvetro.tchest.side.client.gui.utils.texture.Texture;

public class WindowTrophyKit extends WindowChest {
	// _____ Classes ____________________________________ @formatter:off

	protected class ComponentTrophyGridPack extends ComponentTrophyGrid {
		private final int[] trophyIndexes;
		private int preDisplayed = -1;

		public ComponentTrophyGridPack(RewardAtlas atlas, int[] trophyIndexes) {
			super(atlas, trophyIndexes.length);
			this.trophyIndexes = trophyIndexes;

			// Narrows the grid to one row of len cells. For example, 3 trophies at 27 px with a 6
			// px gap give 3*27 + 2*6 = 93.
			if (this.trophyIndexes.length < columns) {
				int len = this.trophyIndexes.length;
				getRect().setWidth(len * nodeSize + Math.max(0, len - 1) * offsetHorizontal);
			}
		}

		@Override
		public void update() {
			// The message is sent only on the update where displayed changes and lands on
			// elements, so it goes out once rather than on every later update.
			int oldDisplayed = this.displayed;
			super.update();
			if (oldDisplayed != this.displayed && this.displayed == elements) {
				TreasureChestMod.getNetworkManager().getChannel()
						.sendToServer(new MessageChestInteract(MessageChestInteract.InteractType.CLOSE));
			}

			// Counts fade start points passed, since cell i starts at duration i * fadeDelay. From
			// duration -10 with fadeDelay 7 the value is -1, matching the initial preDisplayed, so
			// the first tick plays at 0, then at 7, 14 and so on.
			int visibleElements = Math.max(-1, (int)(duration / fadeDelay));
			if (preDisplayed < visibleElements) {
				preDisplayed = visibleElements;
				RenderUtils.playSound(PositionedSoundRecord
						.func_147673_a(new ResourceLocation("treasure_chest:kit_tick")));
			}
		}

		@Override
		protected void init(int elements) {
			// duration starts 10 below zero, so cell 0 begins fading 10 units in. Under 10 rewards
			// start 7 apart and 10 to 20 start 5 apart; above 20 the grid switches to 18 px cells
			// in 8 columns, 4 apart.
			fadeDuration = 4;
			duration = -10;

			if (elements <= 20) {
				fadeDelay = (elements < 10) ? 7 : 5;
				nodeSize = 27;
				columns = 5;
				offsetHorizontal = 6;
				offsetVertical = 4;
			} else {
				fadeDelay = 4;
				nodeSize = 18;
				columns = 8;
				offsetHorizontal = 4;
				offsetVertical = 2;
			}
			// Rows round up: 12 rewards in 5 columns need 3 rows, and 25 in 8 columns need 4.
			rows = (int)Math.ceil((double)elements / columns);
		}

		@Override
		protected int drawGrid(int mouseX, int mouseY, float progress) {
			// Cell pitch: with 27 px cells and gaps of 6 and 4, cell 7 sits in column 2, row 1, at
			// x + 66 and y + 31.
			int h = nodeSize + offsetHorizontal;
			int v = nodeSize + offsetVertical;

			atlas.getTexture().bind(Minecraft.func_71410_x());
			Tessellator tessellator = Tessellator.field_78398_a;
			tessellator.func_78382_b();
			tessellator.func_78369_a(1F, 1F, 1F, 1F);
			int rewards = trophyIndexes.length;
			int mouseOver = -1;
			for (int i = 0; i < rewards; i++) {
				int x = getRect().getX() + i % columns * h;
				int y = getRect().getY() + i / columns * v;
				int index = trophyIndexes[i];

				Sprite sprite = atlas.getSprite(index);
				// Only cells below displayed are drawn at full size and tested for hover; the rest
				// animate from their own start time.
				if (i < displayed) {
					RenderUtils.tessellateSprite(tessellator, sprite, x, y, nodeSize, nodeSize);
					if (isInsideCell(i, mouseX, mouseY))
						mouseOver = i;
				} else {
					// Each cell's local fade time is offset by its start, i * fadeDelay, plus the
					// partial tick, for smooth motion between updates.
					float duration = this.duration - i * fadeDelay + progress;
					if (duration >= 0 && duration <= fadeDuration) {
						duration = Math.min(duration, fadeDuration);
						float displayProgress = duration / fadeDuration;

						tessellator.func_78369_a(1F, 1F, 1F, displayProgress);
						// Alpha follows displayProgress, while size grows toward 1.2 over the
						// first 70% and falls back to 1 over the last 30%. dim and off keep the
						// sprite centred: scale 0.5 on a 27 px cell draws 13.5 px, 6.75 px in.
						float scale = (displayProgress < 0.7F) ? RenderUtils.getInterpolated(0F, 1.2F, displayProgress / 0.7F)
															   : RenderUtils.getInterpolated(1F, 1.2F, (1F - displayProgress) / 0.3F);
						float dim = nodeSize * scale;
						float off = (nodeSize - dim) * 0.5F;

						RenderUtils.tessellateSprite(tessellator, sprite, x + off, y + off, dim, dim);
					} else {
						// The first cell outside its fade window ends the pass, leaving it and
						// every later cell undrawn this frame.
						break;
					}
				}
			}
			tessellator.func_78381_a();

			return mouseOver;
		}

		@Override
		protected void drawSelection(int mouseX, int mouseY, float progress, int mouseOver) {
			// mouseOver comes from drawGrid and is -1 when no fully shown cell is under the
			// cursor; the cell is placed with the same pitch as drawGrid, and lighting is switched
			// off after the tooltip.
			if (mouseOver != -1) {
				int h = nodeSize + offsetHorizontal;
				int v = nodeSize + offsetVertical;

				Minecraft mc = Minecraft.func_71410_x();
				int x = getRect().getX() + mouseOver % columns * h;
				int y = getRect().getY() + mouseOver / columns * v;

				overlay.draw(mc, x, y, nodeSize, nodeSize);
				RenderUtils.renderToolTip(getScreen(), getContent().getChest().getReward(trophyIndexes[mouseOver]).getIcon(),
										  mouseX, mouseY);
				GL11.glDisable(GL11.GL_LIGHTING);
			}
		}
	}

	private final ComponentTrophyGridPack gridTrophies;
	private final TexturedButton buttonAccept;

	public WindowTrophyKit(ScreenTreasureChest source, int[] trophyIndexes) {
		super(source);

		gridTrophies = new ComponentTrophyGridPack(getScreen().getAtlas(), trophyIndexes);

		buttonAccept = new TexturedButton(0, 80, 20, Texture.ofResource(getContent().getStyle().getButtonAcceptTexture(), new Dimension(128, 64)));
		// Hidden until fireDispatch shows it; keyTyped reads the same flag.
		buttonAccept.field_146125_m = false;
	}

	@Override
	public void init() {
		super.init();

		// The grid is centred horizontally, and vertically within the height left after reserving
		// 30 px for the button below it.
		gridTrophies.getRect().setLocation((getRect().getX() + (getRect().getWidth() - gridTrophies.getRect().getWidth()) / 2),
										   getRect().getY() + (getRect().getHeight() - gridTrophies.getRect().getHeight() - 30) / 2);
		gridTrophies.layout(this);

		addButton(buttonAccept);
		// The button is centred, with its bottom 6 px above the window's bottom edge.
		buttonAccept.field_146128_h = getRect().getX() + (getRect().getWidth() - buttonAccept.field_146120_f) / 2;
		buttonAccept.field_146129_i = getRect().getY() + (getRect().getHeight() - (buttonAccept.field_146121_g + 6));

	}

	@Override
	public void draw(int mouseX, int mouseY, float progress) {
		super.draw(mouseX, mouseY, progress);

		gridTrophies.draw(mouseX, mouseY, progress);
		drawComponents(mouseX, mouseY, progress);
	}

	@Override
	public void actionPerformed(GuiButton btn) {
		if (btn == buttonAccept)
			getScreen().close();
	}

	@Override
	public void update() {
		super.update();
		gridTrophies.update();
	}

	@Override
	public void fireDispatch() {
		super.fireDispatch();
		buttonAccept.field_146125_m = true;
	}

	@Override
	public void onShow() {
		super.onShow();
		RenderUtils.playSound(PositionedSoundRecord
				.func_147673_a(new ResourceLocation("treasure_chest:kit_start")));
	}

	@Override
	public boolean keyTyped(char keyChar, int keyCode) {
		// While the button is hidden every key returns true; once shown, Enter closes the screen
		// and returns true, and other keys return false.
		if (buttonAccept.field_146125_m) {
			if (keyCode == Keyboard.KEY_RETURN) {
				getScreen().close();
				return true;
			}
			return false;
		}
		return true;
	}
}
