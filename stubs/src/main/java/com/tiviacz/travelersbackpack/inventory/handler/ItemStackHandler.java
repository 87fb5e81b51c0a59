// Stand-in for Traveler's Backpack's ItemStackHandler: slots of stacks under vanilla stack limits.
package com.tiviacz.travelersbackpack.inventory.handler;

import java.util.Arrays;

import net.minecraft.class_1799;

public class ItemStackHandler {
    private final class_1799[] stacks;

    public ItemStackHandler(int size) {
        stacks = new class_1799[size];
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public int getSlots() {
        return stacks.length;
    }

    public class_1799 getStackInSlot(int slot) {
        return stacks[slot];
    }

    public void setStackInSlot(int slot, class_1799 stack) {
        stacks[slot] = stack;
        onContentsChanged(slot);
    }

    public int getSlotLimit(int slot) {
        return 64;
    }

    public int getStackLimit(int slot, class_1799 stack) {
        return Math.min(getSlotLimit(slot), stack.method_7914());
    }

    public boolean isItemValid(int slot, class_1799 stack) {
        return true;
    }

    protected void onContentsChanged(int slot) {
    }

    // Returns what did not fit
    public class_1799 insertItem(int slot, class_1799 stack, boolean simulate) {
        class_1799 existing = stacks[slot];
        if (stack.method_7960() || !isItemValid(slot, stack) || !existing.method_7960() && !class_1799.method_31577(existing, stack)) {
            return stack;
        }
        int moved = Math.min(stack.method_7947(), getStackLimit(slot, stack) - existing.method_7947());
        if (moved <= 0) {
            return stack;
        }
        if (!simulate) {
            class_1799 placed = stack.method_7972();
            placed.method_7939(existing.method_7947() + moved);
            setStackInSlot(slot, placed);
        }
        class_1799 rest = stack.method_7972();
        rest.method_7934(moved);
        return rest;
    }

    // Takes at most the stack's own max count in one call
    public class_1799 extractItem(int slot, int amount, boolean simulate) {
        class_1799 existing = stacks[slot];
        int taken = Math.min(amount, Math.min(existing.method_7947(), existing.method_7914()));
        if (taken <= 0) {
            return class_1799.field_8037;
        }
        class_1799 result = existing.method_7972();
        result.method_7939(taken);
        if (!simulate) {
            class_1799 rest = existing.method_7972();
            rest.method_7934(taken);
            setStackInSlot(slot, rest.method_7960() ? class_1799.field_8037 : rest);
        }
        return result;
    }
}
