/*
 * Runs before every detectedChange call on the upgrade manager, without cancelling it. If the
 * changed slot is the one holding the cached StackUpgrade and now holds a StackUpgradeItem of
 * another tier, that slot's upgrade is invalidated first. The original method then continues.
 */
package cc.dalderix.travelersbackpackstacked.mixin;

import cc.dalderix.travelersbackpackstacked.item.StackUpgradeItem;
import cc.dalderix.travelersbackpackstacked.upgrade.StackUpgrade;

import com.tiviacz.travelersbackpack.inventory.UpgradeManager;
import com.tiviacz.travelersbackpack.inventory.handler.ItemStackHandler;

import java.util.Optional;

import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * If the slot of an already-installed {@code StackUpgrade} now holds a {@link StackUpgradeItem} of a
 * different tier, invalidates the upgrade at that slot in the {@link UpgradeManager}.
 */
@Mixin(value = UpgradeManager.class, remap = false)
public abstract class UpgradeManagerMixin {

    @Inject(method = "detectedChange", at = @At("HEAD"), remap = false)
    private void travelersbackpackstacked$replaceChangedTier(ItemStackHandler upgradeHandler, int slot, CallbackInfo ci) {
        UpgradeManager thisManager = (UpgradeManager) (Object) this;
        class_1799 current = thisManager.getUpgradesHandler().getStackInSlot(slot);

        // A slot holding anything other than a StackUpgradeItem returns early and is left to the
        // original method.
        if (!(current.method_7909() instanceof StackUpgradeItem currentItem)) return;

        Optional<StackUpgrade> existing = thisManager.getUpgrade(StackUpgrade.class);
        if (existing.isEmpty()) return;

        StackUpgrade cachedUpgrade = existing.get();
        // Changes to other slots are ignored; only the slot recorded by getDataHolderSlot counts.
        if (cachedUpgrade.getDataHolderSlot() != slot) return;

        // Swapping in an item of the same tier keeps the cached upgrade, so only a real tier
        // change triggers invalidation.
        if (currentItem.getTier() != cachedUpgrade.getTier()) {
            thisManager.invalidateUpgrade(slot);
        }
    }
}
