package net.minecraft.util;

/**
 * Stand-in for Minecraft 1.7.10's IIcon: an item icon, known by its name ("domain:path" of a
 * texture under textures/items).
 */
public interface IIcon {

    String func_94215_i();
}
