// Stand-in for Cloth Config's AutoConfig: registers a config class and keeps its holder.
package me.shedaniel.autoconfig;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

public final class AutoConfig {
    private static final Map<Class<?>, ConfigHolder<?>> HOLDERS = new HashMap<>();

    public static <T extends ConfigData> ConfigHolder<T> register(Class<T> type, BiFunction<Config, Class<T>, GsonConfigSerializer<T>> factory) {
        ConfigHolder<T> holder = new ConfigHolder<>(factory.apply(type.getAnnotation(Config.class), type));
        HOLDERS.put(type, holder);
        return holder;
    }

    // What the config screen saves through
    @SuppressWarnings("unchecked")
    public static <T extends ConfigData> ConfigHolder<T> getConfigHolder(Class<T> type) {
        // Null for an unregistered class; Cloth Config throws instead.
        return (ConfigHolder<T>) HOLDERS.get(type);
    }
}
