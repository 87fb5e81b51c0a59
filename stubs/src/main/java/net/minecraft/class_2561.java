// Stand-in for Minecraft's Text (class_2561): a translatable text, resolved through assets/<namespace>/lang/en_us.json on the class path.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class class_2561 {
    private static final Map<String, String> LANGUAGE = new HashMap<>();
    private static final Set<String> LOADED_NAMESPACES = new HashSet<>();
    private final String key;
    private final Object[] args;

    private class_2561(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, args);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, new Object[0]);
    }

    /**
     * Formatting is dropped, where Minecraft adds it to the style.
     */
    public class_2561 method_27692(class_124 formatting) {
        return this;
    }

    @Override
    public String toString() {
        // Translates, unlike Minecraft's toString; only the namespace named by the key's second
        // part is loaded, so item.travelersbackpack.x reads
        // assets/travelersbackpack/lang/en_us.json.
        String[] parts = key.split("\\.");
        String format = parts.length > 1 ? translations(parts[1]).getOrDefault(key, key) : key;
        return String.format(format, Arrays.stream(args).map(String::valueOf).toArray());
    }

    private static synchronized Map<String, String> translations(String namespace) {
        if (LOADED_NAMESPACES.add(namespace)) {
            try {
                for (URL url : Collections.list(class_2561.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json"))) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        LANGUAGE.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return LANGUAGE;
    }
}
