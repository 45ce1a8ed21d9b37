package org.zalvetro.tchest.example;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * Starts a dedicated server side and a client side of the mod on the stand-in, each in its own
 * class loader and config folder as two machines would be, joins them so that only bytes cross,
 * and plays one player through the mod. The sides are driven by name, since their classes are
 * their own.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        File root = Files.createTempDirectory("treasure-chest-example").toFile();
        AtomicReference<Consumer<byte[]>> toClient = new AtomicReference<>();
        Object server = start("ServerSide", new File(root, "server"), (Consumer<byte[]>) packet -> toClient.get().accept(packet));
        Object client = start("ClientSide", new File(root, "client"), (Consumer<byte[]>) server);
        toClient.set((Consumer<byte[]>) client);

        step("The server gives the player a NORMAL, a FREE and a KIT common chest");
        for (String type : new String[] {"NORMAL", "FREE", "KIT"}) {
            call(server, "give", "common", type);
        }
        call(server, "report");

        step("The player uses the NORMAL chest and clicks Open without experience levels");
        call(server, "use", "common", "NORMAL");
        call(client, "look");
        call(client, "askJeiAndNei");
        call(client, "clickButton");
        call(client, "look");

        step("The player gets 10 levels and clicks Open again; the roulette spins to the trophy");
        call(server, "addLevels", 10);
        call(client, "clickButton");
        call(client, "waitForAccept");
        call(client, "look");
        step("The player presses Enter");
        call(client, "pressEnter");
        call(client, "look");

        step("The player uses the KIT chest and clicks Open; the kit reveals the trophies");
        call(server, "use", "common", "KIT");
        call(client, "clickButton");
        call(client, "waitForAccept");
        call(client, "look");
        step("The player clicks Accept");
        call(client, "clickButton");
        call(client, "look");

        step("The player uses the FREE chest and clicks Open; the roulette spins to the trophy");
        call(server, "use", "common", "FREE");
        call(client, "look");
        call(client, "clickButton");
        call(client, "waitForAccept");
        call(client, "look");
        step("The player clicks Accept");
        call(client, "clickButton");
        call(client, "look");

        step("At the end");
        call(server, "report");
        call(client, "close");
    }

    /**
     * One side in a class loader of its own over the whole class path, with nothing shared but the
     * Java platform.
     */
    private static Object start(String side, File config, Consumer<byte[]> link) throws Exception {
        URL[] urls = new URL[0];
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            urls = java.util.Arrays.copyOf(urls, urls.length + 1);
            urls[urls.length - 1] = new File(entry).toURI().toURL();
        }
        ClassLoader loader = new URLClassLoader(urls, ClassLoader.getSystemClassLoader().getParent());
        Thread.currentThread().setContextClassLoader(loader);
        return loader.loadClass(Example.class.getPackage().getName() + "." + side).getConstructor(File.class, Consumer.class).newInstance(config, link);
    }

    private static Object call(Object side, String name, Object... args) throws Exception {
        for (Method method : side.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                return method.invoke(side, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static void step(String text) {
        System.out.println();
        System.out.println("== " + text);
    }
}
