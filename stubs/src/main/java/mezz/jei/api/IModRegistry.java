package mezz.jei.api;

import mezz.jei.api.gui.IGuiScreenHandler;

import net.minecraft.client.gui.GuiScreen;

/**
 * Stand-in for JEI's IModRegistry, which JEI itself implements and hands to each plugin.
 */
public interface IModRegistry {

    <T extends GuiScreen> void addGuiScreenHandler(Class<T> guiClass, IGuiScreenHandler<T> handler);
}
