package net.minecraft.client.renderer.texture;

import net.minecraft.util.IIcon;

/**
 * Stand-in for Minecraft 1.7.10's IIconRegister: gives the icon for a texture name.
 */
public interface IIconRegister {

    IIcon func_94245_a(String name);
}
