/*
 * Checks that the mod's stack-size config is written with defaults at load, clamped and ordered on
 * save, reread at server start, and overridden by a remote server's sizes until disconnect. Tests
 * drive the lifecycle and connection events by invoking their listeners directly. They read the
 * per-tier sizes through StackedConfigManager and share one config holder whose in-memory object
 * they edit. Every test ends by dropping any remote sizes and saving the defaults back, so the
 * order of the tests does not matter.
 */
package cc.dalderix.travelersbackpackstacked;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cc.dalderix.travelersbackpackstacked.config.StackedConfig;
import cc.dalderix.travelersbackpackstacked.config.StackedConfigManager;
import cc.dalderix.travelersbackpackstacked.upgrade.StackUpgradeTier;

import com.google.gson.JsonParser;
import com.tiviacz.travelersbackpack.init.ModCreativeTabs;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.ConfigHolder;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConfigSyncTest extends GameTest {
    /**
     * Runs after GameTest's static block has deleted the file and loaded the mod, so this holds
     * the file the mod wrote on its first load, before any test saves.
     */
    private static final String WRITTEN_AT_LOAD = read();
    private static final ConfigHolder<StackedConfig> HOLDER = AutoConfig.getConfigHolder(StackedConfig.class);

    /**
     * Parses and reserializes the JSON so comparisons see compact text however the file was
     * indented.
     */
    private static String read() {
        try {
            return JsonParser.parseString(Files.readString(CONFIG_FILE)).toString();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * One size per tier, in the enum's declaration order: iron, gold, diamond, netherite in the
     * assertions below.
     */
    private static List<Integer> sizes() {
        return List.of(StackUpgradeTier.values()).stream().map(StackedConfigManager::getStackSize).toList();
    }

    /**
     * Edits the holder's live config object in place; nothing reaches the file or the active sizes
     * until a save or a server start.
     */
    private static void setConfig(int iron, int gold, int diamond, int netherite) {
        StackedConfig config = HOLDER.getConfig();
        config.ironStackSize = iron;
        config.goldStackSize = gold;
        config.diamondStackSize = diamond;
        config.netheriteStackSize = netherite;
    }

    /**
     * With started false no SERVER_STARTED fires, so the join is treated as one to a remote
     * server, as the last test relies on.
     */
    private static MinecraftServer join(boolean started) {
        MinecraftServer server = new MinecraftServer();
        if (started) {
            ServerLifecycleEvents.SERVER_STARTED.invoke(listener -> listener.accept(server));
        }
        class_3222 player = new class_3222(new class_1937(false));
        server.method_3760().method_14571().add(player);
        ServerPlayConnectionEvents.JOIN.invoke(listener -> listener.onPlayReady(new class_3244(player), null, server));
        return server;
    }

    @AfterEach
    void restoreDefaults() {
        // Clears sizes received from a remote server first; otherwise, as the last test shows,
        // saving the defaults below would not change the active sizes for the next test.
        ClientPlayConnectionEvents.DISCONNECT.invoke(listener -> listener.accept(null, null));
        setConfig(128, 256, 512, 1024);
        HOLDER.save();
    }

    @Test
    void loadingRegistersTheItemsInTheTabAndWritesTheDefaultConfig() {
        FabricItemGroupEntries tab = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(ModCreativeTabs.TRAVELERS_BACKPACK).invoke(listener -> listener.accept(tab));
        assertEquals(List.of(TravelersBackpackStacked.IRON_STACK_UPGRADE, TravelersBackpackStacked.GOLD_STACK_UPGRADE,
                TravelersBackpackStacked.DIAMOND_STACK_UPGRADE, TravelersBackpackStacked.NETHERITE_STACK_UPGRADE), tab.items);
        // Each tab entry equals the item registered under its tier's id, in tier order.
        assertEquals(tab.items, List.of(StackUpgradeTier.values()).stream()
                .map(tier -> class_7923.field_41178.entries().get(TravelersBackpackStacked.id(tier.getId()))).toList());
        // The defaults 128, 256, 512 and 1024 double from each tier to the next.
        assertEquals("{\"ironStackSize\":128,\"goldStackSize\":256,\"diamondStackSize\":512,\"netheriteStackSize\":1024}", WRITTEN_AT_LOAD);
        assertEquals(List.of(128, 256, 512, 1024), sizes());
    }

    @Test
    void savingClampsRaisesWritesAndAppliesOnTheIntegratedServer() {
        MinecraftServer server = join(true);
        // Traced: 0 is raised to the minimum of 1, 2,000,000,000 is cut to 1,000,000,000, and
        // diamond 5 and netherite 300 are raised to the gold value, so no tier holds less than the
        // one below it.
        setConfig(0, 2_000_000_000, 5, 300);
        HOLDER.save();
        // Sizes saved while the integrated server ran stay in effect after it stops.
        ServerLifecycleEvents.SERVER_STOPPED.invoke(listener -> listener.accept(server));
        assertEquals(List.of(1, 1_000_000_000, 1_000_000_000, 1_000_000_000), sizes());
        assertEquals("{\"ironStackSize\":1,\"goldStackSize\":1000000000,\"diamondStackSize\":1000000000,\"netheriteStackSize\":1000000000}", read());
    }

    @Test
    void serverStartRereadsTheConfig() {
        // Not saved: server start reads the holder's current values, and iron's 600 lifts gold 256
        // and diamond 512 to 600, while netherite 1024 stays.
        setConfig(600, 256, 512, 1024);
        MinecraftServer server = new MinecraftServer();
        ServerLifecycleEvents.SERVER_STARTED.invoke(listener -> listener.accept(server));
        ServerLifecycleEvents.SERVER_STOPPED.invoke(listener -> listener.accept(server));
        assertEquals(List.of(600, 600, 600, 1024), sizes());
    }

    @Test
    void aRemoteServersSizesHoldUntilDisconnect() {
        join(false);
        setConfig(300, 300, 512, 1024);
        HOLDER.save();
        // Saving during the remote session changes the file but not the active sizes, which stay
        // at the values in force when the player joined.
        assertEquals(List.of(128, 256, 512, 1024), sizes());
        ClientPlayConnectionEvents.DISCONNECT.invoke(listener -> listener.accept(null, null));
        // Once disconnected, the locally saved 300, 300, 512 and 1024 take effect.
        assertEquals(List.of(300, 300, 512, 1024), sizes());
    }
}
