package net.minecraft.util;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft 1.7.10's RegistryNamespaced: objects by "domain:name", a name without a
 * domain taken as "minecraft:name", and each object's name.
 */
public class RegistryNamespaced implements Iterable<Object> {

    private final Map<String, Object> objects = new LinkedHashMap<>();
    private final Map<Object, String> names = new IdentityHashMap<>();

    public Object func_82594_a(String name) {
        return objects.get(namespaced(name));
    }

    public String func_148750_c(Object object) {
        return names.get(object);
    }

    public void func_82595_a(String name, Object object) {
        objects.put(namespaced(name), object);
        names.put(object, namespaced(name));
    }

    @Override
    public Iterator<Object> iterator() {
        return objects.values().iterator();
    }

    private static String namespaced(String name) {
        return name.indexOf(':') < 0 ? "minecraft:" + name : name;
    }
}
