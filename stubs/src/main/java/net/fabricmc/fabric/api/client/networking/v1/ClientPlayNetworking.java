// Stand-in for Fabric API's ClientPlayNetworking: the receivers of the client's play channels.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import net.minecraft.class_2540;
import net.minecraft.class_2960;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    public static void registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        RECEIVERS.put(channel, handler);
    }

    public static void receive(class_2960 channel, class_2540 buffer) {
        PlayChannelHandler handler = RECEIVERS.get(channel);
        if (handler != null) {
            // Runs tasks at once, not on the client thread; handler and sender are null.
            handler.receive(Runnable::run, null, buffer, null);
        }
    }

    public interface PlayChannelHandler {
        void receive(Executor client, Object handler, class_2540 buffer, Object responseSender);
    }
}
