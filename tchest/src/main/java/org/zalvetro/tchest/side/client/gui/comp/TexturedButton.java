/*
 * Button drawn from a texture laid out as a vertical strip of equal frames, one frame per state.
 */
package org.zalvetro.tchest.side.client.gui.comp;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.OpenGlHelper;

import org.lwjgl.opengl.GL11;
import org.zalvetro.tchest.side.client.gui.utils.RenderUtils;
import org.zalvetro.tchest.side.client.gui.utils.texture.Texture;

public class TexturedButton extends GuiButton {

    private final Texture texture;

    private final float u, v;

    public TexturedButton(int id, int width, int height, Texture texture) {
        super(id, 0, 0, "");
        this.texture = texture;
        this.field_146120_f = width;
        this.field_146121_g = height;
        // u is the fraction of the texture's width the button covers, and v the fraction of its
        // height one frame covers. For example, a 20×20 button on a 20×60 texture gives u = 1 and
        // v = 1/3. A zero texture size gives infinity, not an exception.
        this.u = (float)field_146120_f / texture.getSize().getWidth();
        this.v = (float)field_146121_g / texture.getSize().getHeight();
    }

    @Override
    public void func_146112_a(Minecraft minecraft, int mouseX, int mouseY) {
        if (this.field_146125_m) {
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            // Hover uses a half-open box, so the right and bottom edges count as outside.
            this.field_146123_n = mouseX >= this.field_146128_h && mouseY >= this.field_146129_i && mouseX < this.field_146128_h + this.field_146120_f && mouseY < this.field_146129_i + this.field_146121_g;
            int state = this.func_146114_a(this.field_146123_n);
            GL11.glEnable(GL11.GL_BLEND);
            OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            this.texture.bind(minecraft);
            // State n selects texture rows n·v to (n+1)·v; with v = 1/3 and state 1, that is 1/3
            // to 2/3.
            RenderUtils.drawTexturedRect(field_146128_h, field_146129_i, field_146120_f, field_146121_g, 0F, state * v, u, (state+1) * v);
            this.func_146119_b(minecraft, mouseX, mouseY);
        }
    }
}
