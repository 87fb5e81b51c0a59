// Stand-in for Minecraft's Slot (class_1735): one stack of a screen handler.
package net.minecraft;

public abstract class class_1735 {
    public abstract class_1799 method_7677();

    public abstract void setStack(class_1799 stack);

    public boolean method_7681() {
        return !method_7677().method_7960();
    }

    public int method_7676(class_1799 stack) {
        return Math.min(64, stack.method_7914());
    }

    public boolean method_7680(class_1799 stack) {
        return true;
    }

    public boolean method_7682() {
        return true;
    }

    public boolean method_7674(class_1657 player) {
        return true;
    }

    // Puts as much of the stack as fits under method_7676 on top of the slot's own; returns the rest
    public class_1799 insertStack(class_1799 stack) {
        // Unlike Minecraft, checks neither method_7680 nor whether the items match.
        class_1799 inSlot = method_7677();
        int moved = Math.min(stack.method_7947(), method_7676(stack) - inSlot.method_7947());
        if (moved <= 0) {
            return stack;
        }
        class_1799 placed = stack.method_7972();
        placed.method_7939(inSlot.method_7947() + moved);
        setStack(placed);
        class_1799 rest = stack.method_7972();
        rest.method_7934(moved);
        return rest;
    }
}
