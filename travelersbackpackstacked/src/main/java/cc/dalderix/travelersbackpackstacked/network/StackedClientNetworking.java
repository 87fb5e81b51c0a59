/*
 * Client half of the stack-size sync. A receiver on the sync channel reads four integers in the
 * order the server writes them (iron, gold, diamond, netherite) and applies them. Leaving a server
 * puts the local config back.
 */
package cc.dalderix.travelersbackpackstacked.network;

import cc.dalderix.travelersbackpackstacked.config.StackedConfigManager;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class StackedClientNetworking {
    private StackedClientNetworking() {
    }

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(StackedNetworking.CONFIG_SYNC, (client, handler, buffer, responseSender) -> {
            int iron = buffer.method_10816();
            int gold = buffer.method_10816();
            int diamond = buffer.method_10816();
            int netherite = buffer.method_10816();

            // The values are applied through client.execute, so the config changes on the client
            // thread and not inside the packet callback.
            client.execute(() -> StackedConfigManager.applyServerValues(iron, gold, diamond, netherite));
        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> StackedConfigManager.restoreLocalValues());
    }
}
