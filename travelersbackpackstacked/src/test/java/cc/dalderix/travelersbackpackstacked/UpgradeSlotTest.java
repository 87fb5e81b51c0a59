/*
 * Checks the stack-upgrade items and the rules for their slots. It covers the tooltip, the limit
 * of one installed stack upgrade, and when an upgrade may be put in, replaced or removed given
 * what the storage holds. It also covers how installed and merely present upgrades behave in the
 * menu and what the upgrade tab draws. Clicks go through the menu's click handler and the tab
 * widget, on client and server menus of the same backpack, so refusals reach both players.
 */
package cc.dalderix.travelersbackpackstacked;

import static cc.dalderix.travelersbackpackstacked.TravelersBackpackStacked.DIAMOND_STACK_UPGRADE;
import static cc.dalderix.travelersbackpackstacked.TravelersBackpackStacked.GOLD_STACK_UPGRADE;
import static cc.dalderix.travelersbackpackstacked.TravelersBackpackStacked.IRON_STACK_UPGRADE;
import static cc.dalderix.travelersbackpackstacked.TravelersBackpackStacked.NETHERITE_STACK_UPGRADE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.dalderix.travelersbackpackstacked.api.StackUpgradeApi;
import cc.dalderix.travelersbackpackstacked.upgrade.StackUpgradeTier;
import cc.dalderix.travelersbackpackstacked.util.StackUpgradeSlotRules;

import com.tiviacz.travelersbackpack.client.screens.BackpackScreen;
import com.tiviacz.travelersbackpack.client.screens.widgets.UpgradeWidgetBase;
import com.tiviacz.travelersbackpack.common.ServerActions;
import com.tiviacz.travelersbackpack.inventory.BackpackWrapper;
import com.tiviacz.travelersbackpack.inventory.menu.BackpackBaseMenu;
import com.tiviacz.travelersbackpack.inventory.menu.slot.UpgradeLockableSlotItemHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

class UpgradeSlotTest extends GameTest {
    /**
     * The first widget a new screen builds for the menu is taken as the upgrade tab.
     */
    private static UpgradeWidgetBase<?> tab(BackpackBaseMenu menu) {
        return (UpgradeWidgetBase<?>) new BackpackScreen(menu).widgets.get(0);
    }

    private static void click(BackpackBaseMenu menu, int upgradeSlot, class_1792 upgrade) {
        menu.setCursorStack(stack(upgrade, 1));
        // Converts the position in the upgrade slot list into the menu's overall slot index, then
        // left-clicks with one upgrade on the cursor.
        menu.method_30010(menu.field_7761.indexOf(menu.upgradeSlot.get(upgradeSlot)), 0, class_1703.Action.PICKUP, menu.player);
    }

    @Test
    void theItemShowsItsSizeAndInstallsOnlyOneStackUpgrade() {
        List<class_2561> tooltip = new ArrayList<>();
        NETHERITE_STACK_UPGRADE.method_7851(stack(NETHERITE_STACK_UPGRADE, 1), null, tooltip, null);
        // The size is printed with a grouping comma.
        assertEquals("[Backpack slots hold up to 1,024 items]", tooltip.toString());
        BackpackWrapper wrapper = backpack(1, IRON_STACK_UPGRADE);
        assertEquals(Optional.of(StackUpgradeTier.IRON), StackUpgradeApi.getInstalledTier(wrapper));
        // With iron in slot 0, a gold upgrade into slot 1 is refused and comes back whole.
        assertEquals(1, wrapper.getUpgrades().insertItem(1, stack(GOLD_STACK_UPGRADE, 1), false).method_7947());
        // The menu slot refuses it too, so a click cannot place it either.
        assertFalse(open(wrapper, true).upgradeSlot.get(1).method_7680(stack(GOLD_STACK_UPGRADE, 1)));
    }

    @Test
    void canInstallOrReplaceRules() {
        BackpackWrapper wrapper = backpack(1, null);
        // Empty upgrade slots accept a stack upgrade and reject items that are not upgrades.
        assertTrue(StackUpgradeSlotRules.canInstallOrReplace(wrapper, 1, stack(IRON_STACK_UPGRADE, 1)));
        assertFalse(StackUpgradeSlotRules.canInstallOrReplace(wrapper, 1, stack(STONE, 1)));
        wrapper.getUpgrades().insertItem(0, stack(GOLD_STACK_UPGRADE, 1), false);
        // With gold in slot 0, that slot may take a different tier but not gold again, and slot 1
        // may not take a second stack upgrade.
        assertTrue(StackUpgradeSlotRules.canInstallOrReplace(wrapper, 0, stack(IRON_STACK_UPGRADE, 1)));
        assertFalse(StackUpgradeSlotRules.canInstallOrReplace(wrapper, 0, stack(GOLD_STACK_UPGRADE, 1)));
        assertFalse(StackUpgradeSlotRules.canInstallOrReplace(wrapper, 1, stack(IRON_STACK_UPGRADE, 1)));
        // 200 stone exceeds iron's 128, so the swap to iron is refused, while diamond's 512 holds
        // it.
        wrapper.getStorage().setStackInSlot(0, stack(STONE, 200));
        assertFalse(StackUpgradeSlotRules.canInstallOrReplace(wrapper, 0, stack(IRON_STACK_UPGRADE, 1)));
        assertTrue(StackUpgradeSlotRules.canInstallOrReplace(wrapper, 0, stack(DIAMOND_STACK_UPGRADE, 1)));
    }

    @Test
    void removalIsRefusedWhileAStackIsOverItsVanillaMax() {
        BackpackWrapper wrapper = backpack(1, IRON_STACK_UPGRADE);
        wrapper.getStorage().setStackInSlot(0, stack(STONE, 100));
        BackpackBaseMenu server = open(wrapper, false);
        BackpackBaseMenu client = open(wrapper, true);
        // The server action and the client tab both try to remove the upgrade while 100 stone is
        // over stone's normal 64.
        ServerActions.removeBackpackUpgrade((class_3222) server.player, 0);
        // The tab reports true even though the upgrade stays installed.
        assertTrue(tab(client).removeUpgrade());
        assertTrue(StackUpgradeApi.hasStackUpgrade(wrapper));
        String refused = "[Cannot remove the Stack Upgrade: item.minecraft.stone x100 is over its normal maximum of 64]";
        assertEquals(refused, server.player.messages.toString());
        assertEquals(refused, client.player.messages.toString());
        // At 64 the stack is within its normal maximum, so removal goes through and the iron
        // upgrade lands on the server menu's cursor.
        wrapper.getStorage().setStackInSlot(0, stack(STONE, 64));
        assertTrue(tab(server).removeUpgrade());
        assertFalse(StackUpgradeApi.hasStackUpgrade(wrapper));
        assertEquals(IRON_STACK_UPGRADE, server.method_34255().method_7909());
    }

    @Test
    void anotherTierOnTheInstalledSlotReplacesItWhenEveryStackFits() {
        BackpackWrapper wrapper = backpack(1, IRON_STACK_UPGRADE);
        wrapper.getStorage().setStackInSlot(0, stack(STONE, 100));
        BackpackBaseMenu menu = open(wrapper, true);
        // 100 stone fits gold's 256, so gold replaces iron and iron comes back on the cursor.
        click(menu, 0, GOLD_STACK_UPGRADE);
        assertEquals(Optional.of(StackUpgradeTier.GOLD), StackUpgradeApi.getInstalledTier(wrapper));
        assertEquals(IRON_STACK_UPGRADE, menu.method_34255().method_7909());
        wrapper.getStorage().setStackInSlot(0, stack(STONE, 200));
        // With 200 stone, swapping iron back in is tried from a new server menu and twice from the
        // client menu. Gold stays, and the client player's messages hold the single refusal shown
        // below.
        click(open(wrapper, false), 0, IRON_STACK_UPGRADE);
        click(menu, 0, IRON_STACK_UPGRADE);
        click(menu, 0, IRON_STACK_UPGRADE);
        assertEquals(Optional.of(StackUpgradeTier.GOLD), StackUpgradeApi.getInstalledTier(wrapper));
        assertEquals("[Cannot swap in the Iron Stack Upgrade: item.minecraft.stone x200 is over its maximum of 128]", menu.player.messages.toString());
    }

    @Test
    void aStackUpgradeShownButNotInstalledStaysEnabledAndTakeable() {
        BackpackWrapper wrapper = backpack(1, IRON_STACK_UPGRADE);
        // Placed directly, so a second stack upgrade sits in slot 1 beside the installed one.
        wrapper.getUpgrades().setStackInSlot(1, stack(GOLD_STACK_UPGRADE, 1));
        BackpackBaseMenu menu = open(wrapper, true);
        UpgradeLockableSlotItemHandler installed = menu.upgradeSlot.get(0);
        UpgradeLockableSlotItemHandler shown = menu.upgradeSlot.get(1);
        // The slot holding the installed upgrade fails both checks, while the merely present one
        // passes both.
        assertFalse(installed.method_7682() || installed.method_7674(menu.player));
        assertTrue(shown.method_7682() && shown.method_7674(menu.player));
    }

    @Test
    void theOpenTabDrawsTheUpgradeItsTierAndMaximumStack() {
        BackpackScreen screen = new BackpackScreen(open(backpack(1, DIAMOND_STACK_UPGRADE), true));
        class_332 context = new class_332();
        screen.render(context, 0, 0);
        // With the tab closed nothing is drawn; once it is opened, diamond's name, tier and
        // maximum stack appear.
        assertEquals(List.of(), context.lines);
        ((UpgradeWidgetBase<?>) screen.widgets.get(0)).setTabOpened(true);
        screen.render(context, 0, 0);
        assertEquals(List.of("Diamond Stack Upgrade", "Tier: Diamond", "Maximum stack: 512"), context.lines);
    }
}
