/*
 * Entry point that FML loads as the mod: it constructs this class once, records it as the static
 * instance, and injects the proxy, network manager and chest manager with the server or client
 * implementation for the running side. The static getters hand those side-specific objects to the
 * rest of the code, while each lifecycle event is forwarded unchanged to the proxy.
 */
package org.zalvetro.tchest;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppingEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.zalvetro.tchest.common.content.TreasureChestManager;
import org.zalvetro.tchest.common.network.NetworkManager;
import org.zalvetro.tchest.common.proxy.Proxy;

@Mod(modid = TreasureChestMod.MOD_ID, name = TreasureChestMod.MOD_NAME, version = TreasureChestMod.MOD_VERSION)
public class TreasureChestMod
{
    public static final String MOD_ID = "treasure_chest";
    public static final String MOD_NAME = "Treasure Chest";
    public static final String MOD_VERSION = "1.0";

    private static final Logger logger = LogManager.getLogger(MOD_NAME);
    /**
     * Set by the constructor, so it is null until FML has built the mod object; the network
     * manager registers its GUI handler against it.
     */
    private static TreasureChestMod instance;

    @SidedProxy(serverSide = "org.zalvetro.tchest.side.server.proxy.SProxy", clientSide = "org.zalvetro.tchest.side.client.proxy.CProxy")
    private static Proxy proxy;

    @SidedProxy(serverSide = "org.zalvetro.tchest.side.server.network.SNetworkManager", clientSide = "org.zalvetro.tchest.side.client.network.CNetworkManager")
    private static NetworkManager networkManager;

    @SidedProxy(serverSide = "org.zalvetro.tchest.side.server.content.STreasureChestManager", clientSide = "org.zalvetro.tchest.side.client.content.CTreasureChestManager")
    private static TreasureChestManager chestManager;


    public TreasureChestMod()
    {
        instance = this;
    }

    public static TreasureChestMod getInstance()
    {
        return instance;
    }

    public static NetworkManager getNetworkManager()
    {
        return networkManager;
    }

    public static TreasureChestManager getChestManager()
    {
        return chestManager;
    }

    public static Logger getLogger()
    {
        return logger;
    }


    /**
     * Pre-initialization, server start and server stop all delegate straight to the proxy, so what
     * each side does at these points is decided there.
     */
    @Mod.EventHandler
    public void onPreInitialization(FMLPreInitializationEvent event)
    {
        proxy.onPreInitialization(event);
    }

    @Mod.EventHandler
    public void onServerStarting(FMLServerStartingEvent event)
    {
        proxy.onServerStarting(event);
    }

    @Mod.EventHandler
    public void onServerStopping(FMLServerStoppingEvent event)
    {
        proxy.onServerStopping(event);
    }
}
