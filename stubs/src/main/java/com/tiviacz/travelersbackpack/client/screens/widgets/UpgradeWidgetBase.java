// Stand-in for Traveler's Backpack's UpgradeWidgetBase: an upgrade's tab, a 24-pixel square when closed and the upgrade's tab size when open.
package com.tiviacz.travelersbackpack.client.screens.widgets;

import com.tiviacz.travelersbackpack.client.screens.BackpackScreen;
import com.tiviacz.travelersbackpack.common.ServerActions;
import com.tiviacz.travelersbackpack.inventory.upgrades.Point;
import com.tiviacz.travelersbackpack.inventory.upgrades.UpgradeBase;

import net.minecraft.class_3222;

public abstract class UpgradeWidgetBase<T extends UpgradeBase<T>> extends WidgetBase<BackpackScreen> {
    protected final T upgrade;
    protected final int dataHolderSlot;
    private boolean tabOpened;

    public UpgradeWidgetBase(BackpackScreen screen, T upgrade, Point pos, Point tabUv, String title) {
        super(screen, pos, 24, 24);
        this.upgrade = upgrade;
        this.dataHolderSlot = upgrade.getDataHolderSlot();
    }

    public boolean isTabOpened() {
        return tabOpened;
    }

    public void setTabOpened(boolean opened) {
        tabOpened = opened;
        width = opened ? upgrade.getOpenTabSize().x() : 24;
        height = opened ? upgrade.getOpenTabSize().y() : 24;
    }

    // Client and server share one process here, so the request reaches the server's action directly
    public boolean removeUpgrade() {
        if (screen.getScreenPlayer() instanceof class_3222 player) {
            ServerActions.removeBackpackUpgrade(player, dataHolderSlot);
        }
        return true;
    }
}
