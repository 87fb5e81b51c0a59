/*
 * Registry that links a backpack's item handlers back to their BackpackWrapper, with separate maps
 * for storage handlers and upgrade handlers. Handlers are registered, then looked up to find the
 * wrapper and the stack limit. A lookup yields null for an unregistered handler or for a wrapper
 * that has been collected.
 */
package cc.dalderix.travelersbackpackstacked.util;

import cc.dalderix.travelersbackpackstacked.api.StackUpgradeApi;

import com.tiviacz.travelersbackpack.inventory.BackpackWrapper;
import com.tiviacz.travelersbackpack.inventory.handler.ItemStackHandler;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_1799;

public final class StackUpgradeHooks {
    /**
     * Both maps use weak keys and weak-reference values, so neither keeps a handler or a wrapper
     * alive. The synchronized wrapper guards concurrent access to the map itself.
     */
    private static final Map<ItemStackHandler, WeakReference<BackpackWrapper>> STORAGE_HANDLERS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<ItemStackHandler, WeakReference<BackpackWrapper>> UPGRADE_HANDLERS = Collections.synchronizedMap(new WeakHashMap<>());

    private StackUpgradeHooks() {
    }

    public static void registerStorage(ItemStackHandler handler, BackpackWrapper wrapper) {
        STORAGE_HANDLERS.put(handler, new WeakReference<>(wrapper));
    }

    public static void registerUpgrades(ItemStackHandler handler, BackpackWrapper wrapper) {
        UPGRADE_HANDLERS.put(handler, new WeakReference<>(wrapper));
    }

    public static BackpackWrapper getStorageWrapper(ItemStackHandler handler) {
        return dereference(STORAGE_HANDLERS.get(handler));
    }

    public static BackpackWrapper getUpgradeWrapper(ItemStackHandler handler) {
        return dereference(UPGRADE_HANDLERS.get(handler));
    }

    public static boolean isBackpackStorage(ItemStackHandler handler) {
        // Only storage handlers count; a handler registered only as an upgrade handler gives
        // false.
        return getStorageWrapper(handler) != null;
    }

    public static int getStackLimit(ItemStackHandler handler, class_1799 stack) {
        return StackUpgradeApi.getStackLimit(getStorageWrapper(handler), stack);
    }

    private static BackpackWrapper dereference(WeakReference<BackpackWrapper> reference) {
        return reference == null ? null : reference.get();
    }
}
