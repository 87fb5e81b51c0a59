/*
 * Adjusts three checks on upgrade slots: insertion, enabled state and taking items. Once a
 * StackUpgrade is installed, whether a StackUpgradeItem can be inserted is decided entirely by
 * StackUpgradeSlotRules.canReplace, and this can widen as well as narrow the original answer. The
 * enabled and take checks run at RETURN and can only turn false into true, never the reverse.
 * Hidden slots keep the original answers for those two.
 */
package cc.dalderix.travelersbackpackstacked.mixin;

import cc.dalderix.travelersbackpackstacked.item.StackUpgradeItem;
import cc.dalderix.travelersbackpackstacked.upgrade.StackUpgrade;
import cc.dalderix.travelersbackpackstacked.util.StackUpgradeRemoval;
import cc.dalderix.travelersbackpackstacked.util.StackUpgradeSlotRules;

import com.tiviacz.travelersbackpack.inventory.menu.slot.UpgradeLockableSlotItemHandler;

import java.util.Optional;

import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applies {@link StackUpgradeSlotRules} to upgrade slots once a {@link StackUpgrade} is installed:
 * inserting another stack upgrade is only allowed when it may replace the current one (notifying the
 * player when a replacement is blocked), and ghost or replaceable slots stay enabled and takeable.
 */
@Mixin(UpgradeLockableSlotItemHandler.class)
public abstract class UpgradeLockableSlotItemHandlerMixin {

    @Inject(method = "method_7680(Lnet/minecraft/class_1799;)Z", at = @At("HEAD"), cancellable = true)
    private void travelersbackpackstacked$canInsert(class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
        // Items other than stack upgrades use the original check.
        if (!(stack.method_7909() instanceof StackUpgradeItem upgradeItem)) return;

        UpgradeLockableSlotItemHandler thisSlot = (UpgradeLockableSlotItemHandler) (Object) this;

        Optional<StackUpgrade> installed = thisSlot.menu.getWrapper().getUpgradeManager().getUpgrade(StackUpgrade.class);
        // With no StackUpgrade installed yet, the original check decides, so the first stack
        // upgrade goes in under the normal rules.
        if (installed.isEmpty()) return;

        boolean allowed = StackUpgradeSlotRules.canReplace(thisSlot.menu, thisSlot, stack);
        // The notice is sent only for a denied insert that isReplaceAttempt recognises as a
        // replacement, and only when a blocking stack for the new tier is found. Other denials
        // stay silent.
        if (!allowed && StackUpgradeSlotRules.isReplaceAttempt(thisSlot.menu, thisSlot, stack)) {
            StackUpgradeRemoval.findBlockingStack(thisSlot.menu.getWrapper(), upgradeItem.getTier())
                    .ifPresent(blocking -> StackUpgradeRemoval.notifyBlockedReplace(thisSlot.menu.player, blocking,
                            upgradeItem.getTier()));
        }
        cir.setReturnValue(allowed);
    }

    @Inject(method = "method_7682()Z", at = @At("RETURN"), cancellable = true)
    private void travelersbackpackstacked$isEnabled(CallbackInfoReturnable<Boolean> cir) {
        UpgradeLockableSlotItemHandler thisSlot = (UpgradeLockableSlotItemHandler) (Object) this;
        // Hidden slots return here with the original result.
        if (thisSlot.isHidden) return;
        if (StackUpgradeSlotRules.isGhostSlot(thisSlot.menu, thisSlot)) {
            cir.setReturnValue(true);
        } else if (StackUpgradeSlotRules.isReplaceAttempt(thisSlot.menu, thisSlot, thisSlot.menu.method_34255())) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "method_7674(Lnet/minecraft/class_1657;)Z", at = @At("RETURN"), cancellable = true)
    private void travelersbackpackstacked$canTakeItems(class_1657 playerIn, CallbackInfoReturnable<Boolean> cir) {
        UpgradeLockableSlotItemHandler thisSlot = (UpgradeLockableSlotItemHandler) (Object) this;
        if (thisSlot.isHidden) return;
        if (StackUpgradeSlotRules.isGhostSlot(thisSlot.menu, thisSlot)) {
            cir.setReturnValue(true);
        } else if (StackUpgradeSlotRules.canReplace(thisSlot.menu, thisSlot, thisSlot.menu.method_34255())) {
            cir.setReturnValue(true);
        }
    }
}
