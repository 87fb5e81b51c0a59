// Stand-in for the game's start: calls the mods' entry points, runs an integrated server with one player, and prints what the game would show.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tiviacz.travelersbackpack.init.ModCreativeTabs;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Main {
    public static void main(String[] args) throws Exception {
        loadMods();
        FabricItemGroupEntries tab = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(ModCreativeTabs.TRAVELERS_BACKPACK).invoke(listener -> listener.accept(tab));

        MinecraftServer server = new MinecraftServer();
        ServerLifecycleEvents.SERVER_STARTED.invoke(listener -> listener.accept(server));
        class_3222 player = new class_3222(new class_1937(false));
        server.method_3760().method_14571().add(player);
        // A null packet sender is passed, where Fabric supplies one.
        ServerPlayConnectionEvents.JOIN.invoke(listener -> listener.onPlayReady(new class_3244(player), null, server));

        System.out.println("Registered items:");
        class_7923.field_41178.entries().forEach((id, item) -> System.out.println("  " + id + " = " + new class_1799(item, 1).method_7964()));
        System.out.println("Creative tab " + ModCreativeTabs.TRAVELERS_BACKPACK + ":");
        for (class_1792 item : tab.items) {
            List<class_2561> tooltip = new ArrayList<>();
            item.method_7851(new class_1799(item, 1), player.method_37908(), tooltip, null);
            System.out.println("  " + new class_1799(item, 1).method_7964() + " " + tooltip);
        }
        try (Stream<Path> files = Files.list(Path.of("config"))) {
            files.forEach(file -> System.out.println("Config file: " + file.toAbsolutePath()));
        }

        server.method_3760().method_14571().remove(player);
        // Fires with a null network handler and client, where Fabric passes the real ones.
        ClientPlayConnectionEvents.DISCONNECT.invoke(listener -> listener.accept(null, null));
        ServerLifecycleEvents.SERVER_STOPPED.invoke(listener -> listener.accept(server));
    }

    // Calls the "main" then the "client" entry points that every fabric.mod.json names
    public static void loadMods() throws ReflectiveOperationException {
        for (Object entrypoint : entrypoints("main")) {
            ((ModInitializer) entrypoint).onInitialize();
        }
        for (Object entrypoint : entrypoints("client")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }
    }

    private static List<Object> entrypoints(String kind) throws ReflectiveOperationException {
        List<Object> entrypoints = new ArrayList<>();
        for (JsonObject mod : MixinAgent.mods()) {
            JsonObject all = mod.getAsJsonObject("entrypoints");
            if (all != null && all.has(kind)) {
                for (JsonElement name : all.getAsJsonArray(kind)) {
                    // Each entry must be a plain class name, built by its no-arg constructor;
                    // Fabric Loader also accepts objects with an adapter and a value, and field or
                    // method references.
                    entrypoints.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
                }
            }
        }
        return entrypoints;
    }
}
