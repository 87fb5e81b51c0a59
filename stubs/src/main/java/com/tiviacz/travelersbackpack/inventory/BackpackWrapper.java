// Stand-in for Traveler's Backpack's BackpackWrapper: a backpack's storage, its upgrade slots and their upgrades.
package com.tiviacz.travelersbackpack.inventory;

import com.mojang.datafixers.util.Pair;
import com.tiviacz.travelersbackpack.inventory.handler.ItemStackHandler;
import com.tiviacz.travelersbackpack.inventory.sorter.SortSelector;
import com.tiviacz.travelersbackpack.items.upgrades.UpgradeItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_1799;

public class BackpackWrapper {
    private final ItemStackHandler storage;
    private final UpgradeManager upgradeManager = new UpgradeManager(this);
    private final ItemStackHandler upgrades;
    private final Set<Integer> unsortableSlots = new HashSet<>();
    private final Map<Integer, Pair<class_1799, Boolean>> memorizedSlots = new HashMap<>();
    private SortSelector.SortType sortType = SortSelector.SortType.NAME;

    public BackpackWrapper(int size, int upgradeSlots) {
        storage = createHandler(size, 0);
        upgrades = createUpgradeHandler(upgradeSlots, 1);
    }

    public ItemStackHandler createHandler(int size, int dataId) {
        return new ItemStackHandler(size) {
        };
    }

    public ItemStackHandler createUpgradeHandler(int amount, int dataId) {
        return new ItemStackHandler(amount) {
            @Override
            public boolean isItemValid(int slot, class_1799 stack) {
                return stack.method_7909() instanceof UpgradeItem;
            }

            @Override
            protected void onContentsChanged(int slot) {
                upgradeManager.detectedChange(this, slot);
            }
        };
    }

    public ItemStackHandler getStorage() {
        return storage;
    }

    public ItemStackHandler getUpgrades() {
        return upgrades;
    }

    public UpgradeManager getUpgradeManager() {
        return upgradeManager;
    }

    public Set<Integer> getUnsortableSlots() {
        return unsortableSlots;
    }

    public void memorizeSlot(int slot, class_1799 stack, boolean compareTags) {
        memorizedSlots.put(slot, Pair.of(stack, compareTags));
    }

    public Optional<Pair<Integer, Pair<class_1799, Boolean>>> getMemorizedSlot(int slot) {
        return Optional.ofNullable(memorizedSlots.get(slot)).map(memory -> Pair.of(slot, memory));
    }

    public SortSelector.SortType getSortType() {
        return sortType;
    }

    public void setNextSortType() {
        SortSelector.SortType[] types = SortSelector.SortType.values();
        sortType = types[(sortType.ordinal() + 1) % types.length];
    }
}
