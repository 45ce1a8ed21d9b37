/*
 * Runs the client-side treasure chest screen as a chain of windows. A content window shows the
 * chest icon, its cost, its date period, a reward grid and an open button. A call to open swaps in
 * a roulette window that scrolls a strip of reward slots with easing, and when the spin time is up
 * the roulette itself switches to a trophy window showing the won reward. Every reward slot is
 * sampled from one atlas framebuffer that is re-rendered each frame before the current window
 * draws. setWindow keeps the hide, init, show order, and open, dispatch and showMessage act only
 * when the matching window is current.
 */
package org.zalvetro.tchest.content.client.gui;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.shader.Framebuffer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Rectangle;
import org.zalvetro.tchest.TreasureChestMod;
import org.zalvetro.tchest.content.Reward;
import org.zalvetro.tchest.content.TransactionMessage;
import org.zalvetro.tchest.content.client.CTreasureChest;
import org.zalvetro.tchest.content.client.network.CPacketChestTrophy;
import org.zalvetro.tchest.content.client.network.CPacketOpenChest;

/**
 * Active client treasure chest interface.
 */
@SideOnly(Side.CLIENT)
public class TreasureChestScreen extends GuiContainer {
	/**
	 * Both sounds use the treasure_chest namespace for their location and registry name;
	 * SOUND_SPIN_START plays when the roulette window shows, and SOUND_SPIN_TICK plays once for
	 * each slot the roulette strip moves past.
	 */
	public static final SoundEvent SOUND_SPIN_START = (SoundEvent) new SoundEvent(new ResourceLocation("treasure_chest", "spin_start"))
			.setRegistryName("treasure_chest", "spin_start");
	public static final SoundEvent SOUND_SPIN_TICK = (SoundEvent) new SoundEvent(new ResourceLocation("treasure_chest", "spin_tick"))
			.setRegistryName("treasure_chest", "spin_tick");
	/**
	 * Shared by all roulettes for filler rewards, the slot count passed by open and the extra
	 * pixel jitter added to the spin distance.
	 */
	private static final Random RANDOM = new Random();

	/**
	 * One full-screen state. The screen forwards ticks, draws, keys and button clicks only to its
	 * current window, so a window that is not current receives nothing.
	 */
	private abstract class UIWindow {
		protected final Rectangle rect = new Rectangle(0, 0, 0, 0);
		protected final TreasureChestScreen screen;

		private UIWindow(TreasureChestScreen screen) {
			this.screen = screen;
		}

		protected void init() {
			// The screen's width and height fields go in as the layout parameters; subclasses set
			// their rect size in their constructor so the centring here uses the real size.
			layout(screen.field_146294_l, screen.field_146295_m);
		}

		protected abstract void update();

		protected void onShow() {
		}

		protected void onHide() {
		}

		/**
		 * Example: a 186 wide rect on a 480 wide screen gets x = (480 - 186) / 2 = 147.
		 */
		protected void layout(int screenWidth, int screenHeight) {
			// Align center by default
			rect.setLocation((screenWidth - rect.getWidth()) / 2, (screenHeight - rect.getHeight()) / 2);
		}

		protected abstract void draw(int mouseX, int mouseY, float progress);

		/**
		 * Returning true marks the key as handled; the screen closes on Escape only when this
		 * returns false.
		 */
		protected abstract boolean keyTyped(char keyChar, int keyCode);

		protected void actionPerformed(GuiButton btn) {
		}
	}

	/**
	 * A piece of a window that places itself relative to its owning window's rect in layout and is
	 * drawn by that window.
	 */
	private abstract class UIComponent {
		protected final Rectangle rect = new Rectangle(0, 0, 0, 0);

		protected abstract void update();

		protected abstract void draw(int mouseX, int mouseY, float progress);

		protected abstract void layout(UIWindow window);
	}

	/**
	 * Reward grid of 8 columns that waits DISPLAY_DURATION ticks, then reveals one more slot per
	 * tick, with each slot sliding down and fading in.
	 */
	private class UIComponentRewardList extends UIComponent {
		private static final int COLUMNS = 8;
		private static final int HORIZONTAL_OFFSET = 4;
		private static final int VERTICAL_OFFSET = 2;
		private static final int DISPLAY_DURATION = 3;

		/**
		 * duration counts update ticks and stops at DISPLAY_DURATION plus the reward count;
		 * displayed is how many leading slots are drawn at full opacity.
		 */
		private long duration = 0;
		private int displayed = 0;

		private final ResourceLocation textureOverlay = style.getCellOverlayTexture();
		/**
		 * Hover overlay cut from the top-left of a 32 by 32 texture, one slot in size.
		 */
		private final UISprite spriteOverlay = UISprite.getSprite(new UITexture(style.getCellOverlayTexture(), 32, 32), 0, 0, RewardAtlas.SLOT_SIZE, RewardAtlas.SLOT_SIZE);

		private UIComponentRewardList() {
		}

		@Override
		protected void update() {
			// Trace with 3 rewards: ticks 1 and 2 only raise duration, tick 3 makes displayed 1,
			// and ticks 4 to 6 raise it by one each until duration reaches 6 and updates stop.
			final int rewards = source.getRewards().length;
			if (duration < DISPLAY_DURATION + rewards) {
				++duration;
				if (duration >= DISPLAY_DURATION) {
					++displayed;
				}
			}
		}

		@Override
		protected void draw(int mouseX, int mouseY, float progress) {
			// The progress argument is discarded; the value read here is the fraction added to
			// duration so slots that are still appearing move smoothly between ticks.
			progress = Minecraft.func_71410_x().func_184121_ak();
			// Cell pitch is 22 pixels across and 20 down, so reward 9 sits in column 1, row 1, at
			// (22, 20) from the rect corner.
			int h = HORIZONTAL_OFFSET + RewardAtlas.SLOT_SIZE;
			int v = VERTICAL_OFFSET + RewardAtlas.SLOT_SIZE;

			GlStateManager.func_179098_w();
			rewardAtlas.bindTexture();

			Tessellator tessellator = Tessellator.func_178181_a();
			BufferBuilder builder = tessellator.func_178180_c();

			int rewards = source.getRewards().length;
			int mouseOver = -1;

			// All slots go into one batch that is drawn by the single call after the loop.
			builder.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181709_i);
			for (int i = 0; i < rewards; ++i) {
				// Only fully shown slots can be hovered, so the overlay never sits on a slot that
				// is still animating.
				if (i < displayed) {
					rewardAtlas.drawSlot(builder, Math.round(rect.getX() + i % COLUMNS * h), Math.round(rect.getY() + i / COLUMNS * v), i, 1.0f);
					if (isInsideCell(i, mouseX, mouseY)) {
						mouseOver = i;
					}
				} else {
					// Example: duration 4, slot 2, progress 0.5 gives 2.5, so the slot is at about
					// 83 percent opacity and about 0.67 pixels above its cell.
					float duration = (float) this.duration - i + progress; // Current time - start time
					duration = Math.min(duration, DISPLAY_DURATION);
					if (duration >= 0f && duration <= DISPLAY_DURATION) {
						float displayProgress = duration / DISPLAY_DURATION;
						rewardAtlas.drawSlot(builder, rect.getX() + i % COLUMNS * h, rect.getY() + i / COLUMNS * v - (1f - displayProgress) * VERTICAL_OFFSET
								* 2f, i, displayProgress);
					} else {
						break;
					}
				}
			}
			tessellator.func_78381_a();

			if (mouseOver != -1) {
				int x = rect.getX() + mouseOver % COLUMNS * h;
				int y = rect.getY() + mouseOver / COLUMNS * v;

				spriteOverlay.getTexture().bind(field_146297_k.field_71446_o);
				GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
				drawSprite(spriteOverlay, x, y);

				// The hovered reward's icon stack and the mouse position go to the inherited
				// screen method.
				TreasureChestScreen.this.func_146285_a(source.getReward(mouseOver).getIcon(), mouseX, mouseY);

				GlStateManager.func_179140_f();
			}
		}

		@Override
		protected void layout(UIWindow window) {
			// Fixed offset inside the window form, below the open button and the message line.
			rect.setLocation(window.rect.getX() + 7, window.rect.getY() + 81);
		}

		/**
		 * Uses the same pitch as draw, with half-open bounds, so the gaps between cells hit no
		 * slot.
		 */
		private boolean isInsideCell(int index, int x, int y) {
			int i = rect.getX() + index % COLUMNS * (HORIZONTAL_OFFSET + RewardAtlas.SLOT_SIZE);
			int j = rect.getY() + index / COLUMNS * (VERTICAL_OFFSET + RewardAtlas.SLOT_SIZE);
			final int side = RewardAtlas.SLOT_SIZE;
			return x >= i && x < i + side && y >= j && y < j + side;
		}
	}

	/**
	 * Strip of reward slots drawn at double size and scrolled left by a cubic ease-out over the
	 * spin time, with the trophy placed at a precomputed strip index.
	 */
	private class UIComponentRoulette extends UIComponent {
		private static final double SCALE = 2.0;
		private static final int OFFSET = 2;

		private final UITexture texture;
		private final UISprite spriteBackground;
		private final UISprite spriteOverlay;

		/**
		 * rouletteIdxs maps strip positions to reward indices, lotsOnSpin is how many slots are
		 * drawn per frame, lotsOffset is the first strip position drawn, and inset is the starting
		 * pixel shift.
		 */
		private int[] rouletteIdxs;
		private int lotsOnSpin;
		private int lotsOffset = 0;
		private double inset;

		private final long spinDuration;
		private final double spinRange;
		private final int trophyIndex;

		/**
		 * Spin time is measured from construction, not from the first draw.
		 */
		private final long timestamp = System.nanoTime();

		private UIComponentRoulette(long spinDuration, int spinRange, int trophyIndex) {
			rect.setSize(172, 60);
			texture = new UITexture(style.getRouletteTexture(), 256, 128);
			spriteBackground = UISprite.getSprite(texture, 0, 0, rect.getWidth(), rect.getHeight());
			spriteOverlay = UISprite.getSprite(texture, 0, rect.getHeight(), rect.getWidth(), rect.getHeight());

			// Seconds become nanoseconds; open passes 10, which gives 10,000,000,000.
			this.spinDuration = spinDuration * 1000000000L;
			this.trophyIndex = trophyIndex;

			// Trace: a slot is (18 + 2) * 2 = 40 pixels, lotsOnSpin = 4 + 3 = 7, inset = 86 % 40 -
			// 40 = -34, and lotIndex = 3 + spinRange, so a range of 30 builds 38 entries with the
			// trophy at index 33.
			double lotSize = (RewardAtlas.SLOT_SIZE + OFFSET) * SCALE;
			lotsOnSpin = (int) (rect.getWidth() / lotSize) + 3;
			inset = rect.getWidth() / 2.0 % lotSize - lotSize;
			rouletteIdxs = new int[spinRange + lotsOnSpin + 1];
			int lotIndex = (int) ((rect.getWidth() / 2.0 - inset) / lotSize) + spinRange;
			for (int i = 0; i < rouletteIdxs.length; ++i) {
				rouletteIdxs[i] = i == lotIndex ? trophyIndex : source.getRandomReward(RANDOM); // random reward
			}
			// Pixel distance of the spin. For a range of 30 it is 1200 + 34 plus a jitter of 0 to
			// 35, so the stopping point inside the slots varies between spins.
			this.spinRange = spinRange * (RewardAtlas.SLOT_SIZE + OFFSET) * SCALE - inset + RANDOM.nextInt(RewardAtlas.SLOT_SIZE * 2);

			update();
		}

		@Override
		protected void update() {
		}

		/**
		 * Cubic ease-out that returns b at t = 0 and b + c at t = d; at t = d / 2 it gives b +
		 * 0.875c, so most of the distance is covered early.
		 */
		private double calculateEasing(double t, double b, double c, double d) {
			return c * ((t = t / d - 1) * t * t + 1) + b;
		}

		@Override
		protected void draw(int mouseX, int mouseY, float tickProgress) {
			// Scissor coordinates are real pixels counted from the bottom-left, so GUI values are
			// multiplied by the scale factor and y is taken from the bottom edge of the rect.
			GL11.glEnable(GL11.GL_SCISSOR_TEST);

			Minecraft mc = TreasureChestScreen.this.field_146297_k;
			int scaleFactor = new ScaledResolution(mc).func_78325_e();
			GL11.glScissor(rect.getX() * scaleFactor, mc.field_71440_d - (rect.getY() + rect.getHeight()) * scaleFactor, rect.getWidth() * scaleFactor, rect.getHeight()
					* scaleFactor);

			texture.bind(mc.field_71446_o);
			drawSprite(spriteBackground, rect.getX(), rect.getY());

			GlStateManager.func_179094_E();

			// Clamping makes the strip stop exactly at spinRange and lets the equality check at
			// the end of draw become true.
			long duration = Math.min(spinDuration, System.nanoTime() - timestamp);
			double translate = -calculateEasing(duration, 0, spinRange, spinDuration);

			// Count of slots scrolled past. At translate 0 it is (int) (-33 / 40) = 0, and at -100
			// it is 67 / 40 = 1. At the end it equals the range passed to the constructor, because
			// the jitter is under 40, so at most index range + 6 is read from an array of range +
			// 8.
			int lotsOffset = (int) (-(translate - inset - 1.0) / ((RewardAtlas.SLOT_SIZE + OFFSET) * SCALE));
			if (this.lotsOffset != lotsOffset) {
				// One tick sound per slot passed, so a frame that skips several slots still plays
				// one tick for each of them.
				for (int i = 0; i < lotsOffset - this.lotsOffset; ++i) {
					TreasureChestScreen.this.playSound(PositionedSoundRecord.func_194007_a(SOUND_SPIN_TICK, 1.0f, 1.0f));
				}
				this.lotsOffset = lotsOffset;
			}

			// Drawing happens in doubled space, so the slot spacing of 20 used below becomes the
			// 40-pixel pitch used in the constructor.
			GlStateManager.func_179137_b(rect.getX() + translate, rect.getY() + 12, 0.0);
			GlStateManager.func_179139_a(SCALE, SCALE, SCALE);
			GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
			GlStateManager.func_179098_w();
			rewardAtlas.bindTexture();

			Tessellator tessellator = Tessellator.func_178181_a();
			BufferBuilder builder = tessellator.func_178180_c();

			builder.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181709_i);

			for (int i = 0; i < lotsOnSpin; ++i) {
				int idx = this.lotsOffset + i;
				rewardAtlas.drawSlot(builder, idx * (RewardAtlas.SLOT_SIZE + OFFSET), 0f, rouletteIdxs[idx], 1.0f);
			}

			tessellator.func_78381_a();

			GlStateManager.func_179121_F();

			texture.bind(mc.field_71446_o);
			drawSprite(spriteOverlay, rect.getX(), rect.getY());

			GL11.glDisable(GL11.GL_SCISSOR_TEST);

			// Resets the screen depth field that drawSprite and drawSlot use as the vertex z.
			TreasureChestScreen.this.field_73735_i = 0f;

			// Changes window on roulette completion.
			if (spinDuration == duration) {
				// draw runs every frame, so the trophy window replaces this one on the first frame
				// after the spin time has passed.
				setWindow(new UIWindowTrophy(TreasureChestScreen.this, source.getReward(trophyIndex)));
			}
		}

		@Override
		protected void layout(UIWindow window) {
			rect.setLocation(window.rect.getX() + 7, window.rect.getY() + 6);
		}
	}

	/**
	 * Window with a 186 by 166 form taken from the top-left of the style's form texture.
	 */
	private abstract class UIWindowBasic extends UIWindow {
		protected ResourceLocation texture = style.getFormTexture();

		private UIWindowBasic(TreasureChestScreen screen) {
			super(screen);
			rect.setSize(186, 166);
		}

		@Override
		protected void update() {
		}

		@Override
		protected void draw(int mouseX, int mouseY, float progress) {
			TreasureChestScreen.this.func_146276_q_();
			GlStateManager.func_179147_l();
			GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
			screen.field_146297_k.func_110434_K().func_110577_a(texture);
			TreasureChestScreen.this.func_73729_b(rect.getX(), rect.getY(), 0, 0, rect.getWidth(), rect.getHeight());
		}
	}

	/**
	 * First window: shows the chest and sends the open request.
	 */
	private class UIWindowContent extends UIWindowBasic {

		private final ItemStack icon = new ItemStack(source.getItem());
		private final UIComponentRewardList componentRewardList = new UIComponentRewardList();
		/**
		 * 80 by 20 button whose 128 by 64 texture holds its look for each hover state in rows
		 * stacked vertically.
		 */
		private final UITexturedButton buttonOpen = new UITexturedButton(0, 80, 20, new UITexture(style.getButtonOpenTexture(), 128, 64)) {
			@Override
			public void func_146113_a(SoundHandler soundHandlerIn) {
				// No click sound
			}
		};
		private final UIComponentTransactionMessage labelMessage = new UIComponentTransactionMessage();

		private String costStr = null;
		private String periodStr = null;

		private UIWindowContent(TreasureChestScreen screen) {
			super(screen);
		}

		@Override
		protected void init() {
			// The components and button are placed from the centred rect, so the rect must be
			// centred first.
			super.init();

			componentRewardList.layout(this);
			labelMessage.layout(this);

			// The button joins the screen's button list here, and onHide takes it out again when
			// this window is replaced or the screen closes.
			screen.field_146292_n.add(buttonOpen);
			buttonOpen.field_146128_h = rect.getX() + 17;
			buttonOpen.field_146129_i = rect.getY() + 36;
			// The message line sits 4 pixels below the button; its own layout only refreshes the
			// text.
			labelMessage.rect.setLocation(rect.getX() + 7, buttonOpen.field_146129_i + buttonOpen.field_146121_g + 4);

			// Cost text only for a positive cost, with %cost% replaced by the number.
			if (screen.source.getCost() > 0) {
				costStr = screen.style.getCostTranslate().replaceAll("%cost%", Integer.toString(screen.source.getCost()));
			} else {
				costStr = null;
			}

			DateFormat dateFormat = new SimpleDateFormat(screen.style.getPeriodDateFormat());
			Date from = screen.source.getPeriod().getFromDate();
			Date to = screen.source.getPeriod().getToDate();
			// Bit 1 marks a start date and bit 2 an end date. For example, only an end date gives
			// 2 and uses the end-only template, both dates give 3, and neither gives no period
			// text.
			switch ((from == null ? 0 : 1) + (to == null ? 0 : 2)) {
			case 1:
				periodStr = screen.style.getPeriodFromTranslate().replaceAll("%period_from%", dateFormat.format(from));
				break;
			case 2:
				periodStr = screen.style.getPeriodToTranslate().replaceAll("%period_to%", dateFormat.format(to));
				break;
			case 3:
				periodStr = screen.style.getPeriodFromToTranslate().replaceAll("%period_from%", dateFormat.format(from)).replaceAll("%period_to%", dateFormat.format(to));
				break;
			default:
				periodStr = null;
				break;
			}
		}

		@Override
		protected void onShow() {
			super.onShow();
		}

		@Override
		protected void onHide() {
			super.onHide();
			screen.field_146292_n.remove(buttonOpen);
		}

		@Override
		protected void draw(int mouseX, int mouseY, float progress) {
			super.draw(mouseX, mouseY, progress);
			if (costStr != null) {
				// Cost is drawn 57 pixels in and 24 down; the period is centred 2 pixels below the
				// bottom of the form.
				screen.func_73732_a(screen.field_146289_q, costStr, rect.getX() + 57, rect.getY() + 24, 0xFFFFFFFF);
			}
			if (periodStr != null) {
				screen.func_73732_a(screen.field_146289_q, periodStr, rect.getX() + rect.getWidth() / 2, rect.getY() + rect.getHeight() + 2, 0xFFFFFFFF);
			}

			labelMessage.draw(mouseX, mouseY, progress);

			GlStateManager.func_179094_E();
			// Chest icon at four times size, 72 pixels in from the right edge and 8 pixels down.
			GlStateManager.func_179109_b((float) rect.getX() + rect.getWidth() - 72, (float) rect.getY() + 8, 0.0F);
			GlStateManager.func_179139_a(4.0, 4.0, 4.0);
			RenderHelper.func_74520_c();
			TreasureChestScreen.this.drawItemStack(icon, 0, 0);
			RenderHelper.func_74518_a();
			GlStateManager.func_179140_f();
			GlStateManager.func_179147_l();
			GlStateManager.func_179112_b(770, 771);
			GlStateManager.func_179121_F();

			componentRewardList.draw(mouseX, mouseY, progress);

			drawButtons(mouseX, mouseY, progress);
		}

		@Override
		protected boolean keyTyped(char keyChar, int keyCode) {
			// Never handles a key, so Escape closes the screen from this window.
			return false;
		}

		@Override
		protected void update() {
			componentRewardList.update();
		}

		@Override
		protected void actionPerformed(GuiButton btn) {
			// Only sends the request; this window stays until open is called on the screen.
			if (btn == buttonOpen) {
				TreasureChestMod.getNetworkManager().getChannel().sendToServer(new CPacketOpenChest());
			}
		}
	}

	/**
	 * Receives the content window's reward list, so the slots already revealed stay revealed
	 * during the spin.
	 */
	private class UIWindowRoulette extends UIWindowBasic {
		private final UIComponentRoulette componentRoulette;
		private final UIComponentRewardList componentRewardList;

		private UIWindowRoulette(TreasureChestScreen screen, UIComponentRoulette componentRoulette, UIComponentRewardList componentRewardList) {
			super(screen);
			this.componentRoulette = componentRoulette;
			this.componentRewardList = componentRewardList;
		}

		@Override
		protected void init() {
			super.init();

			componentRoulette.layout(this);
			componentRewardList.layout(this);
		}

		@Override
		protected void update() {
			super.update();

			componentRoulette.update();
			componentRewardList.update();
		}

		@Override
		protected void onShow() {
			super.onShow();
			playSound(PositionedSoundRecord.func_194007_a(SOUND_SPIN_START, 1.0f, 1.0f));
		}

		@Override
		protected void draw(int mouseX, int mouseY, float progress) {
			super.draw(mouseX, mouseY, progress);
			componentRoulette.draw(mouseX, mouseY, progress);
			componentRewardList.draw(mouseX, mouseY, progress);
		}

		@Override
		protected boolean keyTyped(char keyChar, int keyCode) {
			// Handles every key, so Escape cannot close the screen during the spin.
			return true;
		}

	}

	/**
	 * Shows the won reward enlarged on a background chosen by rarity, with an accept button that
	 * closes the screen.
	 */
	private class UIWindowTrophy extends UIWindow {
		private static final int SCALE = 6;

		private final Reward reward;
		private final UISprite texture;

		private final UITexturedButton buttonAccept = new UITexturedButton(0, 80, 20, new UITexture(style.getButtonAcceptTexture(), 128, 64));

		private UIWindowTrophy(TreasureChestScreen screen, Reward reward) {
			super(screen);
			buttonAccept.field_146124_l = false; // To disable button until server response.
			rect.setSize(186, 166);
			this.reward = reward;
			// Rarity-specific background, cut to the window size from a 256 by 256 texture.
			this.texture = UISprite.getSprite(new UITexture(style.getTrophyBackgroundTexture(reward.getRarity()), 256, 256), 0, 0, rect.getWidth(), rect.getHeight());
		}

		@Override
		protected void update() {
		}

		@Override
		protected void init() {
			super.init();
			screen.field_146292_n.add(buttonAccept);
			// Centred and flush with the bottom edge: (186 - 80) / 2 = 53 pixels in.
			buttonAccept.field_146128_h = rect.getX() + (rect.getWidth() - buttonAccept.field_146120_f) / 2;
			buttonAccept.field_146129_i = rect.getY() + rect.getHeight() - buttonAccept.field_146121_g;
		}

		@Override
		protected void draw(int mouseX, int mouseY, float progress) {
			TreasureChestScreen.this.func_146276_q_();
			GlStateManager.func_179147_l();
			GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
			texture.getTexture().bind(TreasureChestScreen.this.field_146297_k.field_71446_o);
			TreasureChestScreen.this.drawSprite(texture, rect.getX(), rect.getY());

			GlStateManager.func_179094_E();
			// Icon area is 18 * 6 = 108 pixels, offset (186 - 108) / 2 = 39 across and (166 - 108)
			// / 2 = 29 down.
			final int size = RewardAtlas.SLOT_SIZE * SCALE;
			GlStateManager.func_179109_b((float) rect.getX() + (rect.getWidth() - size) / 2, (float) rect.getY() + (rect.getHeight() - size) / 2, 0.0F);
			GlStateManager.func_179152_a(SCALE, SCALE, 1.0f);

			GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
			RenderHelper.func_74520_c();
			TreasureChestScreen.this.drawRewardIcon(reward, 0, 0);
			RenderHelper.func_74518_a();
			GlStateManager.func_179140_f();
			GlStateManager.func_179147_l();
			GlStateManager.func_179112_b(770, 771);

			GlStateManager.func_179140_f();
			GlStateManager.func_179147_l();
			GlStateManager.func_179121_F();

			drawButtons(mouseX, mouseY, progress);
		}

		@Override
		protected void onShow() {
			super.onShow();

			// Runs after init in setWindow, so the rarity sound plays and the packet is sent once
			// for each trophy window shown.
			TreasureChestScreen.this.playSound(PositionedSoundRecord.func_194007_a(reward.getRarity().getSound(), 1.0f, 1.0f));

			// Notify Server that player has seen roulette
			TreasureChestMod.getNetworkManager().getChannel().sendToServer(new CPacketChestTrophy());
		}

		@Override
		protected void actionPerformed(GuiButton btn) {
			if (btn == buttonAccept) {
				TreasureChestScreen.this.closeGui();
			}
		}

		@Override
		protected boolean keyTyped(char keyChar, int keyCode) {
			// While the button is disabled every key is handled, so Escape cannot close; once it
			// is enabled, Enter closes, and other keys fall through so Escape also closes.
			if (buttonAccept.field_146124_l) {
				if (keyCode == Keyboard.KEY_RETURN) {
					TreasureChestScreen.this.closeGui();
					return true;
				}
				return false;
			}
			return true;
		}

	}

	/**
	 * Timed text line that fades in over 100 ms, stays opaque, and fades out over the last second
	 * of its 3 seconds.
	 */
	private class UIComponentTransactionMessage extends UIComponent {
		private static final long SHOW_DURATION = 100L; // Milliseconds
		private static final long HIDE_DURATION = 1000L; // Milliseconds
		private static final long TOTAL_DURATION = 3000L; // Milliseconds

		private TransactionMessage msg = null;
		private String text;
		private long timestamp = 0L;

		private UIComponentTransactionMessage() {
		}

		@Override
		protected void update() {
		}

		@Override
		protected void draw(int mouseX, int mouseY, float progress) {
			// Example: at 50 ms alpha is 5 + 125 = 130, and at 2500 ms it is 255 - 125 = 130. With
			// the initial timestamp of 0 the elapsed time is far over 3000, so nothing is drawn
			// until set is called.
			long duration = System.currentTimeMillis() - timestamp;
			if (duration >= 0 && duration <= TOTAL_DURATION) {
				int alpha = 0xFF;
				if (duration < SHOW_DURATION) { // Show phase.
					alpha = 5 + (int) (duration / (float) SHOW_DURATION * (256f - 6f));
				} else if (duration > TOTAL_DURATION - HIDE_DURATION) { // Hide phase.
					alpha = 0xFF - (int) ((duration - (TOTAL_DURATION - HIDE_DURATION)) / (float) (HIDE_DURATION) * (256f - 6f));
				}
				// Alpha goes into the top byte above white.
				TreasureChestScreen.this.func_73731_b(TreasureChestScreen.this.field_146289_q, text, rect.getX(), rect.getY(), (0xFFFFFF + ((alpha & 0xFF) << 24)));
			}
		}

		@Override
		protected void layout(UIWindow window) {
			// Position is assigned by the content window's init; layout only refreshes the text.
			updateLocale();
		}

		/**
		 * Sets transaction message,
		 * Resets timestamp to current referenced time,
		 * Updates language.
		 * 
		 * @param msg
		 *            Transaction message information.
		 */
		private void set(TransactionMessage msg) {
			this.msg = msg;
			this.timestamp = System.currentTimeMillis();
			updateLocale();
		}

		/**
		 * Updates translated text message.
		 */
		private void updateLocale() {
			if (msg != null) {
				// With no message set, the previous text stays.
				text = style.getTransactionMessageTranslate(msg);
			}
		}
	}

	/**
	 * Button drawn from a texture whose rows each hold one hover state, in place of the inherited
	 * look.
	 */
	private class UITexturedButton extends GuiButton {
		private final UITexture texture;
		private final float u;
		private final float v;

		public UITexturedButton(int id, int width, int height, UITexture texture) {
			super(id, 0, 0, "");
			this.texture = texture;
			this.field_146120_f = width;
			this.field_146121_g = height;
			// Fractions of the texture one button covers: 80 / 128 = 0.625 across and 20 / 64 =
			// 0.3125 down, so hover state 1 samples rows 0.3125 to 0.625.
			this.u = this.field_146120_f / (float) texture.getWidth();
			this.v = this.field_146121_g / (float) texture.getHeight();
		}

		@Override
		public void func_191745_a(Minecraft minecraft, int mouseX, int mouseY, float partialTicks) {
			if (this.field_146125_m) {
				GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
				// Hover uses half-open bounds, the same as the reward grid hit test.
				this.field_146123_n = mouseX >= this.field_146128_h && mouseY >= this.field_146129_i && mouseX < this.field_146128_h + this.field_146120_f
						&& mouseY < this.field_146129_i + this.field_146121_g;
				int hoverState = this.func_146114_a(this.field_146123_n);
				GlStateManager.func_179147_l();
				OpenGlHelper.func_148821_a(770, 771, 1, 0);
				GlStateManager.func_179112_b(770, 771);
				texture.bind(minecraft.field_71446_o);
				TreasureChestScreen.this.drawSprite(field_146128_h, field_146129_i, field_146120_f, field_146121_g, 0.0f, hoverState * v, u, (hoverState + 1) * v);
				this.func_146119_b(minecraft, mouseX, mouseY);
			}
		}
	}

	/**
	 * Offscreen framebuffer holding each reward's rarity slot and item icon in a grid of 7 per
	 * row, rendered at scaleFactor resolution so slots stay sharp when drawSlot samples them.
	 */
	private class RewardAtlas {
		public static final int SLOT_SIZE = 18;

		private final ResourceLocation slotBackgroundTexture;
		private final int scaleFactor;
		private final int textureSize;
		private final int spriteSize;

		private Framebuffer itemFramebuffer;
		private Framebuffer slotFramebuffer;

		public RewardAtlas(ResourceLocation slotBackgroundTexture, int scaleFactor) {
			this.slotBackgroundTexture = slotBackgroundTexture;
			this.scaleFactor = scaleFactor;
			// Example: scaleFactor 4 gives 72-pixel sprites; seven of them need 504, so dim grows
			// from 128 to 512.
			this.spriteSize = SLOT_SIZE * scaleFactor;
			// Smallest power of two (at least 128) that fits seven sprites in a row
			int dim;
			for (dim = 128; dim < spriteSize * 7; dim *= 2) {
			}
			this.textureSize = dim;
		}

		private int lastFBO = -1;

		/**
		 * One saved slot, read from the GL state; a second push before a pop overwrites the first.
		 */
		private void pushFBO() {
			lastFBO = GL11.glGetInteger(36006);
		}

		private void popFBO() {
			OpenGlHelper.func_153171_g(OpenGlHelper.field_153198_e, lastFBO);
		}

		public void create() {
			// Built only once per atlas object; the screen makes a new atlas on each init.
			if (slotFramebuffer == null) {
				pushFBO();
				slotFramebuffer = new Framebuffer(textureSize, textureSize, true);
				GL11.glTexParameteri(3553, 10241, 9729);
				GL11.glTexParameteri(3553, 10240, 9729);
				GL11.glTexParameteri(3553, 10242, 10496);
				GL11.glTexParameteri(3553, 10243, 10496);
				popFBO();
			}
		}

		public void release() {
			if (slotFramebuffer != null) {
				slotFramebuffer.func_147608_a();
			}
		}

		/**
		 * Renders slot backgrounds and reward icons into the atlas framebuffer.
		 */
		public void update() {
			// Saves the binding and matrices, sets an orthographic projection over the whole
			// texture with y pointing down so slot pixels map directly, renders, then restores it
			// all in reverse order.
			pushFBO();
			GlStateManager.func_179147_l();
			GL11.glPushAttrib(2048);
			GL11.glMatrixMode(5889);
			GlStateManager.func_179094_E();
			GL11.glLoadIdentity();
			GL11.glViewport(0, 0, textureSize, textureSize);
			// Depth range and the later translation scale with scaleFactor, which puts z 0 in the
			// middle of the range.
			GL11.glOrtho(0.0, textureSize, textureSize, 0.0, 1000.0 * scaleFactor, 3000.0 * scaleFactor);
			GL11.glMatrixMode(5888);
			GlStateManager.func_179094_E();
			GL11.glLoadIdentity();
			GlStateManager.func_179137_b(0.0, 0.0, -2000.0 * scaleFactor);

			slotFramebuffer.func_147610_a(true);
			GlStateManager.func_179082_a(slotFramebuffer.field_147625_i[0], slotFramebuffer.field_147625_i[1], slotFramebuffer.field_147625_i[2],
					slotFramebuffer.field_147625_i[3]);
			int mask = 16384;
			// The clear mask is widened, and a depth clear value set, only when this framebuffer
			// flag is on.
			if (slotFramebuffer.field_147619_e) {
				GlStateManager.func_179151_a(1.0);
				mask |= 0x100;
			}
			GlStateManager.func_179086_m(mask);

			renderSlots();

			GL11.glMatrixMode(5889);
			GlStateManager.func_179121_F();
			GL11.glMatrixMode(5888);
			GlStateManager.func_179121_F();
			GL11.glPopAttrib();
			popFBO();
		}

		/**
		 * Items are drawn in slot units, scaled by scaleFactor and inset one unit, using the same
		 * 7-column layout, so item i lands inside sprite i.
		 */
		private void renderItems() {
			GlStateManager.func_179094_E();
			GlStateManager.func_179152_a(scaleFactor, scaleFactor, scaleFactor);
			Reward[] rewards = source.getRewards();
			GlStateManager.func_179147_l();
			GlStateManager.func_179112_b(770, 771);
			RenderHelper.func_74520_c();
			for (int i = 0; i < rewards.length; ++i) {
				GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
				TreasureChestScreen.this.drawRewardIcon(rewards[i], i % 7 * SLOT_SIZE + 1, i / 7 * SLOT_SIZE + 1);
			}
			RenderHelper.func_74518_a();
			GlStateManager.func_179121_F();
		}

		/**
		 * Slot backgrounds come first so the items drawn by renderItems at the end sit on top of
		 * them.
		 */
		private void renderSlots() {
			GlStateManager.func_179147_l();
			GlStateManager.func_179112_b(770, 771);
			Reward[] rewards = source.getRewards();
			field_146297_k.field_71446_o.func_110577_a(slotBackgroundTexture);
			GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
			float u = 0.140625f;
			float v = 0.5625f;
			for (int i = 0; i < rewards.length; ++i) {
				// Rarity ordinal picks a cell of the slot texture, 7 per row; ordinal 8 is column
				// 1, row 1.
				int rarityIndex = rewards[i].getRarity().ordinal();
				TreasureChestScreen.this.drawSprite(i % 7 * spriteSize, i / 7 * spriteSize, spriteSize, spriteSize, rarityIndex % 7 * u, rarityIndex / 7 * v,
						(rarityIndex % 7 + 1) * u, (rarityIndex / 7 + 1) * v);
			}
			renderItems();
		}

		/**
		 * Reads sprite index from the atlas. Example: sprite 72 and texture 512 give uv 0.140625,
		 * so index 8 has minU 0.140625 and minV 0.859375. V runs from 1 downward because
		 * framebuffer rows start at the bottom, and offsetUV pulls the far edges in by an eighth
		 * of a texel.
		 */
		public void drawSlot(BufferBuilder bufferBuilder, float x, float y, int index, float opacity) {
			float uv = (float) spriteSize / textureSize;
			float offsetUV = 0.125f / textureSize;
			float minU = index % 7 * uv;
			float minV = 1.0f - index / 7 * uv;
			float maxU = (index % 7 + 1) * uv - offsetUV;
			float maxV = 1.0f - (index / 7 + 1) * uv + offsetUV;
			bufferBuilder.func_181662_b(x, y + SLOT_SIZE, field_73735_i).func_187315_a(minU, maxV).func_181666_a(1.0f, 1.0f, 1.0f, opacity).func_181675_d();
			bufferBuilder.func_181662_b(x + SLOT_SIZE, y + SLOT_SIZE, field_73735_i).func_187315_a(maxU, maxV).func_181666_a(1.0f, 1.0f, 1.0f, opacity).func_181675_d();
			bufferBuilder.func_181662_b(x + SLOT_SIZE, y, field_73735_i).func_187315_a(maxU, minV).func_181666_a(1.0f, 1.0f, 1.0f, opacity).func_181675_d();
			bufferBuilder.func_181662_b(x, y, field_73735_i).func_187315_a(minU, minV).func_181666_a(1.0f, 1.0f, 1.0f, opacity).func_181675_d();
		}

		public void bindTexture() {
			slotFramebuffer.func_147612_c();
		}
	}

	/**
	 * source supplies rewards, cost and period; style supplies textures and text; rewardAtlas is
	 * rebuilt on each init; window is the current UI state.
	 */
	private final CTreasureChest source;
	private final UIStyle style;
	private RewardAtlas rewardAtlas;

	private UIWindow window;

	public TreasureChestScreen(CTreasureChest chest) {
		super(new Container() {
			@Override
			public boolean func_75145_c(EntityPlayer player) {
				return !player.field_70128_L;
			}
		});
		this.source = chest;
		this.style = UIStyle.getStyleOrDefault(chest.getStyle());
	}

	/**
	 * Order matters: the old window removes its buttons before the new one adds its own in init,
	 * and onShow sounds and packets fire only after layout.
	 */
	private void setWindow(UIWindow window) {
		if (this.window != null) {
			this.window.onHide();
		}
		this.window = window;
		this.window.init();
		this.window.onShow();
	}

	@Override
	public void func_73866_w_() {
		this.field_146297_k.field_71439_g.field_71070_bA = this.field_147002_h;

		ScaledResolution resolution = new ScaledResolution(this.field_146297_k);
		// Atlas is rebuilt at twice the current GUI scale on every init, so a resize gets a
		// matching resolution; the old one is released first.
		int scale = resolution.func_78325_e() * 2;
		if (rewardAtlas != null) {
			rewardAtlas.release();
			rewardAtlas = null;
		}
		if (rewardAtlas == null) {
			rewardAtlas = new RewardAtlas(style.getRaritySlotTexture(), scale);
			rewardAtlas.create();
		}

		// First init shows the content window; later inits only lay out the current window again.
		if (this.window == null) {
			setWindow(new UIWindowContent(this));
		} else {
			this.window.init();
		}
	}

	@Override
	public void func_73876_c() {
		window.update();
	}

	@Override
	protected void func_73869_a(char keyChar, int keyCode) {
		// Escape closes only if the current window did not handle the key.
		if (!window.keyTyped(keyChar, keyCode) && keyCode == Keyboard.KEY_ESCAPE) {
			this.closeGui();
		}
	}

	protected void closeGui() {
		this.field_146297_k.field_71439_g.func_71053_j();
	}

	@Override
	protected void func_146284_a(GuiButton btn) {
		window.actionPerformed(btn);
	}

	@Override
	public void func_146281_b() {
		// Hides the window so its buttons are removed, then frees the atlas.
		super.func_146281_b();
		if (this.window != null) {
			this.window.onHide();
		}
		if (rewardAtlas != null) {
			rewardAtlas.release();
		}
	}

	@Override
	public boolean func_73868_f() {
		return false;
	}

	@Override
	public void func_73863_a(int mouseX, int mouseY, float progress) {
		GlStateManager.func_179092_a(516, 0.0F);
		GlStateManager.func_179098_w();
		GlStateManager.func_179091_B();
		// Atlas is re-rendered every frame before the window draws, since each window samples
		// slots from it.
		rewardAtlas.update();
		GlStateManager.func_179140_f();
		GlStateManager.func_179147_l();
		GlStateManager.func_179103_j(7425);
		GlStateManager.func_179092_a(516, 0.0F);
		GlStateManager.func_179112_b(770, 771);

		// The inherited draw is not called, so the current window does all the drawing.
		window.draw(mouseX, mouseY, progress);

		GlStateManager.func_179103_j(7424);
		GlStateManager.func_179092_a(516, 0.1F);
	}

	@Override
	protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
		// Stub
	}

	/**
	 * Draws both inherited lists with the mouse position; windows call this last so buttons sit on
	 * top.
	 */
	private void drawButtons(int mouseX, int mouseY, float progress) {
		int i;
		for (i = 0; i < this.field_146292_n.size(); ++i) {
			this.field_146292_n.get(i).func_191745_a(this.field_146297_k, mouseX, mouseY, progress);
		}
		for (i = 0; i < this.field_146293_o.size(); ++i) {
			this.field_146293_o.get(i).func_146159_a(this.field_146297_k, mouseX, mouseY);
		}
	}

	private void playSound(ISound sound) {
		this.field_146297_k.func_147118_V().func_147682_a(sound);
	}

	/**
	 * Draws at the sprite's rounded size. The two overloads below each open and draw their own
	 * batch, and the last one only appends a quad in bottom-left, bottom-right, top-right,
	 * top-left order at the screen depth.
	 */
	private void drawSprite(UISprite sprite, float x, float y) {
		drawSprite(sprite, x, y, sprite.getRoundWidth(), sprite.getRoundHeight());
	}

	private void drawSprite(UISprite sprite, float x, float y, float width, float height) {
		Tessellator tessellator = Tessellator.func_178181_a();
		BufferBuilder builder = tessellator.func_178180_c();
		builder.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
		drawSprite(builder, x, y, width, height, sprite.getMinU(), sprite.getMinV(), sprite.getMaxU(), sprite.getMaxV());
		tessellator.func_78381_a();
	}

	private void drawSprite(float x, float y, float width, float height, float minU, float minV, float maxU, float maxV) {
		Tessellator tessellator = Tessellator.func_178181_a();
		BufferBuilder builder = tessellator.func_178180_c();
		builder.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
		drawSprite(builder, x, y, width, height, minU, minV, maxU, maxV);
		tessellator.func_78381_a();
	}

	private void drawSprite(BufferBuilder bufferBuilder, float x, float y, float width, float height, float minU, float minV, float maxU, float maxV) {
		bufferBuilder.func_181662_b(x, y + height, this.field_73735_i).func_187315_a(minU, maxV).func_181675_d();
		bufferBuilder.func_181662_b(x + width, y + height, this.field_73735_i).func_187315_a(maxU, maxV).func_181675_d();
		bufferBuilder.func_181662_b(x + width, y, this.field_73735_i).func_187315_a(maxU, minV).func_181675_d();
		bufferBuilder.func_181662_b(x, y, this.field_73735_i).func_187315_a(minU, minV).func_181675_d();
	}

	private void drawRewardIcon(Reward reward, int x, int y) {
		drawItemStack(reward.getIcon(), x, y);
	}

	/**
	 * Uses the item's own font if it has one, otherwise the screen font. Depth is raised by 200
	 * for the item and restored afterwards so later drawing is unaffected.
	 */
	private void drawItemStack(ItemStack itemStack, int x, int y) {
		FontRenderer font = null;
		if (itemStack != null) {
			font = itemStack.func_77973_b().getFontRenderer(itemStack);
		}
		if (font == null) {
			font = this.field_146289_q;
		}

		this.field_73735_i += 200.0f; // Raise z so the item renders above the background
		RenderItem renderItem = Minecraft.func_71410_x().func_175599_af();
		renderItem.func_180450_b(itemStack, x, y);
		renderItem.func_180453_a(font, itemStack, x, y, null);
		this.field_73735_i -= 200.0f;
	}

	/**
	 * Only acts from the content window: 10 seconds and a range of 30 to 39 slots, reusing that
	 * window's reward list.
	 */
	public void open(int trophyIndex) {
		if (window instanceof UIWindowContent) {
			setWindow(new UIWindowRoulette(this, new UIComponentRoulette(10, 30 + RANDOM.nextInt(10), trophyIndex),
					((UIWindowContent) window).componentRewardList));
		}
	}

	/**
	 * Ignored unless the trophy window is current.
	 */
	public void dispatch() {
		if (window instanceof UIWindowTrophy) {
			((UIWindowTrophy) window).buttonAccept.field_146124_l = true; // Enables button.
		}
	}

	/**
	 * Ignored unless the content window is current; setting a message restarts its fade.
	 */
	public void showMessage(TransactionMessage message) {
		if (window instanceof UIWindowContent) {
			((UIWindowContent) window).labelMessage.set(message);
		}
	}

}
