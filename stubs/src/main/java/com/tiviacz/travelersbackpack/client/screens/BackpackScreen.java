// Stand-in for Traveler's Backpack's BackpackScreen: builds a tab widget for each installed upgrade that has one and renders them.
package com.tiviacz.travelersbackpack.client.screens;

import com.tiviacz.travelersbackpack.client.screens.widgets.WidgetBase;
import com.tiviacz.travelersbackpack.inventory.BackpackWrapper;
import com.tiviacz.travelersbackpack.inventory.menu.BackpackBaseMenu;
import com.tiviacz.travelersbackpack.inventory.upgrades.UpgradeBase;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;

public class BackpackScreen {
    public static final class_2960 TABS = new class_2960("travelersbackpack", "textures/gui/tabs.png");
    public final List<WidgetBase<BackpackScreen>> widgets = new ArrayList<>();
    private final BackpackBaseMenu menu;
    private final class_327 font = new class_327();

    public BackpackScreen(BackpackBaseMenu menu) {
        this.menu = menu;
        int y = 4;
        for (UpgradeBase<?> upgrade : getWrapper().getUpgradeManager().getInstalledUpgrades()) {
            if (upgrade.hasTab()) {
                widgets.add(upgrade.createWidget(this, 176, y));
                y += 26;
            }
        }
    }

    /**
     * Fixed at 40, with the top at 20, where Minecraft's container screen centres its panel from
     * the window size.
     */
    public int getGuiLeft() {
        return 40;
    }

    public int getGuiTop() {
        return 20;
    }

    public BackpackWrapper getWrapper() {
        return menu.getWrapper();
    }

    public class_327 getFont() {
        return font;
    }

    public class_1657 getScreenPlayer() {
        return menu.player;
    }

    /**
     * Plays nothing in this stub, unlike the mod's screen, which plays a click sound.
     */
    public void playUIClickSound() {
    }

    public void render(class_332 context, int mouseX, int mouseY) {
        widgets.forEach(widget -> widget.renderBg(context, getGuiLeft(), getGuiTop(), mouseX, mouseY));
    }
}
