/*
 * Checks how a stack upgrade raises slot limits in backpack storage. It covers direct inserts and
 * extractions, menu clicks and even drag splits, and the public API's answers about tiers and
 * installed upgrades. Backpacks use the iron tier (128) unless another is named, and each insert
 * returns the part that did not fit.
 */
package cc.dalderix.travelersbackpackstacked;

import static cc.dalderix.travelersbackpackstacked.TravelersBackpackStacked.GOLD_STACK_UPGRADE;
import static cc.dalderix.travelersbackpackstacked.TravelersBackpackStacked.IRON_STACK_UPGRADE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.dalderix.travelersbackpackstacked.api.StackUpgradeApi;
import cc.dalderix.travelersbackpackstacked.upgrade.StackUpgradeTier;

import com.tiviacz.travelersbackpack.inventory.BackpackWrapper;
import com.tiviacz.travelersbackpack.inventory.handler.ItemStackHandler;
import com.tiviacz.travelersbackpack.inventory.menu.BackpackBaseMenu;

import java.util.Optional;

import net.minecraft.class_1703;
import net.minecraft.class_1799;

import org.junit.jupiter.api.Test;

class StorageTest extends GameTest {
    @Test
    void storageWithAnUpgradeHoldsTheTierSizeOfStackableItems() {
        ItemStackHandler storage = backpack(3, IRON_STACK_UPGRADE).getStorage();
        // 200 into a 128 slot leaves 72. Pearls, with a normal maximum of 16, also take 128, so
        // the tier size replaces the item's own maximum for stackable items.
        assertEquals(72, storage.insertItem(0, stack(STONE, 200), false).method_7947());
        assertEquals(72, storage.insertItem(1, stack(PEARL, 200), false).method_7947());
        // A sword keeps its maximum of 1: of two, one is left over.
        assertEquals(1, storage.insertItem(2, stack(SWORD, 2), false).method_7947());
        assertEquals(128, storage.getStackInSlot(1).method_7947());
        // Without an upgrade, and in a plain handler, a slot takes the normal 64, leaving 136.
        assertEquals(136, backpack(1, null).getStorage().insertItem(0, stack(STONE, 200), false).method_7947());
        assertEquals(136, new ItemStackHandler(1).insertItem(0, stack(STONE, 200), false).method_7947());
    }

    @Test
    void clickAndDragSplitFillSlotsUpToTheTierSize() {
        BackpackBaseMenu menu = open(backpack(3, IRON_STACK_UPGRADE), true);
        ItemStackHandler storage = menu.getWrapper().getStorage();
        storage.setStackInSlot(0, stack(STONE, 100));
        // The menu slot's limit for a sword stays 1.
        assertEquals(1, menu.field_7761.get(0).method_7676(stack(SWORD, 1)));
        menu.setCursorStack(stack(STONE, 150));
        // A left click on empty slot 1 drops 128 of the 150, leaving 22 on the cursor.
        menu.method_30010(1, 0, class_1703.Action.PICKUP, menu.player);
        assertEquals(128, storage.getStackInSlot(1).method_7947());
        // Drag with buttons 0, 1, 1 and 2: a start, two slots added, then the end. The 22 on the
        // cursor split evenly, 11 to each slot, so slot 0 goes from 100 to 111.
        menu.method_30010(-1, 0, class_1703.Action.QUICK_CRAFT, menu.player);
        menu.method_30010(0, 1, class_1703.Action.QUICK_CRAFT, menu.player);
        menu.method_30010(2, 1, class_1703.Action.QUICK_CRAFT, menu.player);
        menu.method_30010(-1, 2, class_1703.Action.QUICK_CRAFT, menu.player);
        assertEquals(111, storage.getStackInSlot(0).method_7947());
        assertEquals(11, storage.getStackInSlot(2).method_7947());
        assertTrue(menu.method_34255().method_7960());
    }

    @Test
    void oneExtractionTakesUpToTheSlotLimit() {
        ItemStackHandler storage = backpack(1, IRON_STACK_UPGRADE).getStorage();
        // 300 is set directly, above the 128 limit, to test extraction from an overfull slot.
        storage.setStackInSlot(0, stack(STONE, 300));
        // Both the simulated and the real extraction stop at one slot's limit of 128, not the 1000
        // asked for, leaving 172.
        assertEquals(128, storage.extractItem(0, 1000, true).method_7947());
        assertEquals(128, storage.extractItem(0, 1000, false).method_7947());
        assertEquals(172, storage.getStackInSlot(0).method_7947());
    }

    @Test
    void apiAnswersForTiersAndBackpacks() {
        BackpackWrapper wrapper = backpack(1, GOLD_STACK_UPGRADE);
        // The configured default for diamond.
        assertEquals(512, StackUpgradeApi.getConfiguredStackSize(StackUpgradeTier.DIAMOND));
        assertEquals(Optional.of(StackUpgradeTier.GOLD), StackUpgradeApi.getInstalledTier(wrapper));
        assertEquals(256, StackUpgradeApi.getInstalledUpgrade(wrapper).orElseThrow().getMaxStackSize());
        assertTrue(StackUpgradeApi.hasStackUpgrade(wrapper));
        assertFalse(StackUpgradeApi.hasStackUpgrade(backpack(1, null)));
        assertFalse(StackUpgradeApi.hasStackUpgrade(null));
        // Limits are 256 for a stackable item under gold and 1 for an unstackable one. An empty
        // stack gets 0, and with no upgrade or no tier the item's own maximum applies.
        assertEquals(256, StackUpgradeApi.getStackLimit(wrapper, stack(PEARL, 1)));
        assertEquals(1, StackUpgradeApi.getStackLimit(wrapper, stack(SWORD, 1)));
        assertEquals(0, StackUpgradeApi.getStackLimit(wrapper, class_1799.field_8037));
        assertEquals(16, StackUpgradeApi.getStackLimit(backpack(1, null), stack(PEARL, 1)));
        assertEquals(1024, StackUpgradeApi.getStackLimit(stack(STONE, 1), StackUpgradeTier.NETHERITE));
        assertEquals(64, StackUpgradeApi.getStackLimit(stack(STONE, 1), null));
    }
}
