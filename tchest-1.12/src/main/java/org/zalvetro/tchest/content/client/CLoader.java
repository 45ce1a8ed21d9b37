/*
 * Client loader that adds sound registration on top of the shared pre-initialization and item
 * registration. It registers the spin start and spin tick sounds from the chest screen and one
 * trophy sound for each rarity. It receives the sound registry event because the base class puts
 * this object on the Forge event bus.
 */
package org.zalvetro.tchest.content.client;

import net.minecraft.util.SoundEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.registries.IForgeRegistry;

import org.zalvetro.tchest.SidedLoader;
import org.zalvetro.tchest.content.Rarity;
import org.zalvetro.tchest.content.client.gui.TreasureChestScreen;

@SideOnly(Side.CLIENT)
public class CLoader extends SidedLoader {

    @SubscribeEvent
    public void onSoundRegistration(final RegistryEvent.Register<SoundEvent> event) {
        IForgeRegistry<SoundEvent> registry = event.getRegistry();
        registry.register(TreasureChestScreen.SOUND_SPIN_START);
        registry.register(TreasureChestScreen.SOUND_SPIN_TICK);

        // Covers every rarity, so each tier's sound event is registered once.
        for (Rarity rarity : Rarity.values()) {
            registry.register(rarity.getSound());
        }
    }
}
