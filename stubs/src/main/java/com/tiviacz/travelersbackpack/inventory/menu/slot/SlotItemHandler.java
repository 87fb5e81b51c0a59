// Stand-in for Traveler's Backpack's SlotItemHandler: a menu slot over one slot of an item handler.
package com.tiviacz.travelersbackpack.inventory.menu.slot;

import com.tiviacz.travelersbackpack.inventory.handler.ItemStackHandler;

import net.minecraft.class_1735;
import net.minecraft.class_1799;

public class SlotItemHandler extends class_1735 {
    private final ItemStackHandler itemHandler;
    private final int index;

    public SlotItemHandler(ItemStackHandler itemHandler, int index) {
        this.itemHandler = itemHandler;
        this.index = index;
    }

    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    @Override
    public class_1799 method_7677() {
        return itemHandler.getStackInSlot(index);
    }

    @Override
    public void setStack(class_1799 stack) {
        itemHandler.setStackInSlot(index, stack);
    }

    @Override
    public boolean method_7680(class_1799 stack) {
        return itemHandler.isItemValid(index, stack);
    }

    @Override
    public int method_7676(class_1799 stack) {
        return Math.min(itemHandler.getSlotLimit(index), stack.method_7914());
    }
}
