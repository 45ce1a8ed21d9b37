package cpw.mods.fml.common;

import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.item.Item;
import net.minecraft.util.StatCollector;

/**
 * Stand-in for FML's loader (Minecraft 1.7.10), the part of the host that starts one mod on one
 * side: it constructs the @Mod class named to it, fills each @SidedProxy field with an instance of
 * the class named for that side, and hands each lifecycle event to the @Mod.EventHandler methods
 * whose parameter is of the event's type. One mod on one side per class loader.
 */
public final class Loader {

    private static String modId;
    private static Object mod;

    private Loader() {
    }

    /**
     * Starts the mod on the side: vanilla items, the mod's en_US.lang, construction, proxies, then
     * pre-initialization with configDir as the configuration folder. Returns the mod's instance.
     */
    public static Object load(String modClass, Side side, File configDir) throws Exception {
        Item.func_150900_l();
        Class<?> type = Class.forName(modClass);
        modId = type.getAnnotation(Mod.class).modid();
        StatCollector.inject(Loader.class.getResourceAsStream("/assets/" + modId + "/lang/en_US.lang"));
        mod = type.newInstance();
        for (Field field : type.getDeclaredFields()) {
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null) {
                field.setAccessible(true);
                field.set(null, Class.forName(side == Side.CLIENT ? proxy.clientSide() : proxy.serverSide()).newInstance());
            }
        }
        fire(new FMLPreInitializationEvent(configDir));
        return mod;
    }

    /**
     * Calls every event handler of the mod that takes this event's type.
     */
    public static void fire(Object event) throws Exception {
        for (Method method : mod.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
                method.invoke(mod, event);
            }
        }
    }

    /**
     * The mod whose registrations are under way: its id prefixes the names it registers.
     */
    public static String getModId() {
        return modId;
    }
}
