/*
 * Placement rules for stack upgrade items in backpack upgrade slots. Only one stack upgrade is
 * allowed. With none installed, any tier may go in. With one installed, an item is accepted only
 * as a replacement in the same slot with a different tier, and only if no storage stack exceeds
 * the incoming tier's limit. The menu-based overloads map the slot to its index first and treat an
 * unknown slot as not allowed.
 */
package cc.dalderix.travelersbackpackstacked.util;

import cc.dalderix.travelersbackpackstacked.item.StackUpgradeItem;
import cc.dalderix.travelersbackpackstacked.upgrade.StackUpgrade;

import com.tiviacz.travelersbackpack.inventory.BackpackWrapper;
import com.tiviacz.travelersbackpack.inventory.menu.BackpackBaseMenu;
import com.tiviacz.travelersbackpack.inventory.menu.slot.UpgradeLockableSlotItemHandler;

import java.util.Optional;

import net.minecraft.class_1799;

public final class StackUpgradeSlotRules {
    private StackUpgradeSlotRules() {
    }

    public static int getUpgradeSlotIndex(BackpackBaseMenu menu, UpgradeLockableSlotItemHandler slot) {
        // Follows List.indexOf, so a slot that is not in the menu's upgrade list gives -1.
        return menu.upgradeSlot.indexOf(slot);
    }

    public static boolean isReplaceAttempt(BackpackWrapper wrapper, int slot, class_1799 candidate) {
        if (!(candidate.method_7909() instanceof StackUpgradeItem incoming)) {
            return false;
        }

        Optional<StackUpgrade> installed = wrapper.getUpgradeManager().getUpgrade(StackUpgrade.class);
        if (installed.isEmpty()) {
            return false;
        }

        StackUpgrade current = installed.get();
        // Putting the same tier onto itself is not a replacement.
        return current.getDataHolderSlot() == slot && incoming.getTier() != current.getTier();
    }

    public static boolean isReplaceAttempt(BackpackBaseMenu menu, UpgradeLockableSlotItemHandler slot, class_1799 candidate) {
        int targetSlot = getUpgradeSlotIndex(menu, slot);
        return targetSlot >= 0 && isReplaceAttempt(menu.getWrapper(), targetSlot, candidate);
    }

    public static boolean canInstallOrReplace(BackpackWrapper wrapper, int slot, class_1799 candidate) {
        if (!(candidate.method_7909() instanceof StackUpgradeItem incoming)) {
            return false;
        }

        Optional<StackUpgrade> installed = wrapper.getUpgradeManager().getUpgrade(StackUpgrade.class);
        if (installed.isEmpty()) {
            // First install: neither the slot nor the storage contents are checked.
            return true;
        }

        // For example, swapping a netherite upgrade for an iron one fails while any slot holds
        // more than the iron limit.
        return isReplaceAttempt(wrapper, slot, candidate)
            && StackUpgradeRemoval.findBlockingStack(wrapper, incoming.getTier()).isEmpty();
    }

    public static boolean canReplace(BackpackBaseMenu menu, UpgradeLockableSlotItemHandler slot, class_1799 candidate) {
        if (!(candidate.method_7909() instanceof StackUpgradeItem)) {
            return false;
        }

        int targetSlot = getUpgradeSlotIndex(menu, slot);
        if (targetSlot < 0) {
            return false;
        }

        // Unlike canInstallOrReplace, this gives false when nothing is installed yet.
        return menu.getWrapper().getUpgradeManager().getUpgrade(StackUpgrade.class).isPresent()
            && canInstallOrReplace(menu.getWrapper(), targetSlot, candidate);
    }

    public static boolean isGhostSlot(BackpackBaseMenu menu, UpgradeLockableSlotItemHandler slot) {
        if (!(slot.method_7677().method_7909() instanceof StackUpgradeItem)) {
            return false;
        }

        int index = getUpgradeSlotIndex(menu, slot);
        // True for a slot that shows a stack upgrade item while the upgrade manager reports its
        // index as empty.
        return index >= 0 && !menu.getWrapper().getUpgradeManager().hasUpgradeInSlot(index);
    }
}
