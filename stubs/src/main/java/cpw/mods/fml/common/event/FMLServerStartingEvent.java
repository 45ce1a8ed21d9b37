package cpw.mods.fml.common.event;

/**
 * Stand-in for FML's server starting event (Minecraft 1.7.10).
 */
public class FMLServerStartingEvent {
}
