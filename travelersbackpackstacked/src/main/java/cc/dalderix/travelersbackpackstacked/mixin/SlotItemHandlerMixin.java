/*
 * Gives backpack storage slots the same per-item limit as their handler, so the slot's method_7676
 * and ItemStackHandlerMixin's getStackLimit agree. Slots backed by any other handler keep their
 * original result.
 */
package cc.dalderix.travelersbackpackstacked.mixin;

import cc.dalderix.travelersbackpackstacked.util.StackUpgradeHooks;

import com.tiviacz.travelersbackpack.inventory.handler.ItemStackHandler;
import com.tiviacz.travelersbackpack.inventory.menu.slot.SlotItemHandler;

import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Uses {@link StackUpgradeHooks#getStackLimit} as the max item count ({@code method_7676}) of
 * backpack storage slots.
 */
@Mixin(SlotItemHandler.class)
public abstract class SlotItemHandlerMixin {

    /**
     * Shadowed so the injection can reach the slot's handler, which is the key StackUpgradeHooks
     * uses to recognise storage.
     */
    @Shadow(remap = false)
    public abstract ItemStackHandler getItemHandler();

    @Inject(method = "method_7676(Lnet/minecraft/class_1799;)I", at = @At("HEAD"), cancellable = true)
    private void travelersbackpackstacked$getMaxItemCount(class_1799 stack, CallbackInfoReturnable<Integer> cir) {
        ItemStackHandler handler = getItemHandler();
        // For a handler that is not storage, the hook returns early and the original method runs.
        if (!StackUpgradeHooks.isBackpackStorage(handler)) return;

        cir.setReturnValue(StackUpgradeHooks.getStackLimit(handler, stack));
    }
}
