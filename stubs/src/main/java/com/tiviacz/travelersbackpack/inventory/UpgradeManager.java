// Stand-in for Traveler's Backpack's UpgradeManager: installs the upgrade an item in an upgrade slot makes, one of each kind.
package com.tiviacz.travelersbackpack.inventory;

import com.tiviacz.travelersbackpack.inventory.handler.ItemStackHandler;
import com.tiviacz.travelersbackpack.inventory.upgrades.UpgradeBase;
import com.tiviacz.travelersbackpack.items.upgrades.UpgradeItem;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

import net.minecraft.class_1799;

public class UpgradeManager {
    private final BackpackWrapper wrapper;
    private final Map<Integer, UpgradeBase<?>> upgrades = new TreeMap<>();

    public UpgradeManager(BackpackWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public void detectedChange(ItemStackHandler handler, int slot) {
        class_1799 stack = handler.getStackInSlot(slot);
        if (stack.method_7960()) {
            upgrades.remove(slot);
        } else if (!hasUpgradeInSlot(slot) && stack.method_7909() instanceof UpgradeItem item && getUpgrade(item.getUpgradeClass()).isEmpty()) {
            item.getUpgrade().apply(this, slot, stack).ifPresent(upgrade -> upgrades.put(slot, upgrade));
        }
    }

    public <T> Optional<T> getUpgrade(Class<T> type) {
        return upgrades.values().stream().filter(type::isInstance).map(type::cast).findFirst();
    }

    public Collection<UpgradeBase<?>> getInstalledUpgrades() {
        return upgrades.values();
    }

    public boolean hasUpgradeInSlot(int slot) {
        return upgrades.containsKey(slot);
    }

    public void invalidateUpgrade(int slot) {
        upgrades.remove(slot);
    }

    public ItemStackHandler getUpgradesHandler() {
        return wrapper.getUpgrades();
    }
}
