package net.minecraft.util;

/**
 * Stand-in for Minecraft 1.7.10's EnumChatFormatting: a formatting code, written as the section
 * sign and its character.
 */
public enum EnumChatFormatting {
    GRAY('7'), WHITE('f');

    private final char code;

    EnumChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
