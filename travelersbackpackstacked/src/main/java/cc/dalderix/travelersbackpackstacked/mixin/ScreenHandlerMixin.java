package cc.dalderix.travelersbackpackstacked.mixin;

import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes the container's stack accounting respect a slot's own max item count:
 *
 * <ul>
 *   <li>{@code method_30010}: the first {@code Math.min} clamp is replaced by its second argument.</li>
 *   <li>{@code method_7592}: whether {@code stack} fits on top of the slot's contents is compared
 *       against {@code slot.method_7676(stack)}.</li>
 * </ul>
 */
@Mixin(class_1703.class)
public abstract class ScreenHandlerMixin {

    /**
     * Returns the second argument unchanged, dropping the cap the first one set. Ordinal 0 binds
     * to the first Math.min(int,int) call in method_30010 only.
     */
    @Redirect(
            method = "method_30010",
            at = @At(value = "INVOKE", target = "Ljava/lang/Math;min(II)I", ordinal = 0, remap = false)
    )
    private int travelersbackpackstacked$quickCraftSlotMax(int maxIfJustReset, int realMax) {
        return realMax;
    }

    @Inject(method = "method_7592", at = @At("HEAD"), cancellable = true)
    private static void travelersbackpackstacked$canInsertItemIntoSlot(class_1735 slot, class_1799 stack, boolean allowOverflow, CallbackInfoReturnable<Boolean> cir) {
        // Every path sets a return value, so the method's own body never runs.
        if (slot == null || !slot.method_7681()) {
            cir.setReturnValue(true);
            return;
        }

        class_1799 existing = slot.method_7677();
        if (!class_1799.method_31577(existing, stack)) {
            cir.setReturnValue(false);
            return;
        }

        // With allowOverflow only the existing count is tested; otherwise 60 existing plus 10
        // incoming is 70, which fails against a slotMax of 64.
        int resultingSize = existing.method_7947() + (allowOverflow ? 0 : stack.method_7947());
        int slotMax = slot.method_7676(stack);
        cir.setReturnValue(resultingSize <= slotMax);
    }
}
