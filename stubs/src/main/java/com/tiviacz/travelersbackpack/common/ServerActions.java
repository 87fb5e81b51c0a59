// Stand-in for Traveler's Backpack's ServerActions: what the server does when a client asks.
package com.tiviacz.travelersbackpack.common;

import com.tiviacz.travelersbackpack.inventory.handler.ItemStackHandler;
import com.tiviacz.travelersbackpack.inventory.menu.BackpackBaseMenu;

import net.minecraft.class_1799;
import net.minecraft.class_3222;

public final class ServerActions {
    // Takes the upgrade in that slot of the open backpack to the player's cursor
    public static void removeBackpackUpgrade(class_3222 player, int slot) {
        if (player.field_7512 instanceof BackpackBaseMenu menu && menu.method_34255().method_7960()) {
            ItemStackHandler upgrades = menu.getWrapper().getUpgrades();
            menu.setCursorStack(upgrades.getStackInSlot(slot));
            upgrades.setStackInSlot(slot, class_1799.field_8037);
        }
    }
}
