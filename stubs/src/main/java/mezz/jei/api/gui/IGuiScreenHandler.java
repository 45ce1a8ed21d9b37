package mezz.jei.api.gui;

import net.minecraft.client.gui.GuiScreen;

/**
 * Stand-in for JEI's IGuiScreenHandler: the properties JEI lays itself out by on a screen, or null
 * to stay off it.
 */
public interface IGuiScreenHandler<T extends GuiScreen> {

    IGuiProperties apply(T guiScreen);
}
