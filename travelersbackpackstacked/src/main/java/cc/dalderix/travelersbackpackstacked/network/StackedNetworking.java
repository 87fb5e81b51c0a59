/*
 * Server half of the stack-size sync. Each player gets the four tier sizes on joining, and syncAll
 * sends them again to every online player. sendConfig is the one place that builds the packet, so
 * its write order has to match the order StackedClientNetworking reads.
 */
package cc.dalderix.travelersbackpackstacked.network;

import cc.dalderix.travelersbackpackstacked.TravelersBackpackStacked;
import cc.dalderix.travelersbackpackstacked.config.StackedConfigManager;
import cc.dalderix.travelersbackpackstacked.upgrade.StackUpgradeTier;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class StackedNetworking {
    /**
     * Channel id used both by the sender and by the client receiver; both sides must use this same
     * constant.
     */
    public static final class_2960 CONFIG_SYNC = TravelersBackpackStacked.id("config_sync");

    private StackedNetworking() {
    }

    public static void registerServer() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> sendConfig(handler.field_14140));
    }

    public static void syncAll(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            sendConfig(player);
        }
    }

    public static void sendConfig(class_3222 player) {
        class_2540 buffer = PacketByteBufs.create();
        // The order is fixed as iron, gold, diamond, netherite; changing it here without changing
        // the client reader would swap the tier sizes.
        buffer.method_10804(StackedConfigManager.getStackSize(StackUpgradeTier.IRON));
        buffer.method_10804(StackedConfigManager.getStackSize(StackUpgradeTier.GOLD));
        buffer.method_10804(StackedConfigManager.getStackSize(StackUpgradeTier.DIAMOND));
        buffer.method_10804(StackedConfigManager.getStackSize(StackUpgradeTier.NETHERITE));

        ServerPlayNetworking.send(player, CONFIG_SYNC, buffer);
    }
}
