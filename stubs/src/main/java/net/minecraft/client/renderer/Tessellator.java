package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

/**
 * Stand-in for Minecraft 1.7.10's Tessellator: gathers quads, each vertex with the texture
 * coordinates and color last set, and draws them in GL immediate mode. Texture coordinates and
 * colors are sent only when the batch set them.
 */
public class Tessellator {

    public static final Tessellator field_78398_a = new Tessellator();

    private final List<double[]> vertices = new ArrayList<>();
    private boolean hasTexture;
    private boolean hasColor;
    private double u, v;
    private final float[] color = new float[4];

    public void func_78382_b() {
        vertices.clear();
        hasTexture = false;
        hasColor = false;
    }

    public void func_78369_a(float red, float green, float blue, float alpha) {
        color[0] = red;
        color[1] = green;
        color[2] = blue;
        color[3] = alpha;
        hasColor = true;
    }

    public void func_78374_a(double x, double y, double z, double u, double v) {
        this.u = u;
        this.v = v;
        hasTexture = true;
        func_78377_a(x, y, z);
    }

    public void func_78377_a(double x, double y, double z) {
        vertices.add(new double[] {x, y, z, u, v, color[0], color[1], color[2], color[3]});
    }

    /**
     * Draws the batch and returns how many vertices it had.
     */
    public int func_78381_a() {
        GL11.glBegin(GL11.GL_QUADS);
        for (double[] vertex : vertices) {
            if (hasTexture) {
                GL11.glTexCoord2d(vertex[3], vertex[4]);
            }
            if (hasColor) {
                GL11.glColor4d(vertex[5], vertex[6], vertex[7], vertex[8]);
            }
            GL11.glVertex3d(vertex[0], vertex[1], vertex[2]);
        }
        GL11.glEnd();
        int count = vertices.size();
        func_78382_b();
        return count;
    }
}
