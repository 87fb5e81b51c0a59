/*
 * Backpack sort that respects stack upgrade limits. It copies the sortable contents and merges
 * them into stacks capped by the upgrade's per-item limit. Next it reserves items for slots with a
 * memorized item and checks that the rest fits into the remaining slots. It then sorts them and
 * only then writes storage back. Storage is not touched until that final pass, so a run stopped
 * for lack of space leaves the backpack as it was. Unsortable slots are skipped in every pass.
 */
package cc.dalderix.travelersbackpackstacked.util;

import cc.dalderix.travelersbackpackstacked.api.StackUpgradeApi;

import com.mojang.datafixers.util.Pair;
import com.tiviacz.travelersbackpack.inventory.BackpackWrapper;
import com.tiviacz.travelersbackpack.inventory.handler.ItemStackHandler;
import com.tiviacz.travelersbackpack.inventory.sorter.SortSelector;
import com.tiviacz.travelersbackpack.util.ItemStackUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

public final class StackUpgradeSorter {
    private StackUpgradeSorter() {
    }

    public static void sortBackpack(final BackpackWrapper wrapper, final class_1657 player, final SortSelector.SortType type, final boolean shiftPressed) {
        // Shift only cycles the sort type; nothing is sorted.
        if(shiftPressed) {
            wrapper.setNextSortType();
            return;
        }
        final ItemStackHandler storage = wrapper.getStorage();
        final List<class_1799> sorted = new ArrayList<>();

        for(int i = 0; i < storage.getSlots(); i++) {
            if(isUnsortable(wrapper, i)) continue;
            final class_1799 stack = storage.getStackInSlot(i);
            // Copies are merged, so the storage stacks stay untouched during planning.
            if(!stack.method_7960()) addStackWithMerge(wrapper, sorted, stack.method_7972());
        }

        final class_1799[] memoryReservation = new class_1799[storage.getSlots()];
        int freeSlots = 0;

        for(int i = 0; i < storage.getSlots(); i++) {
            if(isUnsortable(wrapper, i)) continue;
            final Optional<Pair<Integer, Pair<class_1799, Boolean>>> memory = wrapper.getMemorizedSlot(i);
            if(memory.isEmpty()) {
                // Non-memorized sortable slots are the only places left for the merged stacks.
                freeSlots++;
                continue;
            }
            final class_1799 memorized = memory.get().getSecond().getFirst();
            final boolean compareNbt = memory.get().getSecond().getSecond();
            final int slotLimit = StackUpgradeApi.getStackLimit(wrapper, memorized);
            // A memorized slot takes matching items up to its limit. With no match it gets an
            // empty stack, which still marks it as reserved.
            memoryReservation[i] = takeMatching(sorted, memorized, compareNbt, slotLimit);
        }

        // Each remaining merged stack needs its own free slot; for example, 10 stacks and 9 free
        // slots abort with a message.
        if(sorted.size() > freeSlots) {
            player.method_7353(class_2561.method_43471("message.travelersbackpack_stacked.sort_not_enough_space"), true);
            return;
        }

        if(!sorted.isEmpty()) sorted.sort(SortSelector.getSortTypeComparator(sorted, type));

        int sortedIndex = 0;
        for(int i = 0; i < storage.getSlots(); i++) {
            if(isUnsortable(wrapper, i)) continue;
            if(memoryReservation[i] != null) {
                storage.setStackInSlot(i, memoryReservation[i]);
            } else {
                // Once the sorted list runs out, the remaining free slots are cleared.
                storage.setStackInSlot(i, sortedIndex < sorted.size() ? sorted.get(sortedIndex++) : class_1799.field_8037);
            }
        }
    }

    private static boolean isUnsortable(final BackpackWrapper wrapper, final int slot) {
        return wrapper.getUnsortableSlots().contains(slot);
    }

    private static class_1799 takeMatching(final List<class_1799> sorted, final class_1799 filter, final boolean compareNbt, final int wantedCount) {
        // Gives an empty stack for an empty filter or a non-positive count, and leaves the list
        // unchanged.
        if(filter.method_7960() || wantedCount <= 0) return class_1799.field_8037;
        class_1799 slotContents = class_1799.field_8037;
        int remaining = wantedCount;

        // Draws from list entries in order until wantedCount is met. For example, wanting 512 from
        // two entries of 300 takes 300 and then 212, leaving 88. Emptied entries are removed after
        // the loop.
        for(class_1799 stack : sorted) {
            if(remaining <= 0) break;
            if(!matchesMemory(filter, stack, compareNbt)) continue;
            final int moveCount = Math.min(remaining, stack.method_7947());
            if(slotContents.method_7960()) {
                slotContents = stack.method_7972();
                slotContents.method_7939(moveCount);
            } else {
                slotContents.method_7933(moveCount);
            }
            stack.method_7934(moveCount);
            remaining -= moveCount;
        }
        sorted.removeIf(class_1799::method_7960);
        return slotContents;
    }

    private static boolean matchesMemory(final class_1799 filter, final class_1799 stack, final boolean compareNbt) {
        if(stack.method_7960()) return false;
        // With compareNbt, both the item and its tags must match; otherwise the method_7984 check
        // decides.
        return compareNbt ? ItemStackUtils.isSameItemSameTags(filter, stack) : class_1799.method_7984(filter, stack);
    }

    /**
     * Consumes the source. Example with a limit of 256, a matching list entry of 200 and a source
     * of 400: the entry is raised to 256, then the remaining 344 is split into new entries of 256
     * and 88.
     */
    private static void addStackWithMerge(BackpackWrapper wrapper, List<class_1799> stacks, class_1799 source) {
        if (source.method_7960()) {
            return;
        }

        int limit = StackUpgradeApi.getStackLimit(wrapper, source);
        for (class_1799 existing : stacks) {
            if (source.method_7960()) {
                break;
            }

            // Only entries that match by method_31577 and are still below the limit are topped up.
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
