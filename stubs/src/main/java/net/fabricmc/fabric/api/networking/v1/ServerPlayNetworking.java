// Stand-in for Fabric API's ServerPlayNetworking: client and server share one process, so a packet goes straight to the client's receiver.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class ServerPlayNetworking {
    public static void send(class_3222 player, class_2960 channel, class_2540 buffer) {
        ClientPlayNetworking.receive(channel, buffer);
    }
}
