/*
 * Base treasure-chest window: it sizes itself to 186 by 166, resolves the chest's style once
 * through a ContentWrapper, and draws the style's form texture over its rect. Content gives later
 * code the chest, its rewards and the style. ComponentTransactionMessage shows a translated
 * message that fades in and out by wall-clock time. ComponentTrophyGrid lays the atlas sprites out
 * in cells that appear one after another as update() is called, and shows an overlay and tooltip
 * for the hovered cell. Subclasses override the empty event hooks and supply the grid layout
 * through init(int).
 */
package org.zalvetro.tchest.side.client.gui.window;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Dimension;
import org.zalvetro.tchest.TreasureChestMod;
import org.zalvetro.tchest.side.client.content.CReward;
import org.zalvetro.tchest.side.client.content.CTreasureChest;
import org.zalvetro.tchest.side.client.gui.ScreenTreasureChest;
import org.zalvetro.tchest.side.client.gui.comp.ComponentBase;
import org.zalvetro.tchest.side.client.gui.comp.Window;
import org.zalvetro.tchest.side.client.gui.comp.WindowBase;
import org.zalvetro.tchest.side.client.gui.utils.RenderUtils;
import org.zalvetro.tchest.side.client.gui.utils.RewardAtlas;
import org.zalvetro.tchest.side.client.gui.utils.RewardItemRender;
import org.zalvetro.tchest.side.client.gui.utils.Style;
import org.zalvetro.tchest.side.client.gui.utils.texture.Icon;
import org.zalvetro.tchest.side.client.gui.utils.texture.Sprite;
import org.zalvetro.tchest.side.client.gui.utils.texture.Texture;

public class WindowChest extends WindowBase {

    protected static final RewardItemRender rewardItemRender = new RewardItemRender();

    private final ContentWrapper content;
    private final ResourceLocation texture;

    public WindowChest(ScreenTreasureChest source) {
        super(source);
        getRect().setSize(186, 166);

        this.content = new ContentWrapper(source);
        // The content must be assigned first, because getContent() is read here to pick the form
        // texture.
        this.texture = getContent().getStyle().getFormTexture();
    }

    @Override
    public ScreenTreasureChest getScreen() {
        return (ScreenTreasureChest) super.getScreen();
    }

    public Content getContent() {
        return content;
    }

    public RewardAtlas getAtlas() {
        return content.getScreen().getAtlas();
    }

    /**
     * Called to update window data
     */
    @Override
    public void update() {

    }

    /**
     * Called when window was opened
     */
    @Override
    public void onShow() {

    }

    /**
     * Called when window was closed
     */
    @Override
    public void onHide() {

    }

    /**
     * Called for key input processing, key and char is passed
     * @return Whether event processing should be stopped
     */
    @Override
    public boolean keyTyped(char keyChar, int keyCode) {
        // Returning true stops further key processing while this base window is shown.
        return true;
    }

    /**
     * Called when any button is pressed
     * @param button Source
     */
    @Override
    public void actionPerformed(GuiButton button) {

    }

    /**
     * Called when player opens the treasure chest
     * @param trophyIndexes Trophy that player has got
     */
    public void fireOpen(int[] trophyIndexes) {

    }

    /**
     * Called when treasure chest message is received with dispatch result
     */
    public void fireDispatch() {

    }

    /**
     * Called when treasure chest message is received with transaction result
     */
    public void fireMessage(int error) {

    }

    /**
     * Called to render window's GUI elements with specified partial tick
     * All the positions are in the root coordinate system
     * @param mouseX virtual screen mouse X coordinate
     * @param mouseY virtual screen mouse Y coordinate
     * @param partial Partial tick from [0.0, 1.0)
     */
    @Override
    public void draw(int mouseX, int mouseY, float partial) {
        drawBackground();

        GL11.glEnable(GL11.GL_BLEND);
        // White with full alpha so the form texture is drawn untinted.
        GL11.glColor4f(1f, 1f, 1f, 1f);

        getScreen().getMinecraft().func_110434_K().func_110577_a(texture);
        // Copies the texture from its top-left corner (UV 0,0) using the window's own size, so the
        // form image must hold at least 186 by 166 pixels.
        RenderUtils.drawTexturedModalRect(getRect().getX(), getRect().getY(), 0, 0, getRect().getWidth(), getRect().getHeight());
    }

    /**
     * An interface for providing main window data
     */
    public interface Content {
        CTreasureChest getChest();
        /**
         * Always reads the rewards from the current chest rather than keeping a copy.
         */
        default CReward[] getRewards() { return getChest().getRewards(); }
        Style getStyle();
    }

    private static class ContentWrapper implements Content {
        private final ScreenTreasureChest screen;
        private final Style style;

        public ContentWrapper(ScreenTreasureChest screen) {
            this.screen = screen;
            // The style is resolved once, when the wrapper is built; a later change to the chest's
            // style name is not picked up.
            this.style = Style.getStyleOrDefault(screen.getChest().getStyle());
        }

        public ScreenTreasureChest getScreen() {
            return screen;
        }

        @Override
        public CTreasureChest getChest() {
            return screen.getChest();
        }

        @Override
        public Style getStyle() {
            return style;
        }
    }

    protected static class ComponentTransactionMessage extends ComponentBase {

        /**
         * Times in milliseconds: fade in for the first 100, fade out over the last 1000, and
         * nothing is drawn after 3000.
         */
        private static final long SHOW_DURATION = 100, HIDE_DURATION = 1000, TOTAL_DURATION = 3000;

        private final Style style;

        /**
         * -1 means no message yet; updateLocale leaves text unset until set() gives a real code.
         */
        private int errorCode = -1;
        /**
         * Starts at 0, so before set() the elapsed time is far above TOTAL_DURATION and nothing is
         * drawn.
         */
        private long timestamp = 0L;

        private String text;

        public ComponentTransactionMessage(Content content) {
            this.style = content.getStyle();
        }

        @Override
        public void update() {

        }

        @Override
        public void draw(int mouseX, int mouseY, float partial) {
            long duration = System.currentTimeMillis() - timestamp;

            // A negative duration, from the clock going back, also hides the message.
            if(duration >= 0L && duration <= TOTAL_DURATION) {
                int alpha = 255;

                if(duration < SHOW_DURATION) {
                    // Fades alpha in from 5 to 255; at 50 ms, 5 + 0.5 * 250 gives 130.
                    alpha = 5 + (int) ((duration / (float) SHOW_DURATION) * 250);
                } else if(duration > TOTAL_DURATION - HIDE_DURATION) {
                    // Fade-out starts after 2000 ms; at 2500 ms, 255 - 0.5 * 250 gives 130, and at
                    // 3000 ms it gives 5.
                    alpha = 255 - (int) (((duration - (TOTAL_DURATION - HIDE_DURATION)) / (float) HIDE_DURATION) * 250);
                }

                // Puts the alpha into the top byte of an otherwise white ARGB color.
                RenderUtils.drawString(Minecraft.func_71410_x().field_71466_p, text, getRect().getX(), getRect().getY(), 0xffffff + ((alpha & 0xff) << 24));
            }
        }

        @Override
        public void layout(Window window) {
            // Translates the text again on layout so it follows the current locale.
            updateLocale();
        }

        public void set(int errorCode) {
            this.errorCode = errorCode;
            // Restarts the fade timer, so a new message replaces the one on screen and is shown
            // for the full 3000 ms.
            this.timestamp = System.currentTimeMillis();
            updateLocale();
        }

        private void updateLocale() {
            if(errorCode != -1) {
                this.text = style.getTransactionMessageTranslate(errorCode);
            }
        }

    }

    /**
     * Inner class that reads the window's content through getContent(). Subclasses must set
     * nodeSize, columns, rows, the offsets and the fade timings in init(int); the constructor uses
     * them right away.
     */
    protected abstract class ComponentTrophyGrid extends ComponentBase {

        protected final RewardAtlas atlas;
        protected final Icon overlay;
        protected final int elements;

        /**
         * Number of update() calls so far; it drives the staggered reveal.
         */
        protected long duration = 0L;
        /**
         * Cells with an index below this are fully shown and can be hovered.
         */
        protected int displayed = 0;

        protected int fadeDuration, fadeDelay;
        protected int nodeSize;
        protected int columns, rows;
        protected int offsetHorizontal, offsetVertical;

        public ComponentTrophyGrid(RewardAtlas atlas) {
            this(atlas, atlas.getRewards().length);
        }

        public ComponentTrophyGrid(RewardAtlas atlas, int elements) {
            this.atlas = atlas;
            this.elements = elements;
            // Takes an 18 by 18 pixel region of a 32 by 32 overlay texture, which is UV 0 to
            // 0.5625.
            this.overlay = Sprite.ofRegion(
                    Texture.ofResource(getContent().getStyle().getCellOverlayTexture(), new Dimension(32, 32)),
                    0, 0,
                    18, 18
            ).asIcon();

            // Called from the constructor, before any subclass field initializers run, so init
            // must only set these fields.
            init(elements);

            // Cells plus the gaps between them; 8 columns of 18 with a gap of 4 give 144 + 28 =
            // 172 pixels.
            this.getRect().setSize(
                    columns * nodeSize + Math.max(0, columns - 1) * offsetHorizontal,
                    rows    * nodeSize + Math.max(0, rows - 1)    * offsetVertical
            );
        }

        protected abstract void init(int elements);

        @Override
        public void update() {
            try {
                // Stops counting once the last cell, which starts at (elements - 1) * fadeDelay,
                // has finished its fade.
                if(duration < Math.max(0, elements - 1) * fadeDelay + fadeDuration) {
                    duration += 1L;
                    // With fadeDuration 3 and fadeDelay 1: duration 2 gives 0, duration 3 gives 1,
                    // duration 4 gives 2, so cell i is complete at i * fadeDelay + fadeDuration.
                    displayed = Math.max(0, (int) (((duration - fadeDuration) + fadeDelay) / fadeDelay));
                }
            } catch(Exception e) {
                CTreasureChest chest = getContent().getChest();
                TreasureChestMod.getLogger().error("Chest: " + chest.getName() + "@" + chest);
                TreasureChestMod.getLogger().error("Rewards: " + chest.getRewards());
                e.printStackTrace();
            }
        }

        @Override
        public void draw(int mouseX, int mouseY, float partial) {
            int mouseOver = drawGrid(mouseX, mouseY, partial);
            drawSelection(mouseX, mouseY, partial, mouseOver);
        }

        protected int drawGrid(int mouseX, int mouseY, float partial) {
            int h = nodeSize + offsetHorizontal;
            int v = nodeSize + offsetVertical;
            int mouseOver = -1;

            // Every cell is queued into one tessellator batch on the atlas texture and flushed
            // once at the end.
            atlas.getTexture().bind(Minecraft.func_71410_x());
            Tessellator tessellator = Tessellator.field_78398_a;
            tessellator.func_78382_b();
            tessellator.func_78369_a(1f, 1f, 1f, 1f);

            // Loops over the chest's current reward count, not over elements.
            int rewards = getContent().getRewards().length;
            for(int i = 0; i < rewards; i++) {
                int x = getRect().getX() + (i % columns) * h;
                int y = getRect().getY() + (i / columns) * v;

                Sprite sprite = atlas.getSprite(i);

                if(i < displayed) {
                    RenderUtils.tessellateSprite(tessellator, sprite, x, y, nodeSize, nodeSize);

                    if(isInsideCell(i, mouseX, mouseY)) {
                        mouseOver = i;
                    }
                } else {
                    // Time since this cell's fade began, smoothed by the partial tick.
                    float duration = this.duration - i * fadeDelay + partial;

                    if(duration >= 0f && duration <= fadeDuration) {
                        duration = Math.min(duration, fadeDuration);
                        float displayProgress = duration / fadeDuration;
                        // Alpha follows the fade progress; the color stays set for the later
                        // vertices in the batch.
                        tessellator.func_78369_a(1f, 1f, 1f, displayProgress);

                        // Slides the cell down into place; with offsetVertical 2 and progress 0.5
                        // it is drawn 2 pixels higher.
                        RenderUtils.tessellateSprite(tessellator, sprite,
                                x, y - (1f - displayProgress) * offsetVertical * 2f,
                                nodeSize, nodeSize
                        );
                    } else {
                        // Later cells start their fade even later, so none of them is visible yet
                        // and the loop can stop.
                        break;
                    }
                }
            }

            // Draws the whole batch; this must happen before drawSelection binds the overlay
            // texture.
            tessellator.func_78381_a();

            return mouseOver;
        }

        protected void drawSelection(int mouseX, int mouseY, float partial, int mouseOver) {
            if(mouseOver != -1) {
                int h = nodeSize + offsetHorizontal;
                int v = nodeSize + offsetVertical;

                Minecraft mc = Minecraft.func_71410_x();
                int x = getRect().getX() + (mouseOver % columns) * h;
                int y = getRect().getY() + (mouseOver / columns) * v;

                overlay.draw(mc, x, y, nodeSize, nodeSize);

                // The tooltip shows the icon of the hovered reward.
                RenderUtils.renderToolTip(WindowChest.this.getScreen(), getContent().getChest().getReward(mouseOver).getIcon(), mouseX, mouseY);
                // Lighting is turned off after the tooltip so the drawing that follows is unlit.
                GL11.glDisable(GL11.GL_LIGHTING);
            }
        }

        @Override
        public void layout(Window window) {

        }

        protected boolean isInsideCell(int index, int x, int y) {
            int i = getRect().getX() + (index % columns) * (nodeSize + offsetHorizontal);
            int j = getRect().getY() + (index / columns) * (nodeSize + offsetVertical);
            // The bounds are half-open and leave out the gaps between cells, so a point in a gap
            // hovers nothing.
            return x >= i && x < i + nodeSize && y >= j && y < j + nodeSize;
        }

    }

}
