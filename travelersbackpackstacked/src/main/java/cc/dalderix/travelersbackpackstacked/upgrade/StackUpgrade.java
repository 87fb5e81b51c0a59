/*
 * Backpack upgrade that holds one stack tier and has no slots of its own. It reports the tier's
 * stack size, asks for a tab, and builds a StackUpgradeWidget at the screen-absolute position to
 * show the tier and its limit.
 */
package cc.dalderix.travelersbackpackstacked.upgrade;

import cc.dalderix.travelersbackpackstacked.upgrade.widget.StackUpgradeWidget;

import com.mojang.datafixers.util.Pair;
import com.tiviacz.travelersbackpack.client.screens.BackpackScreen;
import com.tiviacz.travelersbackpack.client.screens.widgets.WidgetBase;
import com.tiviacz.travelersbackpack.inventory.BackpackWrapper;
import com.tiviacz.travelersbackpack.inventory.UpgradeManager;
import com.tiviacz.travelersbackpack.inventory.menu.BackpackBaseMenu;
import com.tiviacz.travelersbackpack.inventory.upgrades.Point;
import com.tiviacz.travelersbackpack.inventory.upgrades.UpgradeBase;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1735;

public class StackUpgrade extends UpgradeBase<StackUpgrade> {
    private final StackUpgradeTier tier;

    public StackUpgrade(UpgradeManager upgradeManager, int dataHolderSlot, StackUpgradeTier tier) {
        super(upgradeManager, dataHolderSlot, new Point(160, 54));
        this.tier = tier;
    }

    public StackUpgradeTier getTier() {
        return tier;
    }

    public int getMaxStackSize() {
        // The limit is not stored on the upgrade: each call goes through the tier to the config
        // manager, so synced server values apply at once.
        return tier.getMaxStackSize();
    }

    @Override
    public boolean hasTab() {
        return true;
    }

    @Environment(EnvType.CLIENT)
    @Override
    public WidgetBase<BackpackScreen> createWidget(BackpackScreen screen, int x, int y) {
        // Adds the screen's GUI origin to the relative x and y, since the widget works in absolute
        // screen coordinates.
        return new StackUpgradeWidget(screen, this, new Point(screen.getGuiLeft() + x, screen.getGuiTop() + y));
    }

    @Override
    public List<Pair<Integer, Integer>> getUpgradeSlotsPosition(int x, int y) {
        // Empty, so the upgrade adds no slot positions and no slots to the menu.
        return List.of();
    }

    @Override
    public List<? extends class_1735> getUpgradeSlots(BackpackBaseMenu menu, BackpackWrapper wrapper, int x, int y) {
        return List.of();
    }
}
