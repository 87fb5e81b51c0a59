/*
 * Targets the anonymous handler class BackpackWrapper$2, and the hook can only narrow isItemValid.
 * It either returns early so the original check runs, or forces false.
 */
package cc.dalderix.travelersbackpackstacked.mixin;

import cc.dalderix.travelersbackpackstacked.item.StackUpgradeItem;
import cc.dalderix.travelersbackpackstacked.util.StackUpgradeHooks;
import cc.dalderix.travelersbackpackstacked.util.StackUpgradeSlotRules;

import com.tiviacz.travelersbackpack.inventory.BackpackWrapper;
import com.tiviacz.travelersbackpack.inventory.handler.ItemStackHandler;

import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hooks the backpack's upgrades handler {@code isItemValid} and rejects a {@link StackUpgradeItem}
 * whenever {@link StackUpgradeSlotRules#canInstallOrReplace} does not allow it in that slot.
 */
@Mixin(targets = "com/tiviacz/travelersbackpack/inventory/BackpackWrapper$2", remap = false)
public abstract class BackpackWrapperUpgradeHandlerMixin {

    @Inject(method = "isItemValid", at = @At("HEAD"), cancellable = true, remap = false)
    private void travelersbackpackstacked$isItemValid(int slot, class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
        // Any other item falls through to the original check untouched.
        if (!(stack.method_7909() instanceof StackUpgradeItem)) return;

        // The lookup works only for a handler registered by BackpackWrapperMixin. An unregistered
        // instance yields null, and then the original check decides.
        BackpackWrapper wrapper = StackUpgradeHooks.getUpgradeWrapper((ItemStackHandler) (Object) this);
        if (wrapper == null) return;

        // A denial cancels the original method, so its own checks are skipped for this call.
        if (!StackUpgradeSlotRules.canInstallOrReplace(wrapper, slot, stack)) {
            cir.setReturnValue(false);
        }
    }
}
