/*
 * Holds the per-side lifecycle hooks that the mod entry point forwards to. Pre-initialization
 * registers this object on the Forge event bus, initializes the network manager and points the
 * chest manager at a config subfolder. Item registration then hands the registry to the chest
 * manager. The server start and stop hooks do nothing here and are left for subclasses.
 */
package org.zalvetro.tchest;

import java.io.File;

import net.minecraft.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class SidedLoader {

    public void onPreInitialization(FMLPreInitializationEvent event) {
        // This bus registration is what makes onItemRegistration and any @SubscribeEvent methods
        // of subclasses receive events.
        MinecraftForge.EVENT_BUS.register(this);
        TreasureChestMod.getNetworkManager().initialize();
        // For example, a config directory named config gives config/treasure_chest/, where the
        // chest manager later looks for chests.json.
        TreasureChestMod.getChestManager().setDirectory(new File(event.getModConfigurationDirectory(), TreasureChestMod.MODID.toLowerCase()+ File.separator));
    }

    public void onServerStarting(FMLServerStartingEvent event) {}

    public void onServerStopping(FMLServerStoppingEvent event) {}

    @SubscribeEvent
    public void onItemRegistration(RegistryEvent.Register<Item> event) {
        // Chests are read from disk here, so setDirectory in pre-initialization has to have run
        // first for the file to be found.
        TreasureChestMod.getChestManager().registerChests(event.getRegistry());
    }
}
