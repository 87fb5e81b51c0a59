// Stand-in for Cloth Config's GsonConfigSerializer: config/<name>.json under the working directory, defaults written when absent.
package me.shedaniel.autoconfig.serializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

public class GsonConfigSerializer<T extends ConfigData> {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final Path path;
    private final Class<T> type;

    public GsonConfigSerializer(Config definition, Class<T> type) {
        this.path = Path.of("config", definition.name() + ".json");
        this.type = type;
    }

    public void serialize(T config) {
        try {
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(config));
        } catch (IOException e) {
            // Errors surface unchecked here; AutoConfig's serializer throws its checked
            // SerializationException instead.
            throw new IllegalStateException("Cannot write " + path, e);
        }
    }

    public T deserialize() {
        try {
            if (Files.exists(path)) {
                return GSON.fromJson(Files.readString(path), type);
            }
            T defaults = type.getDeclaredConstructor().newInstance();
            serialize(defaults);
            return defaults;
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }
}
