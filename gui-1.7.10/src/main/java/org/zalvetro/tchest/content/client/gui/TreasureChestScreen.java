/*
 * Runs the client-side treasure chest screen: a form showing the chest's reward grid, cost and
 * date range with an open button that sends CPacketOpenChest, then a roulette that spins to a
 * given reward index, then a trophy view of that reward. Only one UIWindow is active at a time,
 * and every update, key, button press and frame is forwarded to it; setWindow swaps it by hiding
 * the old window, then laying out and showing the new one. Outside code moves the flow on through
 * open, dispatch and showMessage, and each acts only when the matching window is active. All
 * reward icons come from a RewardAtlas, which re-renders into two offscreen framebuffers each
 * frame before the window draws and is released in func_146281_b.
 */
package org.zalvetro.tchest.content.client.gui;

import codechicken.nei.VisiblityData;
import codechicken.nei.api.INEIGuiHandler;

import cpw.mods.fml.common.Optional;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiLabel;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.MinecraftForgeClient;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.util.Rectangle;
import org.zalvetro.tchest.TreasureChestMod;
import org.zalvetro.tchest.content.Reward;
import org.zalvetro.tchest.content.TransactionMessage;
import org.zalvetro.tchest.content.client.CTreasureChest;
import org.zalvetro.tchest.content.client.network.CPacketChestTrophy;
import org.zalvetro.tchest.content.client.network.CPacketOpenChest;

/**
 * The NEI interface is declared through FML Optional, so it only applies when the NotEnoughItems
 * mod is present.
 */
@SideOnly(Side.CLIENT)
@Optional.Interface(iface = "codechicken.nei.api.INEIGuiHandler", modid = "NotEnoughItems")
public class TreasureChestScreen extends GuiContainer implements INEIGuiHandler
{
	/**
	 * One shared generator supplies the spin length, the random stop offset inside the trophy cell
	 * and the filler lots of the roulette strip.
	 */
	private static final Random RANDOM = new Random();

	private final CTreasureChest source;
	private final UIStyle style;
	private final RewardItemRender rewardItemRender = new RewardItemRender();

	/**
	 * Built on the first func_73866_w_ call and kept across later calls; its GL objects are freed
	 * in func_146281_b.
	 */
	private RewardAtlas rewardAtlas;
	
	/**
	 * The active window; it is null only until the first func_73866_w_ call, and every input,
	 * update and draw call is forwarded to it.
	 */
	private UIWindow window;
	
	public TreasureChestScreen(CTreasureChest chest)
	{
		// The container adds no slots, and it stays valid only while the player's field_70128_L
		// flag is false.
		super(new Container()
		{
			@Override
			public boolean func_75145_c(EntityPlayer player) { return !player.field_70128_L; }
		});
		
		source = chest;
		style = UIStyle.getStyleOrDefault(chest.getStyle());
	}
	
	/**
	 * The old window's onHide runs first so it can remove its buttons from field_146292_n before
	 * the new window's init adds its own and positions itself against the screen size; onShow runs
	 * last, after layout.
	 */
	private void setWindow(UIWindow window)
	{
		if (this.window != null) this.window.onHide();
		this.window = window;
		window.init();
		window.onShow();
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public void func_73866_w_()
	{
		// Assigns this screen's container to the player's field_71070_bA.
		field_146297_k.field_71439_g.field_71070_bA = field_147002_h;
		
		// The atlas is created only once, so calling this method again on resize does not allocate
		// a second set of framebuffers.
		if (rewardAtlas == null)
		{
			rewardAtlas = new RewardAtlas();
			rewardAtlas.create();
		}

		// The first call builds the content window through setWindow; later calls only re-run init
		// so the current window lays out again without replaying its onShow sound or packet.
		if (window == null)
			setWindow(new UIWindowContent(this));
		else
			window.init();
	}
	
	@Override
	public void func_73876_c()
	{
		window.update();
	}
	
	@Override
	protected void func_73869_a(char keyChar, int keyCode)
	{
		// The window decides first: the screen closes only when the window returns false and the
		// key code is 1. The roulette window always returns true, and the trophy window returns
		// true while its accept button is disabled, so neither can be closed this way at those
		// times.
		if (!window.keyTyped(keyChar, keyCode) && keyCode == 1)
			closeGui();
	}
	
	protected void closeGui()
	{
		field_146297_k.field_71439_g.func_71053_j();
	}
	
	@Override
	protected void func_146284_a(GuiButton btn)
	{
		window.actionPerformed(btn);
	}
	
	@Override
	public void func_146281_b()
    {
        super.func_146281_b();
        
        // The window gets onHide here as well, so its buttons are removed even when the screen
        // closes without a window swap.
        if (window != null) window.onHide();
        
        rewardAtlas.release();
    }
	
	@Override
	public boolean func_73868_f() { return false; }

	@Override
	public void func_73863_a(int mouseX, int mouseY, float progress)
	{
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.0F);
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);

        // The atlas is rebuilt before anything else is drawn, so the roulette and reward grid
        // sample icons rendered in this same frame.
        rewardAtlas.update();
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glShadeModel(GL11.GL_SMOOTH);
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.0F);
        GL11.glBlendFunc(770, 771);
		
        // The superclass draw method is not called, so the window's draw produces everything on
        // screen, including buttons through drawButtons.
        window.draw(mouseX, mouseY, progress);
        
		GL11.glShadeModel(GL11.GL_FLAT);
		GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
	}
	
	/**
	 * Left empty so that no GuiContainer background is drawn behind the window.
	 */
	@Override
	protected void func_146976_a(float partialTicks, int mouseX, int mouseY) { }
	
	/**
	 * Buttons and labels are drawn by hand because the superclass draw that would normally draw
	 * them is skipped.
	 */
	private void drawButtons(int mouseX, int mouseY, float progress)
	{
		for (int i = 0; i < field_146292_n.size(); ++ i)
		{
			((GuiButton) field_146292_n.get(i)).func_146112_a(field_146297_k, mouseX, mouseY);
        }

        for (int i = 0; i < field_146293_o.size(); ++ i)
        {
            ((GuiLabel) field_146293_o.get(i)).func_146159_a(field_146297_k, mouseX, mouseY);
        }
	}
	
	private void playSound(ISound sound)
	{
		field_146297_k.func_147118_V().func_147682_a(sound);
	}
	
	private void drawSprite(UISprite sprite, float x, float y)
	{
		drawSprite(sprite, x, y, sprite.getRoundWidth(), sprite.getRoundHeight());
	}
	
	/**
	 * Wraps one quad in its own tessellator draw; the roulette and reward grid instead call the
	 * tessellator overload directly to batch many quads into one draw.
	 */
	private void drawSprite(UISprite sprite, float x, float y, float width, float height)
	{
		final Tessellator tessellator = Tessellator.field_78398_a;
		tessellator.func_78382_b();
		drawSprite(tessellator, x, y, width, height, sprite.getMinU(), sprite.getMinV(), sprite.getMaxU(), sprite.getMaxV());
		tessellator.func_78381_a();
	}
	
	private void drawSprite(float x, float y, float width, float height, float minU, float minV, float maxU, float maxV)
	{
		final Tessellator tessellator = Tessellator.field_78398_a;
		tessellator.func_78382_b();
		drawSprite(tessellator, x, y, width, height, minU, minV, maxU, maxV);
		tessellator.func_78381_a();
	}
	
	/**
	 * Emits the four corners counter-clockwise from bottom-left, all at depth field_73735_i,
	 * mapping minV to the top edge and maxV to the bottom edge.
	 */
	private void drawSprite(Tessellator tessellator, float x, float y, float width, float height, float minU, float minV, float maxU, float maxV)
	{
		tessellator.func_78374_a(x, y + height, field_73735_i, minU, maxV);
		tessellator.func_78374_a(x + width, y + height, field_73735_i, maxU, maxV);
		tessellator.func_78374_a(x + width, y, field_73735_i, maxU, minV);
		tessellator.func_78374_a(x, y, field_73735_i, minU, minV);
	}
	
	private void drawRewardIcon(Reward reward, int x, int y)
	{
		drawItemStack(reward.getIcon(), x, y);
	}
	
	/**
	 * Uses the item's own font renderer when it returns one and falls back to the screen font,
	 * including when the stack is null.
	 */
	private void drawItemStack(ItemStack itemStack, int x, int y)
	{
        FontRenderer font = null;
        if (itemStack != null) font = itemStack.func_77973_b().getFontRenderer(itemStack);
        if (font == null) font = field_146289_q;

        // Depth is raised by 200 only while the item is drawn and then restored, so later quads at
        // the base depth are unaffected.
        field_73735_i += 200.0F;
        rewardItemRender.renderItemAndEffectIntoGUI(font, field_146297_k.func_110434_K(), itemStack, x, y);
        rewardItemRender.renderItemOverlayIntoGUI(font, field_146297_k.func_110434_K(), itemStack, x, y);
        field_73735_i -= 200.0F;
	}
	
	/**
	 * Ignored unless the content window is active; the spin lasts 10 seconds and covers 30 to 39
	 * lots, and the content window's reward list is handed over so its reveal progress carries on
	 * into the roulette.
	 */
	public void open(int trophyIndex)
	{
		if (window instanceof UIWindowContent)
			setWindow(new UIWindowRoulette(this, new UIComponentRoulette(10, 30 + RANDOM.nextInt(10), trophyIndex), ((UIWindowContent) window).componentRewardList));
	}
	
	/**
	 * Enables the trophy window's accept button, which also makes the key handler accept the key
	 * code 28 to close; ignored in any other window.
	 */
	public void dispatch()
	{
		if (window instanceof UIWindowTrophy)
			((UIWindowTrophy) window).buttonAccept.field_146124_l = true;
	}
	
	/**
	 * Only the content window has a message label, so messages that arrive during the spin or
	 * trophy view are dropped.
	 */
	public void showMessage(TransactionMessage message)
	{
		if (window instanceof UIWindowContent)
			((UIWindowContent) window).labelMessage.set(message);
	}
	
	/**
	 * A window owns a rectangle centred on the screen, and its components position themselves
	 * relative to that rectangle in their layout methods.
	 */
	private @SideOnly(Side.CLIENT) abstract class UIWindow
	{
		protected final Rectangle rect = new Rectangle(0, 0, 0, 0);
		protected final TreasureChestScreen screen;
		
		private UIWindow(TreasureChestScreen screen)
		{
			this.screen = screen;
		}
		
		protected void init()
		{
			layout(screen.field_146294_l, screen.field_146295_m);
		}
		
		protected abstract void update();
		protected void onShow() { }
		protected void onHide() { }
		protected void layout(int screenWidth, int screenHeight)
		{
			// Centres the rectangle with integer division, e.g. a 186 by 166 window on a 427 by
			// 240 screen lands at (120, 37).
			rect.setLocation((screenWidth - rect.getWidth()) / 2, (screenHeight - rect.getHeight()) / 2);
		}
		protected abstract void draw(int mouseX, int mouseY, float progress);
		protected abstract boolean keyTyped(char keyChar, int keyCode);
		protected void actionPerformed(GuiButton btn) { }
	}
	
	/**
	 * Base for windows that draw the style's form texture as a 186 by 166 panel from its top-left
	 * corner.
	 */
	private @SideOnly(Side.CLIENT) abstract class UIWindowBasic extends UIWindow
	{
		protected ResourceLocation texture = style.getFormTexture();

		private UIWindowBasic(TreasureChestScreen screen)
		{
			super(screen);
			
			rect.setSize(186, 166);
		}
		
		@Override
		protected void update() { }
		
		@Override
		protected void draw(int mouseX, int mouseY, float progress)
		{
			func_146276_q_();
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glColor4f(1, 1, 1, 1);
			screen.field_146297_k.func_110434_K().func_110577_a(texture);
			
			func_73729_b(rect.getX(), rect.getY(), 0, 0, rect.getWidth(), rect.getHeight());
		}
	}
	
	private @SideOnly(Side.CLIENT) class UIWindowContent extends UIWindowBasic
	{
		private final ItemStack icon = new ItemStack(source.getItem());
		private final UIComponentRewardList componentRewardList = new UIComponentRewardList();		
		/**
		 * The button texture is 128 by 64 and holds 80 by 20 frames stacked vertically; the
		 * SoundHandler hook is overridden with an empty body, so this button plays no sound
		 * through it.
		 */
		private final UITexturedButton buttonOpen = new UITexturedButton(0, 80, 20, new UITexture(style.getButtonOpenTexture(), 128, 64)) { @Override public void func_146113_a(SoundHandler soundHandler) { } };
		private final UIComponentTransactionMessage labelMessage = new UIComponentTransactionMessage();
		
		/**
		 * Both strings are rebuilt in init; null means the line is not drawn.
		 */
		private String costStr = null;
		private String periodStr = null;
		
		private UIWindowContent(TreasureChestScreen screen)
		{
			super(screen);
		}
		
		@Override
		protected void init()
		{
			// super.init must run first so the rectangle is already centred when the components
			// and the button read its position.
			super.init();
			
			componentRewardList.layout(this);
			labelMessage.layout(this);
			
			screen.field_146292_n.add(buttonOpen);
			buttonOpen.field_146128_h = rect.getX() + 17;
			buttonOpen.field_146129_i = rect.getY() + 36;
			
			// Places the message 14 pixels below the button, i.e. 36 + 20 + 14 = 70 pixels below
			// the window's top edge.
			labelMessage.rect.setLocation(rect.getX() + 7, buttonOpen.field_146129_i + buttonOpen.field_146121_g + 14);
			
			// A cost of zero or less shows no cost line.
			if (screen.source.getCost() > 0)
				costStr = screen.style.getCostTranslate().replaceAll("%cost%", Integer.toString(screen.source.getCost()));
			else
				costStr = null;

			final DateFormat dateFormat = new SimpleDateFormat(screen.style.getPeriodDateFormat());
			final Date from = screen.source.getPeriod().getFromDate();
			final Date to = screen.source.getPeriod().getToDate();
			// Encodes which dates are present as bits, start as 1 and end as 2; for example, a
			// period with only an end date gives case 2 and uses the "to" template.
			switch ((from == null ? 0 : 1) + (to == null ? 0 : 2))
			{
			case 0:
				periodStr = null;
				break;
			case 1:
				periodStr = screen.style.getPeriodFromTranslate().replaceAll("%period_from%", dateFormat.format(from));
				break;
			case 2:
				periodStr = screen.style.getPeriodToTranslate().replaceAll("%period_to%", dateFormat.format(to));
				break;
			case 3:
				periodStr = screen.style.getPeriodFromToTranslate().replaceAll("%period_from%", dateFormat.format(from)).replaceAll("%period_to%", dateFormat.format(to));
				break;
			}
		}
		
		@Override
		protected void onShow() { super.onShow(); }
		
		@Override
		protected void onHide()
		{
			super.onHide();
			
			// Removing the button here is what keeps it from being drawn or clicked once the
			// roulette window takes over.
			screen.field_146292_n.remove(buttonOpen);
		}
		
		@Override
		protected void draw(int mouseX, int mouseY, float progress)
		{
			super.draw(mouseX, mouseY, progress);
			
			if (costStr != null)
				screen.func_73732_a(screen.field_146289_q, costStr, rect.getX() + 57, rect.getY() + 24, -1);
			if (periodStr != null)
				screen.func_73732_a(screen.field_146289_q, periodStr, rect.getX() + rect.getWidth() / 2, rect.getY() + rect.getHeight() + 2, -1);
			
			labelMessage.draw(mouseX, mouseY, progress);
			
			GL11.glPushMatrix();
			// At 4x scale a 16 pixel item becomes 64 pixels wide, so starting 72 pixels from the
			// right edge leaves an 8 pixel margin.
			GL11.glTranslatef(rect.getX() + rect.getWidth() - 72, rect.getY() + 8, 0);
			GL11.glScaled(4, 4, 4);
			RenderHelper.func_74520_c();
			drawItemStack(icon, 0, 0);
			// Lighting, blending and the blend function are set back after the item render so the
			// reward grid drawn next is not lit.
			RenderHelper.func_74518_a();
			GL11.glDisable(GL11.GL_LIGHTING);
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(770, 771);
			GL11.glPopMatrix();
			
			componentRewardList.draw(mouseX, mouseY, progress);
			drawButtons(mouseX, mouseY, progress);
		}
		
		@Override
		protected boolean keyTyped(char keyChar, int keyCode) { return false; }
		
		@Override
		protected void update()
		{
			componentRewardList.update();
		}
		
		@Override
		protected void actionPerformed(GuiButton btn)
		{
			// Only sends the request; the screen changes when open is later called with the trophy
			// index.
			if (btn == buttonOpen)
				TreasureChestMod.getNetworkManager().getChannel().sendToServer(new CPacketOpenChest());
		}
	}
	
	private @SideOnly(Side.CLIENT) class UIWindowTrophy extends UIWindow
	{
		/**
		 * The reward icon is drawn 6 times larger, 96 pixels for a 16 pixel item.
		 */
		private static final int SCALE = 6;
		private final Reward reward;
		private final UISprite texture;
		private final UITexturedButton buttonAccept = new UITexturedButton(0, 80, 20, new UITexture(style.getButtonAcceptTexture(), 128, 64));
		
		private UIWindowTrophy(TreasureChestScreen screen, Reward reward)
		{
			super(screen);
			
			// The button starts disabled and stays so until dispatch enables it.
			buttonAccept.field_146124_l = false;
			rect.setSize(186, 166);
			this.reward = reward;
			// The background is chosen by the reward's rarity and cut as a 186 by 166 sprite from
			// a 256 by 256 texture.
			texture = UISprite.getSprite(new UITexture(style.getTrophyBackgroundTexture(reward.getRarity()), 256, 256), 0, 0, rect.getWidth(), rect.getHeight());
		}

		@Override
		protected void update() { }
		
		@Override
		protected void init()
		{
			super.init();

			screen.field_146292_n.add(buttonAccept);
			// Centres the 80 pixel button horizontally and aligns its bottom with the window's,
			// e.g. offset (186 - 80) / 2 = 53 and y at 166 - 20 = 146 below the top.
			buttonAccept.field_146128_h = rect.getX() + (rect.getWidth() - buttonAccept.field_146120_f) / 2;
			buttonAccept.field_146129_i = rect.getY() + rect.getHeight() - buttonAccept.field_146121_g;
		}
		
		@Override
		protected void draw(int mouseX, int mouseY, float progress)
		{
			func_146276_q_();
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
			
			texture.getTexture().bind(field_146297_k.field_71446_o);
			drawSprite(texture, rect.getX(), rect.getY());
			
			GL11.glPushMatrix();
			final int size = 16 * SCALE; 
			// Centres the 96 pixel icon inside the window: offsets (186 - 96) / 2 = 45 and (166 -
			// 96) / 2 = 35.
			GL11.glTranslatef(rect.getX() + (rect.getWidth() - size) / 2, rect.getY() + (rect.getHeight() - size) / 2, 0);
			GL11.glScalef(SCALE, SCALE, 1);
			GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
			RenderHelper.func_74520_c();
			drawRewardIcon(reward, 0, 0);
			RenderHelper.func_74518_a();
			GL11.glDisable(GL11.GL_LIGHTING);
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(770, 771);
			GL11.glDisable(GL11.GL_LIGHTING);
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glPopMatrix();
			
			drawButtons(mouseX, mouseY, progress);
		}
		
		@Override
		protected void onShow()
		{
			super.onShow();
			
			// The sound name is built from the lowercased rarity name, so each rarity needs its
			// own sound entry with that name.
			playSound(PositionedSoundRecord.func_147673_a(
					new ResourceLocation("treasure_chest:trophy_" + reward.getRarity().name().toLowerCase())));
			
            // Sent when the trophy window is shown, i.e. right after the roulette stops.
            TreasureChestMod.getNetworkManager().getChannel().sendToServer(new CPacketChestTrophy());
		}
		
		@Override
		protected void actionPerformed(GuiButton btn)
		{
			if (btn == buttonAccept) closeGui();
		}

		@Override
		protected boolean keyTyped(char keyChar, int keyCode)
		{
			// While disabled, every key is swallowed; once enabled, key code 28 closes and any
			// other key returns false so the screen's own close check can run.
			if (buttonAccept.field_146124_l)
			{
				if (keyCode == 28) // return
				{
					closeGui();
					return true;
				}
				
				return false;
			}
			
			return true;
		}
	}
	
	private @SideOnly(Side.CLIENT) class UITexturedButton extends GuiButton
	{
		private final UITexture texture;
		private final float u, v;

		/**
		 * Position starts at the origin; owning windows set field_146128_h and field_146129_i in
		 * their init.
		 */
		public UITexturedButton(int id, int width, int height, UITexture texture)
		{
			super(id, 0, 0, "");
			
			this.texture = texture;
			field_146120_f = width;
			field_146121_g = height;
			// u and v are one frame's size in texture coordinates, e.g. 80 / 128 = 0.625 and 20 /
			// 64 = 0.3125.
			u = (float) field_146120_f / texture.getWidth();
			v = (float) field_146121_g / texture.getHeight();
		}
		
		@Override
        public void func_146112_a(Minecraft minecraft, int mouseX, int mouseY)
        {
            if (field_146125_m)
            {
            	GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                // Hover is computed fresh each draw from the half-open box of the button's
                // position and size.
                field_146123_n = mouseX >= field_146128_h && mouseY >= field_146129_i && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
                int frame = func_146114_a(field_146123_n);

                GL11.glEnable(GL11.GL_BLEND);
                OpenGlHelper.func_148821_a(770, 771, 1, 0);
                GL11.glBlendFunc(770, 771);

    			texture.bind(minecraft.field_71446_o);
    			// The frame number picks a row of the strip, e.g. frame 1 samples v from 0.3125 to
    			// 0.625.
    			drawSprite(field_146128_h, field_146129_i, field_146120_f, field_146121_g, 0, frame * v, u, (frame + 1) * v);
                func_146119_b(minecraft, mouseX, mouseY);
            }
        }
	}
	
	private @SideOnly(Side.CLIENT) class UIWindowRoulette extends UIWindowBasic
	{
		private final UIComponentRoulette componentRoulette;
		private final UIComponentRewardList componentRewardList;
		
		private UIWindowRoulette(TreasureChestScreen screen, UIComponentRoulette componentRoulette, UIComponentRewardList componentRewardList)
		{
			super(screen);
			
			this.componentRoulette = componentRoulette;
			this.componentRewardList = componentRewardList;
		}
		
		@Override
		protected void init()
		{
			super.init();
			
			// The roulette and the reward list must be laid out against this window's rectangle,
			// since the reward list was laid out earlier against the content window.
			componentRoulette.layout(this);
			componentRewardList.layout(this);
		}
		
		@Override
		protected void update()
		{
			super.update();
		
			componentRoulette.update();
			componentRewardList.update();
		}
		
		@Override
		protected void onShow()
		{
			super.onShow();
			
			playSound(PositionedSoundRecord.func_147673_a(new ResourceLocation("treasure_chest:spin_start")));
		}
		
		@Override
		protected void draw(int mouseX, int mouseY, float progress)
		{
			super.draw(mouseX, mouseY, progress);
			
			componentRoulette.draw(mouseX, mouseY, progress);
			componentRewardList.draw(mouseX, mouseY, progress);
		}
		
		/**
		 * Swallowing every key keeps the screen from closing while the roulette spins.
		 */
		@Override
		protected boolean keyTyped(char keyChar, int keyCode) { return true; }
	}
	
	private @SideOnly(Side.CLIENT) abstract class UIComponent
	{
		protected final Rectangle rect = new Rectangle(0, 0, 0, 0);

		protected abstract void update();
		protected abstract void draw(int mouseX, int mouseY, float progress);
		protected abstract void layout(UIWindow window);
	}
	
	private @SideOnly(Side.CLIENT) class UIComponentTransactionMessage extends UIComponent
	{
		/**
		 * Timings in milliseconds: a 100 ms fade-in, full opacity, then a 1000 ms fade-out that
		 * ends 3000 ms after set.
		 */
		private static final long SHOW_DURATION = 100;
		private static final long HIDE_DURATION = 1000;
		private static final long TOTAL_DURATION = 3000;

		private TransactionMessage msg = null;
		private long timestamp = 0;
		private String text;

		@Override
		protected void update() { }
		
		@Override
		protected void draw(int mouseX, int mouseY, float progress)
		{
			final long duration = System.currentTimeMillis() - timestamp;
			// Before the first set the timestamp is 0, so the elapsed time is far past the total
			// and nothing is drawn.
			if (duration < 0 || duration > TOTAL_DURATION) return;
			
			int alpha = 0xff;
			// Alpha ramps roughly from 5 to 255 and back down; e.g. at 50 ms alpha is 5 + 125 =
			// 130, and at 2500 ms it is 255 - 125 = 130.
			if (duration < SHOW_DURATION)
				alpha = 5 + (int) (duration / (float) SHOW_DURATION * 250);
			else if (duration > TOTAL_DURATION - HIDE_DURATION)
				alpha = 0xff - (int) ((duration - TOTAL_DURATION + HIDE_DURATION) / (float) HIDE_DURATION * 250);

			// Alpha goes into the top byte of an otherwise white colour.
			func_73731_b(field_146289_q, text, rect.getX(), rect.getY(), 0xffffff + ((alpha & 0xff) << 24));
		}
		
		@Override
		protected void layout(UIWindow window)
		{
			// Re-reading the text on layout picks up a changed translation when the window lays
			// out again.
			updateLocale();
		}
		
		private void set(TransactionMessage msg)
		{
			this.msg = msg;
			timestamp = System.currentTimeMillis();
			updateLocale();
		}
		
		private void updateLocale()
		{
			if (msg != null) text = style.getTransactionMessageTranslate(msg);
		}
	}
	
	private @SideOnly(Side.CLIENT) class UIComponentRoulette extends UIComponent
	{
		private static final double SCALE = 2;
		private static final int OFFSET = 2;
		
		private final UITexture texture;
		private final UISprite spriteBackground;
		private final UISprite spriteOverlay;
		
		/**
		 * The strip of reward indices to scroll through; lotsOffset is the first lot drawn and is
		 * updated as the strip moves.
		 */
		private int[] rouletteIdxs;
		private int lotsOnSpin;
		private int lotsOffset = 0;
		
		private double inset;
		private final long spinDuration;
		private final double spinRange;
		private final int trophyIndex;
		private final long timestamp = System.nanoTime();
		
		private UIComponentRoulette(long spinDuration, int spinRange, int trophyIndex)
		{
			rect.setSize(172, 60);
			texture = new UITexture(style.getRouletteTexture(), 256, 128);
			spriteBackground = UISprite.getSprite(texture, 0, 0, rect.getWidth(), rect.getHeight());
			spriteOverlay = UISprite.getSprite(texture, 0, rect.getHeight(), rect.getWidth(), rect.getHeight());
			// Seconds are converted to nanoseconds to match System.nanoTime; the multiplication is
			// done in long, so 10 seconds fits.
			this.spinDuration = spinDuration * 1000000000;
			this.trophyIndex = trophyIndex;
			
			final double lotSize = 20 * SCALE;
			// Each lot is 40 pixels wide at scale 2, so a 172 pixel strip needs (int) 4.3 = 4 lots
			// plus 3 spare, giving 7 drawn per frame.
			lotsOnSpin = (int) (rect.getWidth() / lotSize) + OFFSET + 1;
			// With a 172 pixel width this is 86 % 40 - 40 = -34, the starting shift of the strip.
			inset = rect.getWidth() / 2 % lotSize - lotSize;
			// The array holds spinRange + 8 entries so the 7 lots drawn at the final offset of
			// spinRange still fall inside it.
			rouletteIdxs = new int[spinRange + lotsOnSpin + 1];

			// The trophy goes at spinRange + 3, since (86 + 34) / 40 = 3 is the lot under the
			// strip's centre once it has moved spinRange lots.
			int lotIndex = (int) ((rect.getWidth() / 2 - inset) / lotSize) + spinRange;
			for (int i = 0; i < rouletteIdxs.length; ++ i)
				rouletteIdxs[i] = i == lotIndex ? trophyIndex : source.getRandomReward(RANDOM);

			// The travel distance lands the trophy lot on the centre line: with spinRange 30 and a
			// random extra r from 0 to 35, the strip moves 1234 + r pixels, the trophy lot's left
			// edge ends at 86 - r, and its 36 pixel icon still covers x = 86.
			this.spinRange = spinRange * 20 * SCALE - inset + RANDOM.nextInt(36);
			
		    update(); // instantly start an update
		}
		
		@Override
		protected void update() { }
		
		/**
		 * Cubic ease-out: with t = tick / duration - 1 the result is to * (t^3 + 1) + from, which
		 * rises fast from 0 at tick 0 and levels off at to when tick equals duration.
		 */
		private double calculateEasing(double tick, double from, double to, double duration)
		{
			tick /= duration;
			tick -= 1;
			return to * (tick * tick * tick + 1) + from;
		}
		
		@Override
		protected void draw(int mouseX, int mouseY, float tickProgress)
		{
			GL11.glEnable(GL11.GL_SCISSOR_TEST);
			final Minecraft mc = field_146297_k;
			final int scaleFactor = new ScaledResolution(mc, mc.field_71443_c, mc.field_71440_d).func_78325_e();
			// Scissor coordinates are real pixels measured from the bottom of the window, so the
			// rectangle is multiplied by the GUI scale and its y is flipped against the display
			// height.
			GL11.glScissor(rect.getX() * scaleFactor, mc.field_71440_d - (rect.getY() + rect.getHeight()) * scaleFactor, rect.getWidth() * scaleFactor, rect.getHeight() * scaleFactor);
			
			texture.bind(mc.field_71446_o);
			drawSprite(spriteBackground, rect.getX(), rect.getY());
			
			GL11.glPushMatrix();
			// Elapsed time is clamped, so after the spin ends duration equals spinDuration exactly
			// and the check at the end of this method fires.
			long duration = Math.min(spinDuration, System.nanoTime() - timestamp);
			double translate = -calculateEasing(duration, 0, spinRange, spinDuration);

			// Converts the travelled distance back into a lot index; e.g. at the start (-33) / 40
			// truncates to 0, and at the end (1201 + r) / 40 is 30 for spinRange 30.
			final int lotsOffset = (int) (-(translate - inset - 1) / (20 * SCALE));
			if (this.lotsOffset != lotsOffset)
			{
				// One tick sound per lot passed since the last frame, so a frame that skips three
				// lots plays three sounds.
				for (int i = 0; i < lotsOffset - this.lotsOffset; ++ i)
					playSound(PositionedSoundRecord.func_147673_a(new ResourceLocation("treasure_chest:spin_tick")));
				this.lotsOffset = lotsOffset;
			}
			
			GL11.glTranslated(rect.getX() + translate, rect.getY() + 6 * SCALE, 0);
			GL11.glScaled(SCALE, SCALE, SCALE);
			GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
			
			rewardAtlas.bindTexture();
			final Tessellator tessellator = Tessellator.field_78398_a;
			tessellator.func_78382_b();
			
			// Lots are placed at idx * 20 in the scaled space, i.e. 40 pixels apart on screen, and
			// then shifted left by translate.
			for (int i = 0; i < lotsOnSpin; ++ i)
			{
				final int idx = this.lotsOffset + i;
				rewardAtlas.drawSprite(tessellator, idx * 20, 0, rouletteIdxs[idx]);
			}
			
			tessellator.func_78381_a();
			GL11.glPopMatrix();
			
			texture.bind(mc.field_71446_o);
			drawSprite(spriteOverlay, rect.getX(), rect.getY());
			
			GL11.glDisable(GL11.GL_SCISSOR_TEST);
			// Resets the depth shared by the sprite helpers after drawing.
			field_73735_i = 0;
			
			// Swaps to the trophy window from inside draw, so this component is no longer drawn
			// once the spin finishes.
			if (spinDuration == duration)
				setWindow(new UIWindowTrophy(TreasureChestScreen.this, source.getReward(trophyIndex)));
		}
		
		@Override
		protected void layout(UIWindow window)
		{
			rect.setLocation(window.rect.getX() + 7, window.rect.getY() + 6);
		}
	}
	
	private @SideOnly(Side.CLIENT) class UIComponentRewardList extends UIComponent
	{
		private static final int COLUMNS = 8;
		private static final int HORIZONTAL_OFFSET = 4;
		private static final int VERTICAL_OFFSET = 2;
		
		/**
		 * Number of update calls a cell takes to fade in; duration counts update calls and
		 * displayed counts fully shown cells.
		 */
		private static final int DISPLAY_DURATION = 3;

		private long duration = 0;
		private int displayed = 0;
		
		private final ResourceLocation textureOverlay = style.getCellOverlayTexture();
		private final UISprite spriteOverlay = UISprite.getSprite(new UITexture(style.getCellOverlayTexture(), 32, 32), 0, 0, 18, 18);

		@Override
		protected void update()
		{
			try
			{
				// Stops counting once every cell is shown; e.g. with 5 rewards, duration stops at
				// 8 and displayed ends at 6, which still covers all 5 cells.
				if (duration < DISPLAY_DURATION + source.getRewards().length)
				{
					++ duration;
					if (duration >= DISPLAY_DURATION) ++ displayed;
				}
			}
			catch (Exception e)
			{
				TreasureChestMod.getLogger().error("Chest: " + source.getName() + "@" + source);
				TreasureChestMod.getLogger().error("Rewards: " + source.getRewards());
				e.printStackTrace();
			}
		}
		
		@Override
		protected void draw(int mouseX, int mouseY, float progress)
		{
			// Cell pitch is 22 pixels across and 20 down, so index 9 sits one column right and one
			// row down, at (22, 20).
			int h = HORIZONTAL_OFFSET + RewardAtlas.REWARD_SIZE, v = VERTICAL_OFFSET + RewardAtlas.REWARD_SIZE;

			rewardAtlas.bindTexture();
			final Tessellator tessellator = Tessellator.field_78398_a;
			tessellator.func_78382_b();
			int rewards = source.getRewards().length;
			int mouseOver = -1;
			tessellator.func_78369_a(1, 1, 1, 1);
			for (int i = 0; i < rewards; ++ i)
			{
				if (i < displayed)
				{
					rewardAtlas.drawSprite(tessellator, Math.round(rect.getX() + i % COLUMNS * h), Math.round(rect.getY() + i / COLUMNS * v), i);
					if (isInsideCell(i, mouseX, mouseY))
						mouseOver = i;
				}
				else
				{
					// Cells not fully shown yet fade in over 3 updates using the partial tick,
					// e.g. duration 3 and progress 0.5 give cell 1 an alpha of 2.5 / 3 = 0.83 and
					// a start 0.67 pixels below its place.
					float duration = this.duration - i + progress;
					duration = Math.min(duration, DISPLAY_DURATION);
					if (duration >= 0 && duration <= DISPLAY_DURATION)
					{
						final float displayProgress = duration / DISPLAY_DURATION;
						tessellator.func_78369_a(1, 1, 1, displayProgress);
						rewardAtlas.drawSprite(tessellator, rect.getX() + i % COLUMNS * h, rect.getY() + i / COLUMNS * v - (1 - displayProgress) * VERTICAL_OFFSET * 2, i);
						continue;
					}
					
					// Later cells have even less elapsed time, so the first one that has not
					// started ends the loop.
					break;
				}
			}
			
			tessellator.func_78381_a();
            
			// Only a fully shown cell can be hovered; it gets the overlay frame and then
			// func_146285_a is called with that reward's icon at the mouse.
			if (mouseOver != -1)
			{
				final int x = rect.getX() + mouseOver % COLUMNS * h;
				final int y = rect.getY() + mouseOver / COLUMNS * v;
				
				spriteOverlay.getTexture().bind(field_146297_k.field_71446_o);
				GL11.glColor4f(1, 1, 1, 1);
				drawSprite(spriteOverlay, x, y);
				func_146285_a(source.getReward(mouseOver).getIcon(), mouseX, mouseY);
				GL11.glDisable(GL11.GL_LIGHTING);
			}
		}
		
		@Override
		protected void layout(UIWindow window)
		{
			rect.setLocation(window.rect.getX() + 7, window.rect.getY() + 81);
		}
		
		private boolean isInsideCell(int index, int x, int y)
		{
			final int h = HORIZONTAL_OFFSET + RewardAtlas.REWARD_SIZE, v = VERTICAL_OFFSET + RewardAtlas.REWARD_SIZE;
			final int i = rect.getX() + index % COLUMNS * h;
	        final int j = rect.getY() + index / COLUMNS * v;

	        // The hit box is the 18 pixel icon only, so the gaps between cells count as no hover.
	        return x >= i && x < i + RewardAtlas.REWARD_SIZE && y >= j && y < j + RewardAtlas.REWARD_SIZE;
		}
	}
	
	private @SideOnly(Side.CLIENT) class RewardAtlas
	{
		/**
		 * Reward cells are 18 units; in the atlas they are drawn 8 times larger, so each cell
		 * takes 144 of the 1024 texels, a ratio of 9 / 64.
		 */
		public static final int REWARD_SIZE = 18;
		
		private static final int REWARD_SCALE = 8;
		private static final int SPRITE_SIZE = REWARD_SIZE * REWARD_SCALE;
		private static final int TEXTURE_SIZE = 1024;
		
		/**
		 * Index 0 is the finished atlas that is sampled on screen; index 1 holds the icon layer
		 * that is composited into it.
		 */
		private int[] bufferID = new int[2];
		private int[] textureID = new int[2];
        private int[] depthID = new int[2];
		
		private int width, height;
		private int lastFBO = -1;
			
		private ResourceLocation texture = style.getRaritySlotTexture();

        private void pushFBO()
        {
        	// Saves the currently bound framebuffer value so that popFBO can rebind it after
        	// drawing offscreen.
        	lastFBO = GL11.glGetInteger(0x8CA6);
        }

        private void popFBO()
        {
        	OpenGlHelper.func_153171_g(OpenGlHelper.field_153198_e, lastFBO);
        }
        
		public void create()
		{
			width = TEXTURE_SIZE;
			height = TEXTURE_SIZE;
			
			pushFBO();
			
			// Each of the two buffers gets a texture with storage but no pixel data and a
			// renderbuffer attached for depth.
			for (int i = 0; i < 2; ++ i)
			{
				bufferID[i] = OpenGlHelper.func_153165_e();
				textureID[i] = TextureUtil.func_110996_a();
		        depthID[i] = OpenGlHelper.func_153185_f();
				GL11.glBindTexture(3553, textureID[i]);
				GL11.glTexParameteri(3553, 10241, 9729);
				GL11.glTexParameteri(3553, 10240, 9729);
				GL11.glTexParameteri(3553, 10242, 10496);
				GL11.glTexParameteri(3553, 10243, 10496);
				GL11.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, (ByteBuffer) null);
		        
		        OpenGlHelper.func_153171_g(OpenGlHelper.field_153198_e, bufferID[i]);
				OpenGlHelper.func_153188_a(OpenGlHelper.field_153198_e, OpenGlHelper.field_153200_g, 3553, textureID[i], 0);

				OpenGlHelper.func_153176_h(OpenGlHelper.field_153199_f, depthID[i]);
	        	// The renderbuffer format and its attachments depend on whether Forge reports any
	        	// stencil bits.
	        	if (MinecraftForgeClient.getStencilBits() == 0)
	        	{
	    	        OpenGlHelper.func_153186_a(OpenGlHelper.field_153199_f, 0x1902, width, height);
	    	        OpenGlHelper.func_153190_b(OpenGlHelper.field_153198_e, OpenGlHelper.field_153201_h, OpenGlHelper.field_153199_f, depthID[i]);
	        	}
	        	else
	        	{
	    	        OpenGlHelper.func_153186_a(OpenGlHelper.field_153199_f, 35056, width, height);
	    	        OpenGlHelper.func_153190_b(OpenGlHelper.field_153198_e, 36096, OpenGlHelper.field_153199_f, depthID[i]);
	    	        OpenGlHelper.func_153190_b(OpenGlHelper.field_153198_e, 36128, OpenGlHelper.field_153199_f, depthID[i]);
	        	}
			}
			
			popFBO();
		}

		public void release()
		{
	        // Deletion runs only when OpenGlHelper.func_148822_b() returns true.
	        if (OpenGlHelper.func_148822_b())
	        {
	        	for (int i = 0; i < 2; ++ i)
	        	{
	        		OpenGlHelper.func_153184_g(depthID[i]);
	            	TextureUtil.func_147942_a(textureID[i]);
	        		OpenGlHelper.func_153174_h(bufferID[i]);
	        	}
	        }
		}
		
		public void update()
		{
			pushFBO();
			
			// The icons are rendered into buffer 1 first, because drawFBOAtlas samples that
			// texture while drawing into buffer 0.
			OpenGlHelper.func_153171_g(OpenGlHelper.field_153198_e, bufferID[1]);
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glPushAttrib(GL11.GL_VIEWPORT_BIT);
			GL11.glMatrixMode(GL11.GL_PROJECTION);
			GL11.glPushMatrix();
			GL11.glLoadIdentity();
			GL11.glViewport(0, 0, width, height);
			// The orthographic projection maps one unit to one texel with y pointing down, and the
			// -2000 translation keeps item depth inside the 1000 to 3000 range.
			GL11.glOrtho(0, width, height, 0, 1000, 3000);
			GL11.glMatrixMode(GL11.GL_MODELVIEW);
			GL11.glPushMatrix();
			GL11.glLoadIdentity();
			GL11.glTranslated(0, 0, -2000);
			// The clear leaves both buffers fully transparent, so cells with no reward stay empty.
			GL11.glClearColor(1, 1, 1, 0);
			GL11.glClearDepth(1);
			GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
			drawFBOIcons();
			
			OpenGlHelper.func_153171_g(OpenGlHelper.field_153198_e, bufferID[0]);
			GL11.glClearColor(1, 1, 1, 0);
			GL11.glClearDepth(1);
			GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
			drawFBOAtlas();
			
			GL11.glMatrixMode(GL11.GL_PROJECTION);
			GL11.glPopMatrix();
			GL11.glMatrixMode(GL11.GL_MODELVIEW);
			GL11.glPopMatrix();
			GL11.glPopAttrib();
			
			popFBO();
		}

		private void drawFBOIcons()
		{
			GL11.glPushMatrix();
			GL11.glScaled(REWARD_SCALE, REWARD_SCALE, REWARD_SCALE);
			
			final Reward[] rewards = source.getRewards();

			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(770, 771);
			RenderHelper.func_74520_c();
			rewardItemRender.renderInFBO = true;
			for (int i = 0; i < rewards.length; ++ i)
			{
				GL11.glColor4f(1, 1, 1, 1);
				// Seven cells per row, each item offset by one unit to sit inside its 18 unit
				// cell; e.g. reward 8 is drawn at (19, 19).
				drawRewardIcon(rewards[i], i % 7 * REWARD_SIZE + 1, i / 7 * REWARD_SIZE + 1);
			}
			
			rewardItemRender.renderInFBO = false;
			RenderHelper.func_74518_a();
			GL11.glPopMatrix();
		}

		private void drawFBOAtlas()
		{
			GL11.glPushMatrix();
			GL11.glScaled(REWARD_SCALE, REWARD_SCALE, REWARD_SCALE);
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(770, 771);
			
			final Reward[] rewards = source.getRewards();
			
			field_146297_k.field_71446_o.func_110577_a(texture);
			GL11.glColor4f(1, 1, 1, 1);
			// Rarity slot backgrounds are chosen from a grid of 7 columns by rarity ordinal, each
			// entry 9/64 wide and 9/16 tall in the slot texture.
			final float u = 9f / 64, v = 9f / 16;
			for (int i = 0; i < rewards.length; ++ i)
			{
				final int rarityIndex = rewards[i].getRarity().ordinal();
				TreasureChestScreen.this.drawSprite(i % 7 * REWARD_SIZE, i / 7 * REWARD_SIZE, REWARD_SIZE, REWARD_SIZE, (rarityIndex % 7) * u, (rarityIndex / 7) * v, (rarityIndex % 7 + 1) * u, (rarityIndex / 7 + 1) * v);
			}

			GL11.glPopMatrix();
			
			GL11.glBindTexture(3553, textureID[1]);
			GL11.glColor4f(1, 1, 1, 1);
			// Composites the whole icon layer over the slot backgrounds at full atlas size, with v
			// flipped to match the framebuffer's row order.
			TreasureChestScreen.this.drawSprite(0, 0, 1024, 1024, 0, 1, 1, 0);
		}
		
		public void drawSprite(Tessellator tessellator, float x, float y, int index)
		{
			final float uv = 9f / 64;
			final float offsetUV = 1f / 8192;
			// V is flipped to match the framebuffer's row order, and the far edges are pulled in
			// by 1/8192, an eighth of a texel, so sampling stays inside the cell.
			TreasureChestScreen.this.drawSprite(tessellator, x, y, REWARD_SIZE, REWARD_SIZE, (index % 7) * uv, 1 - (index / 7) * uv, (index % 7 + 1) * uv - offsetUV, 1 - (index / 7 + 1) * uv + offsetUV);
		}
		
		public void bindTexture()
		{
			GL11.glBindTexture(3553, textureID[0]);
		}
	}

    @Override
    @Optional.Method(modid = "NotEnoughItems")
    public VisiblityData modifyVisiblity(GuiContainer gui, VisiblityData currentVisibility) {
        // Hides the NEI overlay while this screen is open; the other handler methods return null
        // or false.
        currentVisibility.showNEI = false;
        return currentVisibility;
    }

    @Override
    @Optional.Method(modid = "NotEnoughItems")
    public Iterable getItemSpawnSlots(GuiContainer gui, ItemStack item) {
        return null;
    }

    @Override
    @Optional.Method(modid = "NotEnoughItems")
    public List getInventoryAreas(GuiContainer gui) {
        return null;
    }

    @Override
    @Optional.Method(modid = "NotEnoughItems")
    public boolean handleDragNDrop(GuiContainer gui, int mousex, int mousey, ItemStack itemstack, int i) {
        return false;
    }

    @Override
    @Optional.Method(modid = "NotEnoughItems")
    public boolean hideItemPanelSlot(GuiContainer gui, int x, int y, int w, int h) {
        return false;
    }
}
