package net.minecraft.item;

import net.minecraft.util.EnumChatFormatting;

/**
 * Stand-in for Minecraft 1.7.10's EnumRarity: the rarity an item's name is colored by.
 */
public enum EnumRarity {
    common(EnumChatFormatting.WHITE);

    public final EnumChatFormatting field_77937_e;

    EnumRarity(EnumChatFormatting color) {
        this.field_77937_e = color;
    }
}
