/*
 * Renders reward icons and their rarity backgrounds into an off-screen texture and hands out one
 * sprite per reward from it. create must run first: it sets up two framebuffers, each with a
 * colour texture and a depth or depth-stencil renderbuffer, and builds the sprite regions. update
 * then draws the icons into the second framebuffer, draws rarity slots into the first, and copies
 * the icon layer over them, so the first texture holds the finished atlas. Rewards are laid out
 * seven per row in 18-unit cells on a 128-unit grid that is scaled up eightfold.
 */
package org.zalvetro.tchest.side.client.gui.utils;

import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.opengl.GL30.GL_DEPTH24_STENCIL8;
import static org.lwjgl.opengl.GL30.GL_DEPTH_ATTACHMENT;
import static org.lwjgl.opengl.GL30.GL_FRAMEBUFFER_BINDING;
import static org.lwjgl.opengl.GL30.GL_STENCIL_ATTACHMENT;

import java.nio.ByteBuffer;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraftforge.client.MinecraftForgeClient;

import org.lwjgl.util.Dimension;
import org.zalvetro.tchest.common.content.Reward;
import org.zalvetro.tchest.side.client.content.CReward;
import org.zalvetro.tchest.side.client.gui.utils.texture.Sprite;
import org.zalvetro.tchest.side.client.gui.utils.texture.Texture;

/**
 * Atlas for {@link Reward}.
 */
public class RewardAtlas {

    /**
     * Shared renderer; its renderInFBO flag is switched on only while icons are drawn into the
     * framebuffer.
     */
    public static final RewardItemRender rewardItemRender = new RewardItemRender();
    /**
     * Seven cells per row fill 126 of the 128 logical units.
     */
    public static final int NODE_SIZE = 18;

    /**
     * The logical atlas size is multiplied by TEX_UPSCALE to give the pixel size, 128 * 8 = 1024
     * pixels per side.
     */
    private static final int TEX_SIZE = 128;
    private static final int TEX_UPSCALE = 8;

    private final Style style;
    private final Reward[] rewards;

    /**
     * Index 0 receives the composited atlas, and index 1 holds the icon layer that is copied onto
     * it.
     */
    private int[] bufferID = new int[2];
    private int[] textureID = new int[2];
    private int[] depthID = new int[2];
    private Texture texture;
    /**
     * Stays -1 until pushFBO records the binding that popFBO restores.
     */
    private int lastFBO = -1;
    /**
     * Null until create builds one region per reward.
     */
    private Sprite[] sprites;

    /**
     * Sets the style and rewards.
     *
     * @param style style.
     * @param rewards list of {@link CReward}.
     */
    public RewardAtlas(Style style, CReward[] rewards) {
        this.style = style;
        this.rewards = rewards;
    }

    /**
     * Saves the currently bound FBO.
     */
    private void pushFBO() {
        this.lastFBO = glGetInteger(GL_FRAMEBUFFER_BINDING);
    }

    /**
     * Binds the previously saved FBO again.
     */
    private void popFBO() {
        OpenGlHelper.func_153171_g(OpenGlHelper.field_153198_e, lastFBO);
    }

    /**
     * Return the style.
     *
     * @return current style.
     */
    public Style getStyle() {
        return style;
    }

    /**
     * Return the array of rewards.
     *
     * @return list of {@link Reward}.
     */
    public Reward[] getRewards() {
        return rewards;
    }

    /**
     * Creates new buffers to prepare the atlas.
     */
    public void create() {
        int dim = TEX_SIZE * TEX_UPSCALE;

        // The binding that was active before setup is saved, so binding the new buffers below does
        // not leave them bound for later drawing.
        pushFBO();

        for (int i = 0; i < 2; i++) {
            bufferID[i] = OpenGlHelper.func_153165_e();
            textureID[i] = TextureUtil.func_110996_a();
            depthID[i] = OpenGlHelper.func_153185_f();

            glBindTexture(GL_TEXTURE_2D, textureID[i]);
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_REPEAT);
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_REPEAT);
            glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, TEX_SIZE * TEX_UPSCALE, TEX_SIZE * TEX_UPSCALE, 0, GL_RGBA, GL_UNSIGNED_BYTE, (ByteBuffer) null);

            OpenGlHelper.func_153171_g(OpenGlHelper.field_153198_e, bufferID[i]);
            OpenGlHelper.func_153188_a(OpenGlHelper.field_153198_e, OpenGlHelper.field_153200_g, GL_TEXTURE_2D, textureID[i], 0);

            OpenGlHelper.func_153176_h(OpenGlHelper.field_153199_f, depthID[i]);
            // Without stencil bits, depth-only storage goes on the depth attachment; otherwise one
            // packed depth-stencil buffer is attached as both depth and stencil.
            if (MinecraftForgeClient.getStencilBits() == 0) {
                OpenGlHelper.func_153186_a(OpenGlHelper.field_153199_f, GL_DEPTH_COMPONENT, TEX_SIZE * TEX_UPSCALE, TEX_SIZE * TEX_UPSCALE);
                OpenGlHelper.func_153190_b(OpenGlHelper.field_153198_e, OpenGlHelper.field_153201_h, OpenGlHelper.field_153199_f, depthID[i]);
            } else {
                OpenGlHelper.func_153186_a(OpenGlHelper.field_153199_f, GL_DEPTH24_STENCIL8, TEX_SIZE * TEX_UPSCALE, TEX_SIZE * TEX_UPSCALE);
                OpenGlHelper.func_153190_b(OpenGlHelper.field_153198_e, GL_DEPTH_ATTACHMENT, OpenGlHelper.field_153199_f, depthID[i]);
                OpenGlHelper.func_153190_b(OpenGlHelper.field_153198_e, GL_STENCIL_ATTACHMENT, OpenGlHelper.field_153199_f, depthID[i]);
            }
        }
        popFBO();

        // Sprites point at texture 0, the one that ends up holding the composited atlas.
        texture = Texture.ofGen(textureID[0], new Dimension(dim, dim));

        // uv is 18 / 128 = 0.140625 per cell. offsetUV trims an eighth of a pixel from the far
        // edges so that sampling does not bleed into the next cell. For index 9 (column 2, row 1),
        // u runs from 0.28125 to 0.421875 - offset, and v runs from 0.859375 down to 0.71875 +
        // offset. v counts down from 1 because row 0 is drawn at the top of the framebuffer, which
        // is the high-v end of the texture.
        float uv = (float) NODE_SIZE / TEX_SIZE;
        float offsetUV = 0.125F / (TEX_SIZE * TEX_UPSCALE);
        sprites = IntStream.range(0, rewards.length).mapToObj(index -> Sprite.ofRegion(texture,
                uv * (index % 7),
                1 - uv * (index / 7),
                uv * ((index % 7) + 1) - offsetUV,
                1 - uv * ((index / 7) + 1) + offsetUV
        )).toArray(Sprite[]::new);
    }

    /**
     * Release occupied resources.
     */
    public void release() {
        if (OpenGlHelper.func_148822_b()) {
            for (int i = 0; i < 2; i++) {
                OpenGlHelper.func_153184_g(depthID[i]);
                TextureUtil.func_147942_a(textureID[i]);
                OpenGlHelper.func_153174_h(bufferID[i]);
            }
        }
    }

    /**
     * Updates contents of atlas.
     */
    public void update() {
        // Requires create to have run, since it uses the buffers and the texture size.
        pushFBO();

        // Icons are drawn first into buffer 1 so they can be layered over the backgrounds
        // afterwards.
        OpenGlHelper.func_153171_g(OpenGlHelper.field_153198_e, bufferID[1]);
        glEnable(GL_BLEND);

        final int texWidth = texture.getSize().getWidth();
        final int texHeight = texture.getSize().getHeight();

        // The viewport is saved because it is resized to the texture. The ortho projection puts
        // (0,0) at the top left with y going down, and the -2000 translation keeps drawing inside
        // the 1000 to 6000 depth range.
        glPushAttrib(GL_VIEWPORT_BIT);
        glMatrixMode(GL_PROJECTION);
        glPushMatrix();
        glLoadIdentity();
        glViewport(0, 0, texWidth, texHeight);
        glOrtho(0.0D, texWidth, texHeight, 0.0D, 1000.0D, 6000.0D);
        glMatrixMode(GL_MODELVIEW);
        glPushMatrix();
        glLoadIdentity();
        glTranslated(0, 0, -2000D);
        // A fully transparent clear leaves empty cells transparent in the atlas.
        glClearColor(1, 1, 1, 0);
        glClearDepth(1.0D);
        glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);

        drawFBOIcons();

        // Buffer 0 is switched to and cleared before the backgrounds and icon layer are composited
        // into it.
        OpenGlHelper.func_153171_g(OpenGlHelper.field_153198_e, bufferID[0]);
        glClearColor(1, 1, 1, 0);
        glClearDepth(1.0D);
        glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);

        drawFBOAtlas();

        // Matrices and attributes are popped in the reverse order of the pushes above.
        glMatrixMode(GL_PROJECTION);
        glPopMatrix();
        glMatrixMode(GL_MODELVIEW);
        glPopMatrix();
        glPopAttrib();

        popFBO();
    }

    /**
     * Draws icons.
     */
    private void drawFBOIcons() {
        Minecraft mc = Minecraft.func_71410_x();

        glPushMatrix();
        // Scaling by 8 lets cells be placed in 128-unit coordinates while filling the 1024-pixel
        // target.
        glScaled(TEX_UPSCALE, TEX_UPSCALE, TEX_UPSCALE);
        glEnable(GL_BLEND);
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
        RenderHelper.func_74520_c();
        rewardItemRender.renderInFBO = true;
        for (int i = 0; i < rewards.length; i++) {
            glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            // Each icon is inset one unit from its cell corner; for example, i = 8 lands at column
            // 1, row 1, which is (19, 19).
            RenderUtils.drawRewardIcon(rewardItemRender, mc.field_71466_p,
                    rewards[i],
                    (i % 7) * NODE_SIZE + 1,
                    (i / 7) * NODE_SIZE + 1
            );
        }
        rewardItemRender.renderInFBO = false;
        RenderHelper.func_74518_a();
        glPopMatrix();
    }

    /**
     * Draws atlas (background).
     */
    private void drawFBOAtlas() {
        Minecraft mc = Minecraft.func_71410_x();

        glPushMatrix();
        glScaled(TEX_UPSCALE, TEX_UPSCALE, TEX_UPSCALE);
        glEnable(GL_BLEND);
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
        // The slot texture is read as a grid of seven columns 18/128 wide, with rows four times as
        // tall. For example, rarity ordinal 3 samples u 0.421875 to 0.5625 and v 0 to 0.5625.
        mc.field_71446_o.func_110577_a(style.getRaritySlotTexture());
        glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        float u = (float) NODE_SIZE / TEX_SIZE;
        float v = (float) NODE_SIZE / TEX_SIZE * 4;
        for (int i = 0; i < rewards.length; i++) {
            int rarityIndex = rewards[i].getRarity().ordinal();
            RenderUtils.drawTexturedRect(
                    (i % 7) * NODE_SIZE,
                    (i / 7) * NODE_SIZE,
                    NODE_SIZE, NODE_SIZE,
                    u * (rarityIndex % 7), v * (rarityIndex / 7),
                    u * ((rarityIndex % 7) + 1), v * ((rarityIndex / 7) + 1)
            );
        }
        glPopMatrix();

        // The icon layer is stretched over the whole target with v flipped from 1 to 0, so its
        // bottom-up rows line up with the y-down projection and each icon lands on its background
        // cell.
        glBindTexture(GL_TEXTURE_2D, textureID[1]);
        glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        RenderUtils.drawTexturedRect(
                0F, 0F,
                texture.getSize().getWidth(), texture.getSize().getHeight(),
                0F, 1F,
                1F, 0F
        );
    }

    /**
     * Returns the atlas texture.
     *
     * @return {@link Texture}.
     */
    public Texture getTexture() {
        return texture;
    }

    /**
     * Returns the sprite by index of associated reward.
     *
     * @param index index of reward.
     * @return {@link Sprite}.
     */
    public Sprite getSprite(int index) {
        // Valid only after create, with index in the range 0 to rewards.length - 1.
        return sprites[index];
    }
}
