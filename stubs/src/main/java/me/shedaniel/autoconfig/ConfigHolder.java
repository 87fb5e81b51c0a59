// Stand-in for Cloth Config's ConfigHolder: the loaded config, its save listeners, and saving it.
package me.shedaniel.autoconfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;
import net.minecraft.class_1269;

public class ConfigHolder<T extends ConfigData> {
    private final GsonConfigSerializer<T> serializer;
    private final T config;
    private final List<BiFunction<ConfigHolder<T>, T, class_1269>> saveListeners = new ArrayList<>();

    ConfigHolder(GsonConfigSerializer<T> serializer) {
        this.serializer = serializer;
        this.config = serializer.deserialize();
    }

    public T getConfig() {
        return config;
    }

    public void registerSaveListener(BiFunction<ConfigHolder<T>, T, class_1269> listener) {
        saveListeners.add(listener);
    }

    public void save() {
        // Listener results are ignored here, whereas AutoConfig skips writing when a listener
        // returns FAIL.
        saveListeners.forEach(listener -> listener.apply(this, config));
        serializer.serialize(config);
    }
}
