package cc.dalderix.travelersbackpackstacked.util;

import cc.dalderix.travelersbackpackstacked.api.StackUpgradeApi;

import com.tiviacz.travelersbackpack.inventory.BackpackWrapper;
import com.tiviacz.travelersbackpack.inventory.handler.ItemStackHandler;
import com.tiviacz.travelersbackpack.inventory.sorter.SortSelector;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

public final class StackUpgradeSorter {
    private StackUpgradeSorter() {
    }

    public static void sortBackpack(BackpackWrapper wrapper, class_1657 player, SortSelector.SortType type, boolean shiftPressed) {
        if (shiftPressed) {
            wrapper.setNextSortType();
            return;
        }

        ItemStackHandler storage = wrapper.getStorage();
        List<class_1799> stacks = new ArrayList<>();
        int sortableSlots = 0;

        for (int slot = 0; slot < storage.getSlots(); slot++) {
            if (wrapper.getUnsortableSlots().contains(slot)) {
                continue;
            }

            sortableSlots++;
            class_1799 stack = storage.getStackInSlot(slot);
            if (!stack.method_7960()) {
                addStackWithMerge(wrapper, stacks, stack.method_7972());
            }
        }

        if (stacks.size() > sortableSlots) {
            player.method_7353(class_2561.method_43471("message.travelersbackpack_stacked.sort_not_enough_space"), true);
            return;
        }

        if (!stacks.isEmpty()) {
            stacks.sort(SortSelector.getSortTypeComparator(stacks, type));
        }

        int stackIndex = 0;
        for (int slot = 0; slot < storage.getSlots(); slot++) {
            if (wrapper.getUnsortableSlots().contains(slot)) {
                continue;
            }

            storage.setStackInSlot(slot, stackIndex < stacks.size() ? stacks.get(stackIndex++) : class_1799.field_8037);
        }
    }

    private static void addStackWithMerge(BackpackWrapper wrapper, List<class_1799> stacks, class_1799 source) {
        if (source.method_7960()) {
            return;
        }

        int limit = StackUpgradeApi.getStackLimit(wrapper, source);
        for (class_1799 existing : stacks) {
            if (source.method_7960()) {
                break;
            }

            if (class_1799.method_31577(source, existing) && existing.method_7947() < limit) {
                int amount = Math.min(limit - existing.method_7947(), source.method_7947());
                existing.method_7933(amount);
                source.method_7934(amount);
            }
        }

        while (!source.method_7960()) {
            int amount = Math.min(limit, source.method_7947());
            class_1799 split = source.method_7972();
            split.method_7939(amount);
            stacks.add(split);
            source.method_7934(amount);
        }
    }
}
