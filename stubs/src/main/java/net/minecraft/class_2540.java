// Stand-in for Minecraft's PacketByteBuf (class_2540): var-ints read back in the order written.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_2540 {
    private final Deque<Integer> values = new ArrayDeque<>();

    public class_2540 method_10804(int value) {
        values.add(value);
        return this;
    }

    public int method_10816() {
        return values.remove();
    }
}
