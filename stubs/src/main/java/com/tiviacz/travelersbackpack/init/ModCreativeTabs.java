// Stand-in for Traveler's Backpack's ModCreativeTabs: the key of its creative tab.
package com.tiviacz.travelersbackpack.init;

import net.minecraft.class_2960;

public final class ModCreativeTabs {
    public static final class_2960 TRAVELERS_BACKPACK = new class_2960("travelersbackpack", "travelersbackpack");
}
