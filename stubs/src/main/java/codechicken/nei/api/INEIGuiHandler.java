package codechicken.nei.api;

import codechicken.nei.VisiblityData;

import java.util.List;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.item.ItemStack;

/**
 * Stand-in for NotEnoughItems' INEIGuiHandler: what a screen tells NEI about itself. NEI asks each
 * handler, among them a screen that implements this, before it draws its overlay.
 */
public interface INEIGuiHandler {

    VisiblityData modifyVisiblity(GuiContainer gui, VisiblityData currentVisibility);

    Iterable getItemSpawnSlots(GuiContainer gui, ItemStack item);

    List getInventoryAreas(GuiContainer gui);

    boolean handleDragNDrop(GuiContainer gui, int mousex, int mousey, ItemStack itemstack, int button);

    boolean hideItemPanelSlot(GuiContainer gui, int x, int y, int w, int h);
}
