// Stand-in for Traveler's Backpack's WidgetBase: something drawn on a screen at a position and size.
package com.tiviacz.travelersbackpack.client.screens.widgets;

import com.tiviacz.travelersbackpack.inventory.upgrades.Point;

import net.minecraft.class_332;

public abstract class WidgetBase<T> {
    protected final T screen;
    protected final Point pos;
    protected int width;
    protected int height;

    protected WidgetBase(T screen, Point pos, int width, int height) {
        this.screen = screen;
        this.pos = pos;
        this.width = width;
        this.height = height;
    }

    public abstract void renderBg(class_332 context, int x, int y, int mouseX, int mouseY);
}
