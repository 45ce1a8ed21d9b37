package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

/**
 * Stand-in for Minecraft 1.7.10's PositionedSoundRecord. Volume, pitch and position are taken but
 * not used: the stand-in plays no audio.
 */
public class PositionedSoundRecord implements ISound {

    private final ResourceLocation location;

    public PositionedSoundRecord(ResourceLocation location, float volume, float pitch, float x, float y, float z) {
        this.location = location;
    }

    /**
     * A sound that is heard the same everywhere, as the GUI's.
     */
    public static PositionedSoundRecord func_147673_a(ResourceLocation location) {
        return new PositionedSoundRecord(location, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F);
    }

    @Override
    public ResourceLocation func_147650_b() {
        return location;
    }
}
