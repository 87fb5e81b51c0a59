// Stand-in for Traveler's Backpack's upgrade slot: one holding an upgrade is locked, its upgrade comes out through the tab's remove button.
package com.tiviacz.travelersbackpack.inventory.menu.slot;

import com.tiviacz.travelersbackpack.inventory.handler.ItemStackHandler;
import com.tiviacz.travelersbackpack.inventory.menu.BackpackBaseMenu;

import net.minecraft.class_1657;
import net.minecraft.class_1799;

public class UpgradeLockableSlotItemHandler extends SlotItemHandler {
    public final BackpackBaseMenu menu;
    public boolean isHidden;

    public UpgradeLockableSlotItemHandler(BackpackBaseMenu menu, ItemStackHandler upgrades, int index) {
        super(upgrades, index);
        this.menu = menu;
    }

    @Override
    public boolean method_7680(class_1799 stack) {
        return !method_7681() && super.method_7680(stack);
    }

    @Override
    public boolean method_7682() {
        return !isHidden && !method_7681();
    }

    @Override
    public boolean method_7674(class_1657 player) {
        return !method_7681();
    }
}
