package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.Loader;

import net.minecraft.item.Item;

/**
 * Stand-in for FML's GameRegistry (Minecraft 1.7.10): items go into Item.field_150901_e under
 * "modid:name", and a name taken twice is refused.
 */
public final class GameRegistry {

    private GameRegistry() {
    }

    public static Item registerItem(Item item, String name) {
        String registryName = Loader.getModId() + ":" + name;
        if (Item.field_150901_e.func_82594_a(registryName) != null) {
            throw new IllegalArgumentException("The name " + registryName + " has been registered twice");
        }
        Item.field_150901_e.func_82595_a(registryName, item);
        return item;
    }
}
