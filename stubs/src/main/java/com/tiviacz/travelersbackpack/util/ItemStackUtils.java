// Stand-in for Traveler's Backpack's ItemStackUtils.
package com.tiviacz.travelersbackpack.util;

import net.minecraft.class_1799;

public final class ItemStackUtils {
    public static boolean isSameItemSameTags(class_1799 left, class_1799 right) {
        return class_1799.method_31577(left, right);
    }
}
