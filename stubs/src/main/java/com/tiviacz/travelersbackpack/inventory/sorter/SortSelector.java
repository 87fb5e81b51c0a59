// Stand-in for Traveler's Backpack's SortSelector: the sort types and their orders.
package com.tiviacz.travelersbackpack.inventory.sorter;

import java.util.Comparator;
import java.util.List;

import net.minecraft.class_1799;

public final class SortSelector {
    public enum SortType { NAME, COUNT }

    public static Comparator<class_1799> getSortTypeComparator(List<class_1799> stacks, SortType type) {
        Comparator<class_1799> byName = Comparator.comparing(stack -> stack.method_7964().toString());
        return type == SortType.NAME ? byName : Comparator.comparingInt(class_1799::method_7947).reversed().thenComparing(byName);
    }
}
