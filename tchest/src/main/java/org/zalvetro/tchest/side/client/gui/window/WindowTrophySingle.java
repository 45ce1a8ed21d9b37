/*
 * Presents one won reward: its icon drawn six times larger in the middle of a frame chosen by
 * rarity, with an accept button below. Showing the window plays a sound named after the rarity and
 * sends a CLOSE interact message to the server. The button starts disabled and fireDispatch
 * enables it; after that a click or Enter closes the screen.
 */
package org.zalvetro.tchest.side.client.gui.window;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Dimension;
import org.zalvetro.tchest.TreasureChestMod;
import org.zalvetro.tchest.common.content.Reward;
import org.zalvetro.tchest.common.network.message.MessageChestInteract;
import org.zalvetro.tchest.side.client.gui.ScreenTreasureChest;
import org.zalvetro.tchest.side.client.gui.comp.TexturedButton;
import org.zalvetro.tchest.side.client.gui.utils.RenderUtils;
import org.zalvetro.tchest.side.client.gui.utils.texture.Icon;
import org.zalvetro.tchest.side.client.gui.utils.texture.Sprite;
import org.zalvetro.tchest.side.client.gui.utils.texture.Texture;

public class WindowTrophySingle extends WindowChest {
	// _____ Constants __________________________________ @formatter:off

	private static final int SCALE = 6;

	// _____ Fields _____________________________________________________________

	private final Reward reward;
	private final Icon frame;

	private final TexturedButton buttonAccept;

	// _____ Construction _______________________________________________________

	public WindowTrophySingle(ScreenTreasureChest screen, Reward reward) {
		super(screen);

		// Fixed 186 x 166 window; the frame is cut from the top-left of a 256 x 256 texture at
		// that same size.
		getRect().setSize(186, 166);
		this.reward = reward;

		buttonAccept = new TexturedButton(0, 80, 20, Texture.ofResource(getContent().getStyle().getButtonAcceptTexture(), new Dimension(128, 64)));
		// Starts disabled, and keyTyped reads the same flag, so Enter is not acted on until
		// fireDispatch enables it.
		buttonAccept.field_146124_l = false;

		frame = Sprite.ofRegion(
				Texture.ofResource(getContent().getStyle().getTrophyBackgroundTexture(reward.getRarity()), new Dimension(256, 256)),
				0, 0, getRect().getWidth(), getRect().getHeight()
		).asIcon();
	}

	// _____ Methods ____________________________________________________________

	@Override
	public void fireDispatch() {
		super.fireDispatch();
		buttonAccept.field_146124_l = true;
	}

	@Override
	public void update() {/* NOP */}

	@Override
	public void init() {
		super.init();

		addButton(buttonAccept);
		buttonAccept.field_146128_h = getRect().getX() + (getRect().getWidth() - buttonAccept.field_146120_f) / 2;
		// The button is centred horizontally and flush with the window's bottom edge.
		buttonAccept.field_146129_i = getRect().getY() + (getRect().getHeight() - buttonAccept.field_146121_g);
	}

	@Override
	public void draw(int mouseX, int mouseY, float progress) {
		Minecraft mc = Minecraft.func_71410_x();
		drawBackground();
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glColor4f(1, 1, 1, 1);

		frame.draw(mc, getRect().getX(), getRect().getY(), getRect().getWidth(), getRect().getHeight());

		GL11.glPushMatrix();
		// The icon is drawn at 0, 0 in a space scaled by 6, so 16 units become 96 px; centring
		// gives offsets of (186 - 96) / 2 = 45 and (166 - 96) / 2 = 35.
		int size = 16 * SCALE;
		GL11.glTranslatef(getRect().getX() + (getRect().getWidth() - size) / 2,
						  getRect().getY() + (getRect().getHeight() - size) / 2, 0F);
		GL11.glScalef(SCALE, SCALE, 1F);
		GL11.glColor4f(1F, 1F, 1F, 1F);

		// Icon drawing is bracketed by the two RenderHelper calls; afterwards lighting is off and
		// alpha blending is set again before the buttons are drawn.
		RenderHelper.func_74520_c();
		RenderUtils.drawRewardIcon(rewardItemRender, mc.field_71466_p, this.reward, 0, 0);
		RenderHelper.func_74518_a();
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glPopMatrix();

		drawButtons(mouseX, mouseY, progress);
	}

	@Override
	public void onShow() {
		super.onShow();

		// The sound name comes from the rarity's enum name in lower case, so each rarity needs its
		// own trophy_ sound entry.
		RenderUtils.playSound(PositionedSoundRecord
				.func_147673_a(new ResourceLocation("treasure_chest:trophy_" + this.reward.getRarity().name().toLowerCase())));
		TreasureChestMod.getNetworkManager().getChannel()
				.sendToServer(new MessageChestInteract(MessageChestInteract.InteractType.CLOSE));
	}

	@Override
	public void actionPerformed(GuiButton btn) {
		if (btn == buttonAccept)
			getScreen().close();
	}

	@Override
	public boolean keyTyped(char keyChar, int keyCode) {
		// While the button is disabled every key returns true; once enabled, Enter closes the
		// screen and returns true, and other keys return false.
		if (buttonAccept.field_146124_l) {
			if (keyCode == Keyboard.KEY_RETURN) {
				getScreen().close();
				return true;
			}
			return false;
		}
		return true;
	}
}
