/*
 * Checks whether backpack storage holds stacks larger than a limit allows, and builds the text
 * that explains a refusal. Removal callers check against each stack's normal maximum; replacement
 * callers check against the incoming tier's limit. Replacement notices are throttled to one per
 * second through a static timestamp shared by all players and backpacks.
 */
package cc.dalderix.travelersbackpackstacked.util;

import cc.dalderix.travelersbackpackstacked.api.StackUpgradeApi;
import cc.dalderix.travelersbackpackstacked.upgrade.StackUpgradeTier;

import com.tiviacz.travelersbackpack.inventory.BackpackWrapper;
import com.tiviacz.travelersbackpack.inventory.handler.ItemStackHandler;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

public final class StackUpgradeRemoval {
    private static final NumberFormat NUMBER_FORMAT = NumberFormat.getIntegerInstance(Locale.US);
    /**
     * One second in nanoseconds.
     */
    private static final long BLOCKED_REPLACE_MESSAGE_INTERVAL_NS = 1_000_000_000L;
    private static long lastBlockedReplaceMessageNs;

    private StackUpgradeRemoval() {
    }

    /**
     * The slot index, a copy of the offending stack, and the limit it exceeds.
     */
    public record BlockingStack(int slot, class_1799 stack, int maximum) {
    }

    public static Optional<BlockingStack> findBlockingStack(BackpackWrapper wrapper) {
        return findBlockingStack(wrapper, null);
    }

    public static Optional<BlockingStack> findBlockingStack(BackpackWrapper wrapper, StackUpgradeTier tier) {
        ItemStackHandler storage = wrapper.getStorage();
        // Scans in slot order and returns only the first offender. For example, 300 items against
        // a tier limit of 256 gives a maximum of 256.
        for (int slot = 0; slot < storage.getSlots(); slot++) {
            class_1799 stack = storage.getStackInSlot(slot);
            if (stack.method_7960()) {
                continue;
            }

            int maximum = tier == null
                ? stack.method_7914()
                : StackUpgradeApi.getStackLimit(stack, tier);

            if (stack.method_7947() > maximum) {
                // The stack is copied, so later changes to storage do not alter the reported
                // stack.
                return Optional.of(new BlockingStack(slot, stack.method_7972(), maximum));
            }
        }
        return Optional.empty();
    }

    public static class_2561 createBlockedMessage(BlockingStack blocking) {
        return class_2561.method_43469(
            "message.travelersbackpack_stacked.cannot_remove_upgrade",
            blocking.stack().method_7964(),
            NUMBER_FORMAT.format(blocking.stack().method_7947()),
            NUMBER_FORMAT.format(blocking.maximum())
        );
    }

    public static class_2561 createBlockedReplaceMessage(BlockingStack blocking, StackUpgradeTier incoming) {
        return class_2561.method_43469(
            "message.travelersbackpack_stacked.cannot_replace_upgrade",
            class_2561.method_43471(incoming.getItemTranslationKey()),
            blocking.stack().method_7964(),
            NUMBER_FORMAT.format(blocking.stack().method_7947()),
            NUMBER_FORMAT.format(blocking.maximum())
        );
    }

    public static void notifyBlockedReplace(class_1657 player, BlockingStack blocking, StackUpgradeTier incoming) {
        // Does nothing for a null player, or when the world's field_9236 flag is false.
        if (player == null || !player.method_37908().field_9236) {
            return;
        }

        long now = System.nanoTime();
        // A message within one second of the last one shown is dropped silently; the timestamp
        // updates only when a message is shown.
        if (now - lastBlockedReplaceMessageNs < BLOCKED_REPLACE_MESSAGE_INTERVAL_NS) {
            return;
        }

        lastBlockedReplaceMessageNs = now;
        player.method_7353(createBlockedReplaceMessage(blocking, incoming), true);
    }
}
