package org.zalvetro.tchest.side.server.proxy;

import cpw.mods.fml.common.event.FMLServerStartingEvent;

import org.zalvetro.tchest.TreasureChestMod;
import org.zalvetro.tchest.common.proxy.Proxy;

/**
 * Loads the contents of the chests that pre-initialization registered when the server starts.
 */
public class SProxy extends Proxy {

    @Override
    public void onServerStarting(FMLServerStartingEvent event) {
        TreasureChestMod.getChestManager().loadChests();
    }
}
