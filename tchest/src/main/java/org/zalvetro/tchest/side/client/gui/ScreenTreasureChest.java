/*
 * GUI screen for one treasure chest. It owns a reward atlas built from the chest's style and
 * rewards, and hands layout, input, ticks and drawing to a single current Window. Windows are
 * swapped through setWindow, which clears the screen's buttons and labels so that each window
 * starts with empty lists. Open results, dispatch and error codes coming from outside reach the
 * window only when it is a WindowChest.
 */
package org.zalvetro.tchest.side.client.gui;

import codechicken.nei.VisiblityData;
import codechicken.nei.api.INEIGuiHandler;

import cpw.mods.fml.common.Optional;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.util.Dimension;
import org.zalvetro.tchest.side.client.content.CTreasureChest;
import org.zalvetro.tchest.side.client.gui.comp.Screen;
import org.zalvetro.tchest.side.client.gui.comp.Window;
import org.zalvetro.tchest.side.client.gui.utils.RewardAtlas;
import org.zalvetro.tchest.side.client.gui.utils.Style;
import org.zalvetro.tchest.side.client.gui.window.WindowChest;
import org.zalvetro.tchest.side.client.gui.window.WindowChestMain;

/**
 * With this annotation the INEIGuiHandler interface is removed when NotEnoughItems is not loaded,
 * and the Optional.Method members below are removed with it.
 */
@Optional.Interface(iface = "codechicken.nei.api.INEIGuiHandler", modid = "NotEnoughItems")
public class ScreenTreasureChest extends GuiContainer implements INEIGuiHandler, Screen {

    private final CTreasureChest chest;
    private Window window;

    private RewardAtlas atlas;

    public ScreenTreasureChest(CTreasureChest chest) {
        // The container has no slots; its func_75145_c check returns the negation of the player's
        // field_70128_L flag.
        super(new Container() {
            @Override
            public boolean func_75145_c(EntityPlayer player) {
                return !player.field_70128_L;
            }
        });
        this.chest = chest;
        this.atlas = new RewardAtlas(Style.getStyleOrDefault(this.chest.getStyle()), this.chest.getRewards());
    }

    public CTreasureChest getChest() {
        return chest;
    }

    //org.zalvetro.tchest.side.client.gui.comp.Screen
    @Override
    public Minecraft getMinecraft() {
        return field_146297_k;
    }

    @Override
    public Dimension getSize() {
        return new Dimension(field_146294_l, field_146295_m);
    }

    @Override
    public List getButtons() {
        return field_146292_n;
    }

    @Override
    public List getLabels() {
        return field_146293_o;
    }

    @Override
    public void setWindow(Window window) {
        // The old window is hidden before the lists are cleared, then the new one is laid out by
        // init and shown. A null window throws at init.
        if(this.window != null) {
            this.window.onHide();
        }
        field_146292_n.clear();
        field_146293_o.clear();
        this.window = window;
        this.window.init();
        this.window.onShow();
    }

    public RewardAtlas getAtlas() {
        return atlas;
    }

    @Override
    public void func_73866_w_() {
        field_146297_k.field_71439_g.field_71070_bA = this.field_147002_h;
        // This method can run more than once. The atlas is created only while it has no texture,
        // the main window is installed only on the first call, and later calls just re-run the
        // current window's init to re-centre it.
        if(atlas.getTexture() == null) {
            atlas.create();
        }
        if(window == null) {
            setWindow(new WindowChestMain(this));
        }else {
            window.init();
        }
    }

    @Override
    public void func_73876_c() {
        // Relies on window being set; setWindow in the init method above always leaves it
        // non-null.
        window.update();
    }

    @Override
    protected void func_73869_a(char keyChar, int keyCode) {
        // The window sees the key first, and Escape closes the screen only when keyTyped returns
        // false.
        if(!this.window.keyTyped(keyChar, keyCode)) {
            if (keyCode == Keyboard.KEY_ESCAPE) {
                close();
            }
        }
    }

    @Override
    public void close() {
        this.field_146297_k.field_71439_g.func_71053_j();
    }

    @Override
    protected void func_146284_a(GuiButton btn) {
        this.window.actionPerformed(btn);
    }

    @Override
    public void func_146281_b() {
        // The window field is kept, so if this screen is initialised again the same window is only
        // re-laid out, without a second onShow.
        super.func_146281_b();
        if(atlas != null) {
            atlas.release();
        }
        if(window != null) {
            window.onHide();
        }
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float progress) {
        // The alpha test lets every fragment pass while the atlas updates. The blend and alpha
        // settings for the window are applied only after atlas.update, and the shading and alpha
        // test are restored after drawing, ending at GREATER 0.1.
        GL11.glAlphaFunc(GL11.GL_GEQUAL, 0.0F);
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);

        atlas.update();

        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glShadeModel(GL11.GL_SMOOTH);
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.0F);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        window.draw(mouseX, mouseY, progress);

        GL11.glShadeModel(GL11.GL_FLAT);
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
    }

    @Override
    protected void func_146976_a(float progress, int mouseX, int mouseY) {

    }

    /**
     * If another kind of window is showing, this event and the two below are dropped without
     * notice.
     */
    public void fireOpen(int[] trophyIndexes) {
        if(window instanceof WindowChest) {
            ((WindowChest) window).fireOpen(trophyIndexes);
        }
    }

    public void fireDispatch() {
        if(window instanceof WindowChest) {
            ((WindowChest) window).fireDispatch();
        }
    }

    /**
     * The error code is passed unchanged to the window's fireMessage.
     */
    public void fireError(int errorCode) {
        if(window instanceof WindowChest) {
            ((WindowChest) window).fireMessage(errorCode);
        }
    }

    @Optional.Method(modid = "NotEnoughItems")
    @Override
    public VisiblityData modifyVisiblity(GuiContainer gui, VisiblityData currentVisibility) {
        // Hides the NEI item panel over this screen. The remaining hooks return null or false, so
        // they add no slots, areas or drag handling.
        currentVisibility.showNEI = false;
        return currentVisibility;
    }

    @Optional.Method(modid = "NotEnoughItems")
    @Override
    public Iterable getItemSpawnSlots(GuiContainer gui, ItemStack item) {
        return null;
    }

    @Optional.Method(modid = "NotEnoughItems")
    @Override
    public List getInventoryAreas(GuiContainer gui) {
        return null;
    }

    @Optional.Method(modid = "NotEnoughItems")
    @Override
    public boolean handleDragNDrop(GuiContainer gui, int mousex, int mousey, ItemStack itemstack, int button) {
        return false;
    }

    @Optional.Method(modid = "NotEnoughItems")
    @Override
    public boolean hideItemPanelSlot(GuiContainer gui, int x, int y, int w, int h) {
        return false;
    }
}
