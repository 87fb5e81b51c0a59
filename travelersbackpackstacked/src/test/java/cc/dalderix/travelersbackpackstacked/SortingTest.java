/*
 * Checks the mod's sort of a backpack with a stack upgrade. It covers merging up to the tier size,
 * unsortable and memorized slots, refusing a sort that cannot fit, and backpacks without an
 * upgrade falling back to the backpack's own sort. Each backpack holds exactly the given stacks,
 * and contents() turns its slots into comparable strings.
 */
package cc.dalderix.travelersbackpackstacked;

import static cc.dalderix.travelersbackpackstacked.TravelersBackpackStacked.IRON_STACK_UPGRADE;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tiviacz.travelersbackpack.inventory.BackpackWrapper;
import com.tiviacz.travelersbackpack.inventory.sorter.ContainerSorter;
import com.tiviacz.travelersbackpack.inventory.sorter.SortSelector;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class SortingTest extends GameTest {
    /**
     * A player in a server world, who receives any refusal message.
     */
    private final class_1657 player = new class_1657(new class_1937(false));

    private static BackpackWrapper filled(class_1799... stacks) {
        // Iron tier, so each slot holds up to 128.
        BackpackWrapper wrapper = backpack(stacks.length, IRON_STACK_UPGRADE);
        for (int slot = 0; slot < stacks.length; slot++) {
            wrapper.getStorage().setStackInSlot(slot, stacks[slot]);
        }
        return wrapper;
    }

    private static List<String> contents(BackpackWrapper wrapper) {
        List<String> contents = new ArrayList<>();
        for (int slot = 0; slot < wrapper.getStorage().getSlots(); slot++) {
            class_1799 stack = wrapper.getStorage().getStackInSlot(slot);
            // Empty slots read "0 air"; the others give count, registry id and, when present, the
            // tag.
            contents.add(stack.method_7960() ? "0 air" : stack.method_7947() + " " + class_7923.field_41178.getId(stack.method_7909())
                    + (stack.tag == null ? "" : " " + stack.tag));
        }
        return contents;
    }

    private void sort(BackpackWrapper wrapper, boolean shift) {
        ContainerSorter.sortBackpack(wrapper, player, SortSelector.SortType.NAME, shift);
    }

    @Test
    void sortingWithAnUpgradeMergesUpToTheTierSize() {
        // Totals are 50 dirt and 200 stone; the 200 splits into 128 and 72, dirt sorts before
        // stone by name, and the freed slot ends up empty.
        BackpackWrapper wrapper = filled(stack(STONE, 100), stack(DIRT, 30), stack(STONE, 100), stack(DIRT, 20));
        sort(wrapper, false);
        assertEquals(List.of("50 minecraft:dirt", "128 minecraft:stone", "72 minecraft:stone", "0 air"), contents(wrapper));
        // Shift-sorting switches the sort type to COUNT, and the 50 dirt still leads.
        sort(wrapper, true);
        assertEquals(SortSelector.SortType.COUNT, wrapper.getSortType());
        assertEquals("50 minecraft:dirt", contents(wrapper).get(0));
    }

    @Test
    void unsortableSlotsStayAndMemorizedSlotsTakeTheirItemsFirst() {
        class_1799 named = stack(STONE, 10);
        named.tag = "named";
        BackpackWrapper wrapper = filled(stack(PEARL, 5), stack(DIRT, 10), named, stack(STONE, 10), class_1799.field_8037, class_1799.field_8037);
        // Slot 0 is excluded from sorting, so the pearls stay put.
        wrapper.getUnsortableSlots().add(0);
        class_1799 other = stack(STONE, 1);
        other.tag = "other";
        // Slot 4 remembers plain stone with the flag set; slot 5 remembers stone tagged "other"
        // with it cleared. After sorting, plain stone fills slot 4 and the "named" stone slot 5,
        // leaving dirt in slot 1 and slots 2 and 3 empty.
        wrapper.memorizeSlot(4, stack(STONE, 1), true);
        wrapper.memorizeSlot(5, other, false);
        sort(wrapper, false);
        assertEquals(List.of("5 minecraft:ender_pearl", "10 minecraft:dirt", "0 air", "0 air", "10 minecraft:stone", "10 minecraft:stone named"), contents(wrapper));
    }

    @Test
    void sortingRefusesWhenTheResultWouldNotFit() {
        BackpackWrapper wrapper = filled(stack(STONE, 100), stack(DIRT, 100));
        // Slot 1 is reserved for pearls, leaving one slot for 100 stone and 100 dirt, so the sort
        // is refused, nothing moves, and the player is told.
        wrapper.memorizeSlot(1, stack(PEARL, 1), false);
        sort(wrapper, false);
        assertEquals(List.of("100 minecraft:stone", "100 minecraft:dirt"), contents(wrapper));
        assertEquals("[Not enough space in the backpack to sort it]", player.messages.toString());
    }

    @Test
    void withoutAnUpgradeTheBackpacksOwnSortRuns() {
        // No upgrade: stone merges to the normal 64 (80 becomes 64 plus 16), and dirt ends in slot
        // 0 even though slot 2 remembers dirt.
        BackpackWrapper wrapper = backpack(3, null);
        wrapper.getStorage().setStackInSlot(0, stack(STONE, 40));
        wrapper.getStorage().setStackInSlot(1, stack(STONE, 40));
        wrapper.getStorage().setStackInSlot(2, stack(DIRT, 10));
        wrapper.memorizeSlot(2, stack(DIRT, 1), false);
        sort(wrapper, false);
        assertEquals(List.of("10 minecraft:dirt", "64 minecraft:stone", "16 minecraft:stone"), contents(wrapper));
    }
}
