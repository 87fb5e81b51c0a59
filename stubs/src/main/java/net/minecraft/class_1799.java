// Stand-in for Minecraft's ItemStack (class_1799): an item, a count and an optional tag.
package net.minecraft;

import java.util.Objects;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final class_1792 item;
    private int count;
    public String tag;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    /**
     * An empty stack gives null here, where Minecraft's getItem returns air.
     */
    public class_1792 method_7909() {
        return method_7960() ? null : item;
    }

    public int method_7914() {
        return method_7960() ? 64 : item.maxCount;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        if (this != field_8037) {
            this.count = count;
        }
    }

    public void method_7933(int amount) {
        method_7939(count + amount);
    }

    public void method_7934(int amount) {
        method_7939(count - amount);
    }

    public class_1799 method_7972() {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        copy.tag = tag;
        return copy;
    }

    /**
     * Always an item.<namespace>.<path> key, where Minecraft's getName uses a custom name first
     * and block keys for block items.
     */
    public class_2561 method_7964() {
        class_2960 id = class_7923.field_41178.getId(item);
        return class_2561.method_43471("item." + id.namespace() + "." + id.path());
    }

    public static boolean method_7984(class_1799 left, class_1799 right) {
        return left.method_7909() == right.method_7909();
    }

    public static boolean method_31577(class_1799 left, class_1799 right) {
        return method_7984(left, right) && Objects.equals(left.tag, right.tag);
    }
}
