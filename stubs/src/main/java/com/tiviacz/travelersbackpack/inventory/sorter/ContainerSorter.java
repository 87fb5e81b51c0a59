// Stand-in for Traveler's Backpack's ContainerSorter: merges a backpack's sortable slots into vanilla stacks and sorts them.
package com.tiviacz.travelersbackpack.inventory.sorter;

import com.tiviacz.travelersbackpack.inventory.BackpackWrapper;
import com.tiviacz.travelersbackpack.inventory.handler.ItemStackHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1799;

public final class ContainerSorter {
    public static void sortBackpack(BackpackWrapper wrapper, class_1657 player, SortSelector.SortType type, boolean shiftPressed) {
        if (shiftPressed) {
            wrapper.setNextSortType();
            return;
        }
        ItemStackHandler storage = wrapper.getStorage();
        List<class_1799> stacks = new ArrayList<>();
        for (int slot = 0; slot < storage.getSlots(); slot++) {
            class_1799 source = wrapper.getUnsortableSlots().contains(slot) ? class_1799.field_8037 : storage.getStackInSlot(slot).method_7972();
            for (class_1799 stack : stacks) {
                if (class_1799.method_31577(stack, source)) {
                    int moved = Math.min(source.method_7947(), stack.method_7914() - stack.method_7947());
                    stack.method_7933(moved);
                    source.method_7934(moved);
                }
            }
            if (!source.method_7960()) {
                stacks.add(source);
            }
        }
        stacks.sort(SortSelector.getSortTypeComparator(stacks, type));
        for (int slot = 0, next = 0; slot < storage.getSlots(); slot++) {
            if (!wrapper.getUnsortableSlots().contains(slot)) {
                storage.setStackInSlot(slot, next < stacks.size() ? stacks.get(next++) : class_1799.field_8037);
            }
        }
    }
}
