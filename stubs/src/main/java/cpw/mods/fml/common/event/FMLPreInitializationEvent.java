/*
 * Holds only the config folder; FML's event also offers getSuggestedConfigurationFile and
 * getModLog.
 */
package cpw.mods.fml.common.event;

import java.io.File;

/**
 * Stand-in for FML's pre-initialization event (Minecraft 1.7.10).
 */
public class FMLPreInitializationEvent {

    private final File configDir;

    public FMLPreInitializationEvent(File configDir) {
        this.configDir = configDir;
    }

    public File getModConfigurationDirectory() {
        return configDir;
    }
}
