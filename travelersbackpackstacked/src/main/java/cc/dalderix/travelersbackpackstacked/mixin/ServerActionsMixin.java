/*
 * Runs on the server before removeBackpackUpgrade. It looks at the upgrade in the slot being
 * removed, and only a StackUpgradeItem triggers the search for a blocking stack. If one is found,
 * a message goes to the player and the original removal is cancelled.
 */
package cc.dalderix.travelersbackpackstacked.mixin;

import cc.dalderix.travelersbackpackstacked.item.StackUpgradeItem;
import cc.dalderix.travelersbackpackstacked.util.StackUpgradeRemoval;

import com.tiviacz.travelersbackpack.common.ServerActions;
import com.tiviacz.travelersbackpack.inventory.menu.BackpackBaseMenu;

import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injects into TBP's remove-upgrade action (server side) to cancel removal of a Stack Upgrade while
 * {@link StackUpgradeRemoval} finds a backpack stack that blocks it, telling the player why.
 */
@Mixin(value = ServerActions.class, remap = false)
public abstract class ServerActionsMixin {

    @Inject(method = "removeBackpackUpgrade", at = @At("HEAD"), cancellable = true, remap = false)
    private static void travelersbackpackstacked$preventUnsafeRemoval(class_3222 player, int slotIndex, CallbackInfo ci) {
        // Only a player whose open menu is a BackpackBaseMenu is checked; otherwise removal
        // proceeds unchanged.
        if (!(player.field_7512 instanceof BackpackBaseMenu menu)) return;

        class_1799 upgradeStack = menu.getWrapper().getUpgrades().getStackInSlot(slotIndex);
        if (!(upgradeStack.method_7909() instanceof StackUpgradeItem)) return;

        // The cancel happens inside the lambda, so removal stops only when a blocking stack is
        // present; if none is found, the original action runs.
        StackUpgradeRemoval.findBlockingStack(menu.getWrapper()).ifPresent(offending -> {
            player.method_7353(StackUpgradeRemoval.createBlockedMessage(offending), true);
            ci.cancel();
        });
    }
}
