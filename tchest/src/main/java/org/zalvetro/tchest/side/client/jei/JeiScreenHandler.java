package org.zalvetro.tchest.side.client.jei;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.IModRegistry;
import mezz.jei.api.JEIPlugin;

import org.zalvetro.tchest.side.client.gui.ScreenTreasureChest;

/**
 * JEI finds this class through the annotation and calls register while loading plugins.
 */
@JEIPlugin
public class JeiScreenHandler implements IModPlugin {

    @Override
    public void register(IModRegistry registry) {
        // No GUI properties are reported for the treasure chest screen.
        registry.addGuiScreenHandler(ScreenTreasureChest.class, screen -> null);
    }
}
