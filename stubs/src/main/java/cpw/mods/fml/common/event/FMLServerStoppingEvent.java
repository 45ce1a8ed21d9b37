package cpw.mods.fml.common.event;

/**
 * Stand-in for FML's server stopping event (Minecraft 1.7.10).
 */
public class FMLServerStoppingEvent {
}
