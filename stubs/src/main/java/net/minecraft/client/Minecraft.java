package net.minecraft.client;

import java.io.FileNotFoundException;
import java.io.InputStream;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.item.Item;
import net.minecraft.world.World;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

/**
 * Stand-in for Minecraft 1.7.10's client: the player, the current screen, the font renderer,
 * textures, sounds and resources from the class path, and the display size. The host's part of
 * the game loop is here too: icons, the LWJGL display, ticks and frames.
 */
public class Minecraft {

    private static Minecraft theMinecraft;

    public EntityClientPlayerMP field_71439_g;
    public GuiScreen field_71462_r;
    public final FontRenderer field_71466_p = new FontRenderer();
    public final TextureManager field_71446_o;
    public final GameSettings field_71474_y = new GameSettings();
    public int field_71443_c;
    public int field_71440_d;

    private final SoundHandler soundHandler = new SoundHandler();

    /**
     * The class path stands for the resource packs: "domain:path" is /assets/domain/path.
     */
    private final IResourceManager resourceManager = location -> {
        InputStream stream = Minecraft.class.getResourceAsStream("/assets/" + location.func_110624_b() + "/" + location.func_110623_a());
        if (stream == null) {
            throw new FileNotFoundException(location.toString());
        }
        return () -> stream;
    };

    public Minecraft(int width, int height) {
        theMinecraft = this;
        this.field_71443_c = width;
        this.field_71440_d = height;
        this.field_71446_o = new TextureManager(resourceManager);
        this.field_71439_g = new EntityClientPlayerMP(this, new World(true));
    }

    public static Minecraft func_71410_x() {
        return theMinecraft;
    }

    public TextureManager func_110434_K() {
        return field_71446_o;
    }

    public IResourceManager func_110442_L() {
        return resourceManager;
    }

    public SoundHandler func_147118_V() {
        return soundHandler;
    }

    /**
     * Closes the current screen, then shows the new one (none for null) at the scaled size.
     */
    public void func_147108_a(GuiScreen screen) {
        if (field_71462_r != null) {
            field_71462_r.func_146281_b();
        }
        field_71462_r = screen;
        if (screen != null) {
            ScaledResolution resolution = new ScaledResolution(this, field_71443_c, field_71440_d);
            screen.func_146280_a(this, resolution.func_78326_a(), resolution.func_78328_b());
        }
    }

    /**
     * Host part: every registered item registers its icons. An icon is its own texture here,
     * where the game stitches them into one atlas.
     */
    public void registerIcons() {
        IIconRegister register = name -> () -> name;
        for (Object item : Item.field_150901_e) {
            ((Item) item).func_94581_a(register);
        }
    }

    /**
     * Host part: the LWJGL display that GL draws into.
     */
    public void createDisplay() throws LWJGLException {
        Display.setDisplayMode(new DisplayMode(field_71443_c, field_71440_d));
        Display.create();
    }

    /**
     * Host part: one game tick, 20 a second.
     */
    public void func_71407_l() {
        if (field_71462_r != null) {
            field_71462_r.func_73876_c();
        }
    }

    /**
     * Host part: one frame of the current screen, in scaled GUI coordinates.
     */
    public void drawFrame(int mouseX, int mouseY, float partialTicks) {
        ScaledResolution resolution = new ScaledResolution(this, field_71443_c, field_71440_d);
        GL11.glViewport(0, 0, field_71443_c, field_71440_d);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(0.0D, resolution.func_78326_a(), resolution.func_78328_b(), 0.0D, 1000.0D, 3000.0D);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glTranslatef(0.0F, 0.0F, -2000.0F);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        if (field_71462_r != null) {
            field_71462_r.func_73863_a(mouseX, mouseY, partialTicks);
        }
        Display.update();
    }
}
