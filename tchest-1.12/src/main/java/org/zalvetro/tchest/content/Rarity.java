/*
 * Ordered reward tiers, each owning one sound event built when the enum initializes. The sound
 * name comes from the lowercased constant name: for example, LEGENDARY gives
 * treasure_chest:trophy_legendary, used as both the sound's location and its registry name.
 */
package org.zalvetro.tchest.content;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

import org.zalvetro.tchest.TreasureChestMod;

public enum Rarity {
    COMMON, RARE, MYTHICAL, LEGENDARY, ARCANA;

    private final SoundEvent sound;

    Rarity() {
        String soundName = "trophy_"+name().toLowerCase();
        this.sound = (SoundEvent) new SoundEvent(new ResourceLocation(TreasureChestMod.MODID, soundName)).setRegistryName(TreasureChestMod.MODID, soundName);
    }

    public SoundEvent getSound() {
        return sound;
    }
}
