package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

/**
 * Stand-in for Minecraft 1.7.10's ISound: a sound event to play.
 */
public interface ISound {

    ResourceLocation func_147650_b();
}
