/*
 * Records each handler a backpack wrapper builds so later hooks can tell which wrapper owns it.
 * Both injections run at RETURN, after the handler exists, and pass the returned handler plus the
 * wrapper to StackUpgradeHooks. The storage and upgrade-slot mixins depend on this registration
 * having happened first.
 */
package cc.dalderix.travelersbackpackstacked.mixin;

import cc.dalderix.travelersbackpackstacked.util.StackUpgradeHooks;

import com.tiviacz.travelersbackpack.inventory.BackpackWrapper;
import com.tiviacz.travelersbackpack.inventory.handler.ItemStackHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Registers the storage and upgrade handlers created by a backpack wrapper in
 * {@link StackUpgradeHooks}, so they can later be recognised via
 * {@link StackUpgradeHooks#isBackpackStorage} / {@link StackUpgradeHooks#getUpgradeWrapper}.
 */
@Mixin(value = BackpackWrapper.class, remap = false)
public abstract class BackpackWrapperMixin {

    @Inject(method = "createHandler", at = @At("RETURN"), remap = false)
    private void travelersbackpackstacked$registerStorage(int invSize, int dataId, CallbackInfoReturnable<ItemStackHandler> cir) {
        // Only the handler built with dataId 0 counts as storage, so any other createHandler
        // result keeps default stack limits.
        if (dataId != 0) return;
        StackUpgradeHooks.registerStorage(cir.getReturnValue(), (BackpackWrapper) (Object) this);
    }

    @Inject(method = "createUpgradeHandler", at = @At("RETURN"), remap = false)
    private void travelersbackpackstacked$registerUpgradeHandler(int amount, int dataId, CallbackInfoReturnable<ItemStackHandler> cir) {
        // Only dataId 1 is registered as the upgrade handler that the isItemValid hook later looks
        // up.
        if (dataId != 1) return;
        StackUpgradeHooks.registerUpgrades(cir.getReturnValue(), (BackpackWrapper) (Object) this);
    }
}
