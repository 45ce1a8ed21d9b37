package net.minecraft.client.settings;

/**
 * Stand-in for Minecraft 1.7.10's GameSettings: whether tooltips show advanced details.
 */
public class GameSettings {

    public boolean field_82882_x;
}
