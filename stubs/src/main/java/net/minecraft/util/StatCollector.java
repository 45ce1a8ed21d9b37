package net.minecraft.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft 1.7.10's StatCollector: translations from the en_US.lang files that the
 * loader injects; a key without one translates to itself.
 */
public final class StatCollector {

    private static final Map<String, String> translations = new HashMap<>();

    private StatCollector() {
    }

    public static String func_74838_a(String key) {
        String value = translations.get(key);
        return value == null ? key : value;
    }

    /**
     * Reads "key=value" lines; lines starting with '#' and lines without '=' are skipped.
     */
    public static void inject(InputStream lang) {
        if (lang == null) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(lang, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                int split = line.indexOf('=');
                if (!line.startsWith("#") && split > 0) {
                    translations.put(line.substring(0, split), line.substring(split + 1));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
