/*
 * Sends backpack sorting to StackUpgradeSorter whenever the wrapper has a stack upgrade, and the
 * original sortBackpack never runs for such backpacks. Backpacks without one are sorted by the
 * original code.
 */
package cc.dalderix.travelersbackpackstacked.mixin;

import cc.dalderix.travelersbackpackstacked.api.StackUpgradeApi;
import cc.dalderix.travelersbackpackstacked.util.StackUpgradeSorter;

import com.tiviacz.travelersbackpack.inventory.BackpackWrapper;
import com.tiviacz.travelersbackpack.inventory.sorter.ContainerSorter;
import com.tiviacz.travelersbackpack.inventory.sorter.SortSelector;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ContainerSorter.class, remap = false)
public abstract class ContainerSorterMixin {

    @Inject(method = "sortBackpack", at = @At("HEAD"), cancellable = true, remap = false)
    private static void travelersbackpackstacked$sortBackpack(BackpackWrapper wrapper, class_1657 player, SortSelector.SortType sortType, boolean shiftPressed, CallbackInfo ci) {
        if (!StackUpgradeApi.hasStackUpgrade(wrapper)) return;

        // Cancelling at HEAD skips the whole original body, so the replacement must handle every
        // sortType and shiftPressed case itself.
        StackUpgradeSorter.sortBackpack(wrapper, player, sortType, shiftPressed);
        ci.cancel();
    }
}
