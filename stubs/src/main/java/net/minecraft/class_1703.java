// Stand-in for Minecraft's ScreenHandler (class_1703): slots, the cursor stack and the slot-click handler.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();
    private final List<class_1735> quickCraftSlots = new ArrayList<>();
    private class_1799 cursor = class_1799.field_8037;

    public enum Action { PICKUP, QUICK_CRAFT }

    protected class_1735 addSlot(class_1735 slot) {
        field_7761.add(slot);
        return slot;
    }

    public class_1799 method_34255() {
        return cursor;
    }

    public void setCursorStack(class_1799 stack) {
        cursor = stack;
    }

    public static boolean method_7592(class_1735 slot, class_1799 stack, boolean allowOverflow) {
        if (slot == null || !slot.method_7681()) {
            return true;
        }
        class_1799 existing = slot.method_7677();
        return class_1799.method_31577(existing, stack)
            && existing.method_7947() + (allowOverflow ? 0 : stack.method_7947()) <= stack.method_7914();
    }

    // PICKUP: a left click puts the cursor stack into the slot (or swaps it); QUICK_CRAFT: a drag-split
    // where button 0 starts it, 1 adds the slot and 2 spreads the cursor stack evenly over the slots added
    public void method_30010(int slotIndex, int button, Action action, class_1657 player) {
        // Here the button is the drag stage alone; Minecraft packs the stage and the split type
        // into it, and also has one-per-slot and creative-fill drags.
        if (action == Action.QUICK_CRAFT) {
            if (button == 0) {
                quickCraftSlots.clear();
            } else if (button == 1) {
                quickCraftSlots.add(field_7761.get(slotIndex));
            } else {
                int left = cursor.method_7947();
                for (class_1735 slot : quickCraftSlots) {
                    if (method_7592(slot, cursor, true) && slot.method_7680(cursor) && cursor.method_7947() >= quickCraftSlots.size()) {
                        int had = slot.method_7677().method_7947();
                        int max = Math.min(cursor.method_7914(), slot.method_7676(cursor));
                        int count = Math.min(cursor.method_7947() / quickCraftSlots.size() + had, max);
                        left -= count - had;
                        class_1799 placed = cursor.method_7972();
                        placed.method_7939(count);
                        slot.setStack(placed);
                    }
                }
                cursor = cursor.method_7972();
                cursor.method_7939(left);
                quickCraftSlots.clear();
            }
            return;
        }
        class_1735 slot = field_7761.get(slotIndex);
        class_1799 inSlot = slot.method_7677();
        // An empty cursor does nothing here, whereas Minecraft picks up the slot's stack; a right
        // click acts as a left click instead of placing one item.
        if (cursor.method_7960() || !slot.method_7682() || !slot.method_7680(cursor)) {
            return;
        }
        if (inSlot.method_7960() || class_1799.method_31577(cursor, inSlot)) {
            cursor = slot.insertStack(cursor);
        } else if (slot.method_7674(player) && cursor.method_7947() <= slot.method_7676(cursor)) {
            slot.setStack(cursor);
            cursor = inSlot;
        }
    }
}
