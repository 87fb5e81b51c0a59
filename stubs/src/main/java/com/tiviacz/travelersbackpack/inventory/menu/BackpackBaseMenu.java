// Stand-in for Traveler's Backpack's BackpackBaseMenu: a player's view of a backpack, its storage slots then its upgrade slots.
package com.tiviacz.travelersbackpack.inventory.menu;

import com.tiviacz.travelersbackpack.inventory.BackpackWrapper;
import com.tiviacz.travelersbackpack.inventory.menu.slot.SlotItemHandler;
import com.tiviacz.travelersbackpack.inventory.menu.slot.UpgradeLockableSlotItemHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1703;

public class BackpackBaseMenu extends class_1703 {
    public final class_1657 player;
    public final List<UpgradeLockableSlotItemHandler> upgradeSlot = new ArrayList<>();
    private final BackpackWrapper wrapper;

    public BackpackBaseMenu(class_1657 player, BackpackWrapper wrapper) {
        this.player = player;
        this.wrapper = wrapper;
        // Only storage and upgrade slots are added; the real menu also adds the player's inventory
        // and hotbar slots.
        for (int i = 0; i < wrapper.getStorage().getSlots(); i++) {
            addSlot(new SlotItemHandler(wrapper.getStorage(), i));
        }
        for (int i = 0; i < wrapper.getUpgrades().getSlots(); i++) {
            upgradeSlot.add((UpgradeLockableSlotItemHandler) addSlot(new UpgradeLockableSlotItemHandler(this, wrapper.getUpgrades(), i)));
        }
    }

    public BackpackWrapper getWrapper() {
        return wrapper;
    }
}
