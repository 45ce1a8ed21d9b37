/*
 * Runs shared setup during pre-initialization: it starts the network manager, points the chest
 * manager at a "treasure-chest" folder inside the mod configuration directory, then registers
 * chests. The server start and stop hooks do nothing here.
 */
package org.zalvetro.tchest.common.proxy;

import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppingEvent;

import java.io.File;

import org.zalvetro.tchest.TreasureChestMod;

public class Proxy
{
	public void onPreInitialization(FMLPreInitializationEvent event)
	{
		TreasureChestMod.getNetworkManager().initialize();
        
        // The directory is assigned before registerChests is called.
        TreasureChestMod.getChestManager().setDirectory(new File(event.getModConfigurationDirectory(), "treasure-chest" + File.separator));
        TreasureChestMod.getChestManager().registerChests();
	}
	
	public void onServerStarting(FMLServerStartingEvent event)
	{
		
	}
	
	public void onServerStopping(FMLServerStoppingEvent event)
	{
		
	}
}
