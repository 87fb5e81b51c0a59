// Stand-in for Traveler's Backpack's UpgradeBase: an installed upgrade, held by the item in one upgrade slot.
package com.tiviacz.travelersbackpack.inventory.upgrades;

import com.mojang.datafixers.util.Pair;
import com.tiviacz.travelersbackpack.client.screens.BackpackScreen;
import com.tiviacz.travelersbackpack.client.screens.widgets.WidgetBase;
import com.tiviacz.travelersbackpack.inventory.BackpackWrapper;
import com.tiviacz.travelersbackpack.inventory.UpgradeManager;
import com.tiviacz.travelersbackpack.inventory.menu.BackpackBaseMenu;

import java.util.List;

import net.minecraft.class_1735;

public abstract class UpgradeBase<T> {
    private final int dataHolderSlot;
    private final Point openTabSize;

    public UpgradeBase(UpgradeManager upgradeManager, int dataHolderSlot, Point openTabSize) {
        this.dataHolderSlot = dataHolderSlot;
        this.openTabSize = openTabSize;
    }

    public int getDataHolderSlot() {
        return dataHolderSlot;
    }

    public Point getOpenTabSize() {
        return openTabSize;
    }

    public boolean hasTab() {
        return false;
    }

    public abstract WidgetBase<BackpackScreen> createWidget(BackpackScreen screen, int x, int y);

    public abstract List<Pair<Integer, Integer>> getUpgradeSlotsPosition(int x, int y);

    public abstract List<? extends class_1735> getUpgradeSlots(BackpackBaseMenu menu, BackpackWrapper wrapper, int x, int y);
}
