// Stand-in for Minecraft's PlayerEntity (class_1657): its world, its open screen handler and the messages it is shown.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 {
    public final List<class_2561> messages = new ArrayList<>();
    private final class_1937 world;
    public class_1703 field_7512;

    public class_1657(class_1937 world) {
        this.world = world;
    }

    public class_1937 method_37908() {
        return world;
    }

    /**
     * Ignores overlay, which in Minecraft puts the text above the hotbar.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
        System.out.println(message);
    }
}
