/*
 * Shared base for the mod's tests. Static setup registers four items with their normal maximum
 * counts, deletes any config file and then loads the mods once per test run. Helpers build stacks,
 * build backpacks with an optional upgrade, and open menus for a client-side or server-side
 * player.
 */
package cc.dalderix.travelersbackpackstacked;

import com.tiviacz.travelersbackpack.inventory.BackpackWrapper;
import com.tiviacz.travelersbackpack.inventory.menu.BackpackBaseMenu;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.Main;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

// Loads the mod once, from a game folder without a config file, as the stand-in loader does
abstract class GameTest {
    static final Path CONFIG_FILE = Path.of("config", "travelersbackpack_stacked.json");
    /**
     * Static initializers run in source order, so these items are in the registry before the
     * static block below loads the mods.
     */
    static final class_1792 STONE = item("stone", 64);
    static final class_1792 DIRT = item("dirt", 64);
    static final class_1792 PEARL = item("ender_pearl", 16);
    static final class_1792 SWORD = item("iron_sword", 1);

    static {
        try {
            // With no file present the mod writes its defaults, which ConfigSyncTest reads back.
            Files.deleteIfExists(CONFIG_FILE);
            Main.loadMods();
        } catch (Exception e) {
            // The wrapped failure makes the class fail to initialize, so every test extending it
            // errors instead of running against an unloaded mod.
            throw new ExceptionInInitializerError(e);
        }
    }

    static class_1792 item(String name, int maxCount) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", name), new class_1792(new class_1792.class_1793().method_7889(maxCount)));
    }

    static class_1799 stack(class_1792 item, int count) {
        return new class_1799(item, count);
    }

    // A backpack with that many storage slots and two upgrade slots, the given upgrade (if any) put into the first
    static BackpackWrapper backpack(int size, class_1792 upgrade) {
        BackpackWrapper wrapper = new BackpackWrapper(size, 2);
        if (upgrade != null) {
            wrapper.getUpgrades().insertItem(0, stack(upgrade, 1), false);
        }
        return wrapper;
    }

    /**
     * true builds a player in a client world, false a server player in a server world, and the
     * menu is stored on that player as its open menu.
     */
    static BackpackBaseMenu open(BackpackWrapper wrapper, boolean client) {
        class_1657 player = client ? new class_1657(new class_1937(true)) : new class_3222(new class_1937(false));
        BackpackBaseMenu menu = new BackpackBaseMenu(player, wrapper);
        player.field_7512 = menu;
        return menu;
    }
}
