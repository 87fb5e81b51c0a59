/*
 * Overrides two ItemStackHandler methods, but only for handlers registered as backpack storage;
 * every other handler keeps its original code. getStackLimit is replaced by the hook's limit.
 * extractItem is reimplemented so one call can remove as many items as that limit allows.
 */
package cc.dalderix.travelersbackpackstacked.mixin;

import cc.dalderix.travelersbackpackstacked.util.StackUpgradeHooks;

import com.tiviacz.travelersbackpack.inventory.handler.ItemStackHandler;

import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Uses {@link StackUpgradeHooks#getStackLimit} as the per-slot stack limit of backpack storage
 * handlers, and lets {@link ItemStackHandler#extractItem} take up to that limit per call.
 */
@Mixin(value = ItemStackHandler.class, remap = false)
public abstract class ItemStackHandlerMixin {

    @Inject(method = "getStackLimit", at = @At("HEAD"), cancellable = true, remap = false)
    private void travelersbackpackstacked$getStackLimit(int slot, class_1799 stack, CallbackInfoReturnable<Integer> cir) {
        ItemStackHandler handler = (ItemStackHandler) (Object) this;
        if (!StackUpgradeHooks.isBackpackStorage(handler)) return;

        cir.setReturnValue(StackUpgradeHooks.getStackLimit(handler, stack));
    }

    @Inject(method = "extractItem", at = @At("HEAD"), cancellable = true, remap = false)
    private void travelersbackpackstacked$extractItem(int slot, int amount, boolean simulate, CallbackInfoReturnable<class_1799> cir) {
        ItemStackHandler handler = (ItemStackHandler) (Object) this;
        // An amount of 0 falls through to the original extractItem.
        if (!StackUpgradeHooks.isBackpackStorage(handler) || amount == 0) return;

        class_1799 existing = handler.getStackInSlot(slot);
        // When method_7960 is true for the slot's contents, field_8037 is returned and the slot is
        // not touched.
        if (existing.method_7960()) {
            cir.setReturnValue(class_1799.field_8037);
            return;
        }

        // Never take more than the slot's stack limit in a single extraction.
        int takeAmount = Math.min(amount, StackUpgradeHooks.getStackLimit(handler, existing));
        // If the whole stack fits within takeAmount, a real call empties the slot and hands back
        // the existing instance. A simulated call leaves the slot as is and returns method_7972 of
        // it instead.
        if (existing.method_7947() <= takeAmount) {
            if (!simulate) {
                handler.setStackInSlot(slot, class_1799.field_8037);
            }
            cir.setReturnValue(simulate ? existing.method_7972() : existing);
            return;
        }

        // Otherwise the stack is split: toExtract gets takeAmount and the slot keeps the rest. For
        // example, 300 items with takeAmount 256 leaves 44. The slot is updated through
        // setStackInSlot rather than by changing existing.
        class_1799 toExtract = existing.method_7972();
        toExtract.method_7939(takeAmount);
        if (!simulate) {
            class_1799 remaining = existing.method_7972();
            remaining.method_7939(existing.method_7947() - takeAmount);
            handler.setStackInSlot(slot, remaining);
        }
        cir.setReturnValue(toExtract);
    }
}
