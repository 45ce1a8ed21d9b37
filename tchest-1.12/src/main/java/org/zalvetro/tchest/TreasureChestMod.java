/*
 * Mod entry point that holds process-wide singletons: a loader, a network manager and a chest
 * manager, each filled in by Forge with the client or server class depending on the running side.
 * Each lifecycle event that reaches this class is handed straight to the loader. Other code
 * reaches the shared managers and the logger through the static getters.
 */
package org.zalvetro.tchest;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.zalvetro.tchest.content.TreasureChestManager;

@Mod(modid = TreasureChestMod.MODID)
public class TreasureChestMod {

    public static final String MODID = "treasure_chest";
    /**
     * Set by the constructor to the one instance Forge creates, so getInstance can return it.
     */
    private static TreasureChestMod instance;

    /**
     * Forge instantiates the class named for the running side and assigns it to this field; the
     * named class has to be a subtype of the field's type.
     */
    @SidedProxy(
            clientSide = "org.zalvetro.tchest.content.client.CLoader",
            serverSide = "org.zalvetro.tchest.content.server.SLoader")
    private static SidedLoader loader;

    @SidedProxy(
            clientSide = "org.zalvetro.tchest.content.client.network.CNetworkManager",
            serverSide = "org.zalvetro.tchest.content.server.network.SNetworkManager")
    private static NetworkManager networkManager;

    @SidedProxy(
            clientSide = "org.zalvetro.tchest.content.client.CTreasureChestManager",
            serverSide = "org.zalvetro.tchest.content.server.STreasureChestManager")
    private static TreasureChestManager chestManager;

    public static TreasureChestMod getInstance() {
        return instance;
    }

    public static NetworkManager getNetworkManager() {
        return networkManager;
    }

    public static TreasureChestManager getChestManager() {
        return chestManager;
    }
    private static final Logger logger = LogManager.getLogger("Treasure Chest");

    public static Logger getLogger() {
        return logger;
    }

    /**
     * Records this instance for the static getInstance accessor.
     */
    public TreasureChestMod() {
        instance = this;
    }

    @Mod.EventHandler
    public void onPreInitialization(FMLPreInitializationEvent event) {
        loader.onPreInitialization(event);
    }

    @Mod.EventHandler
    public void onServerStarting(FMLServerStartingEvent event) {
        loader.onServerStarting(event);
    }

    /**
     * Despite its name, this overload takes the stopping event, and Java picks the overload by
     * parameter type, so it forwards to onServerStopping.
     */
    @Mod.EventHandler
    public void onServerStarting(FMLServerStoppingEvent event) {
        loader.onServerStopping(event);
    }
}
