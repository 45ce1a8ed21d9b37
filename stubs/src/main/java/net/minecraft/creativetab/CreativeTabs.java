package net.minecraft.creativetab;

import net.minecraft.item.Item;

/**
 * Stand-in for Minecraft 1.7.10's CreativeTabs: a tab shown with its icon item. Its label names
 * its translation, which the stand-in does not show.
 */
public abstract class CreativeTabs {

    public CreativeTabs(String label) {
    }

    public abstract Item func_78016_d();
}
