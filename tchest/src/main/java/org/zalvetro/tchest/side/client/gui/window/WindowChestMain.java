/*
 * Main chest screen: shows the open button, the cost, the guaranteed count and the availability
 * period, a chest item drawn four times larger, a grid preview of the rewards, and transaction
 * messages. init() positions the parts and builds the translated strings, so it has to run before
 * draw() shows any text. Pressing the open button sends an OPEN request to the server. fireOpen
 * then replaces this window with a roulette for a single trophy or a kit view for several, and
 * fireMessage shows the error text.
 */
package org.zalvetro.tchest.side.client.gui.window;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Dimension;
import org.zalvetro.tchest.TreasureChestMod;
import org.zalvetro.tchest.common.network.message.MessageChestInteract;
import org.zalvetro.tchest.common.utils.Period;
import org.zalvetro.tchest.side.client.gui.ScreenTreasureChest;
import org.zalvetro.tchest.side.client.gui.comp.TexturedButton;
import org.zalvetro.tchest.side.client.gui.utils.RenderUtils;
import org.zalvetro.tchest.side.client.gui.utils.RewardAtlas;
import org.zalvetro.tchest.side.client.gui.utils.texture.Texture;

public class WindowChestMain extends WindowChest {

    private final ItemStack icon;

    private final ComponentTrophyGridPreview gridPreview;
    private final TexturedButton buttonOpen;
    private final ComponentTransactionMessage labelMessage;

    private String costStr = null;
    private String periodStr = null;
    private String guaranteedStr = null;

    public WindowChestMain(ScreenTreasureChest source) {
        super(source);
        // Item stack of the chest's item, used only for the large icon in draw().
        this.icon = new ItemStack(getContent().getChest().getItem());

        this.gridPreview = new ComponentTrophyGridPreview(getAtlas());
        this.labelMessage = new ComponentTransactionMessage(getContent());

        this.buttonOpen = new TexturedButton(0, 80, 20,
                Texture.ofResource(getContent().getStyle().getButtonOpenTexture(), new Dimension(128, 64))
        ) {
            @Override
            public void func_146113_a(SoundHandler soundHandler) {
                // Silence button sound
            }
        };
    }

    @Override
    public void init() {
        super.init();
        // Centers the grid horizontally; a 172-pixel grid in the 186-pixel window sits 7 pixels
        // in.
        gridPreview.getRect().setLocation(
                getRect().getX() + (getRect().getWidth() - gridPreview.getRect().getWidth()) / 2,
                getRect().getY() + 81
        );
        gridPreview.layout(this);
        labelMessage.layout(this);

        // Initialize open button
        getScreen().getButtons().add(buttonOpen);
        buttonOpen.field_146128_h = getRect().getX() + 17;
        buttonOpen.field_146129_i = getRect().getY() + 36;
        // The message label goes 14 pixels below the open button.
        labelMessage.getRect().setLocation(
                getRect().getX() + 7,
                buttonOpen.field_146129_i + buttonOpen.field_146121_g + 14
        );

        // Initialize translated part
        int cost = getContent().getChest().getCost();

        if(cost > 0) {
            // A cost of zero or less leaves costStr null, and draw() then skips the cost line.
            this.costStr = getContent().getStyle().getCostTranslate().replaceAll("%cost%", Integer.toString(cost));
        } else {
            this.costStr = null;
        }

        this.guaranteedStr = getContent().getStyle().getGuaranteedTranslate().replaceAll(
                "%count%",
                Integer.toString(getContent().getChest().getGuaranteed())
        );

        DateFormat dateFormat = new SimpleDateFormat(getContent().getStyle().getPeriodDateFormat());
        Period period = getContent().getChest().getPeriod();
        Date from = period.getFromDate(), to = period.getToDate();

        // Bit 1 is set when there is a start date and bit 2 when there is an end date; 0 means no
        // period line.
        switch(((from == null) ? 0 : 1) + ((to == null) ? 0 : 2)) {
            case 1:
                this.periodStr = getContent().getStyle().getPeriodFromTranslate()
                        .replaceAll("%period_from%", dateFormat.format(from));
                break;
            case 2:
                this.periodStr = getContent().getStyle().getPeriodToTranslate()
                        .replaceAll("%period_to%", dateFormat.format(to));
                break;
            case 3:
                this.periodStr = getContent().getStyle().getPeriodFromToTranslate()
                        .replaceAll("%period_from%", dateFormat.format(from))
                        .replaceAll("%period_to%", dateFormat.format(to));
                break;
            default:
                this.periodStr = null;
                break;
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void fireOpen(int[] trophyIndexes) {
        super.fireOpen(trophyIndexes);

        // A single trophy goes to the roulette, which reuses this preview grid; any other count,
        // including an empty array, goes to the trophy kit.
        getScreen().setWindow((trophyIndexes.length == 1)
                ? new WindowChestRoulette(getScreen(), gridPreview, trophyIndexes[0])
                : new WindowTrophyKit(getScreen(), trophyIndexes)
        );
    }

    @Override
    public void fireMessage(int error) {
        super.fireMessage(error);
        labelMessage.set(error);
    }

    @Override
    public void draw(int mouseX, int mouseY, float partial) {
        super.draw(mouseX, mouseY, partial);

        FontRenderer fontRenderer = getScreen().getMinecraft().field_71466_p;

        // Cost draw
        if(costStr != null) {
            // -1 is opaque white (0xFFFFFFFF).
            RenderUtils.drawCenteredString(fontRenderer, costStr, getRect().getX() + 57, getRect().getY() + 24, -1);
        }

        // Additional info draw
        int y = getRect().getY() + getRect().getHeight() + 2;

        if(guaranteedStr != null) {
            RenderUtils.drawCenteredString(fontRenderer, guaranteedStr, getRect().getX() + getRect().getWidth() / 2, y, -1);
            // Shifts the period line down only when a guaranteed line was drawn.
            y += 10;
        }

        if(periodStr != null) {
            RenderUtils.drawCenteredString(fontRenderer, periodStr, getRect().getX() + getRect().getWidth() / 2, y, -1);
        }

        labelMessage.draw(mouseX, mouseY, partial);

        GL11.glPushMatrix();
        GL11.glTranslatef(getRect().getX() + getRect().getWidth() - 72.0f, getRect().getY() + 8.0f, 0.0f);
        // A scale of 4 draws the item four times its normal size, starting at the translated
        // corner near the top right.
        GL11.glScaled(4.0, 4.0, 4.0);
        RenderHelper.func_74520_c();
        RenderUtils.drawItemStack(rewardItemRender, fontRenderer, icon, 0, 0);
        // Item lighting is on only for the item draw; blending is then reset to standard alpha for
        // the drawing that follows.
        RenderHelper.func_74518_a();
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glPopMatrix();

        gridPreview.draw(mouseX, mouseY, partial);
        drawComponents(mouseX, mouseY, partial);
    }

    @Override
    public boolean keyTyped(char keyChar, int keyCode) {
        // Unlike the base window, this returns false, so key processing continues.
        return false;
    }

    @Override
    public void update() {
        // Only the grid advances per update; the message fade runs on the system clock.
        gridPreview.update();
    }

    @Override
    public void actionPerformed(GuiButton button) {
        // Only sends the request; this window changes no local state here.
        if(button == buttonOpen) {
            TreasureChestMod.getNetworkManager().getChannel().sendToServer(
                    new MessageChestInteract(MessageChestInteract.InteractType.OPEN)
            );
        }
    }

    protected class ComponentTrophyGridPreview extends ComponentTrophyGrid {

        public ComponentTrophyGridPreview(RewardAtlas atlas) {
            super(atlas);
        }

        @Override
        protected void init(int elements) {
            // The fade takes 3 updates, and each cell starts 1 update after the one before it, so
            // 32 rewards finish after 34 updates.
            fadeDuration = 3;
            fadeDelay = 1;

            // Up to 32 rewards fit 8 columns of 18 pixels (172 wide); more use 10 tighter columns
            // of 15 pixels (168 wide).
            if(elements <= 32) {
                nodeSize = 18;
                columns = 8;
                offsetHorizontal = 4;
                offsetVertical = 2;
            } else {
                nodeSize = 15;
                columns = 10;
                offsetHorizontal = 2;
                offsetVertical = 1;
            }

            // Rounded up, so 33 rewards in 10 columns need 4 rows; zero rewards give 0 rows and a
            // height of 0.
            this.rows = (int) Math.ceil((double) elements / columns);
        }

    }
}
