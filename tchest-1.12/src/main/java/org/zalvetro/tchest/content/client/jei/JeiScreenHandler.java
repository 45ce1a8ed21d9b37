/*
 * Registers a JEI screen handler for TreasureChestScreen; the @JEIPlugin annotation lets JEI
 * discover this class.
 */
package org.zalvetro.tchest.content.client.jei;

import javax.annotation.Nullable;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.IModRegistry;
import mezz.jei.api.JEIPlugin;
import mezz.jei.api.gui.IGuiProperties;
import mezz.jei.api.gui.IGuiScreenHandler;

import org.zalvetro.tchest.content.client.gui.TreasureChestScreen;

@JEIPlugin
public class JeiScreenHandler implements IModPlugin {

    @Override
    public void register(IModRegistry registry) {

        // скрываем JEI на экране сундука
        registry.addGuiScreenHandler(TreasureChestScreen.class, new IGuiScreenHandler<TreasureChestScreen>() {

            @Nullable
            @Override
            public IGuiProperties apply(TreasureChestScreen guiContainer) {

                // Null is returned for every TreasureChestScreen instance, whatever its state.
                return null;
            }
        });
    }
}
