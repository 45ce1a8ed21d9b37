package net.minecraft.client.audio;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.ResourceLocation;

/**
 * Stand-in for Minecraft 1.7.10's SoundHandler. It plays nothing: it keeps the sound events it
 * was asked to play, in order.
 */
public class SoundHandler {

    public final List<ResourceLocation> played = new ArrayList<>();

    public void func_147682_a(ISound sound) {
        played.add(sound.func_147650_b());
    }
}
