/*
 * Static helpers that report whether a backpack has a stack upgrade, which tier it has, and how
 * many items a slot may hold. Lookups go through the backpack's upgrade manager. The per-stack
 * limit combines the item's own limit with the tier's maximum, and falls back to the item's own
 * limit when no upgrade applies.
 */
package cc.dalderix.travelersbackpackstacked.api;

import cc.dalderix.travelersbackpackstacked.config.StackedConfigManager;
import cc.dalderix.travelersbackpackstacked.upgrade.StackUpgrade;
import cc.dalderix.travelersbackpackstacked.upgrade.StackUpgradeTier;

import com.tiviacz.travelersbackpack.inventory.BackpackWrapper;

import java.util.Optional;

import net.minecraft.class_1799;

public final class StackUpgradeApi
{
    public static final int MIN_CONFIGURED_STACK_SIZE = 1;
    /**
     * StackedConfigManager clamps every configured size to this upper bound, with
     * MIN_CONFIGURED_STACK_SIZE as the lower bound.
     */
    public static final int MAX_CONFIGURED_STACK_SIZE = 1_000_000_000;
    
    private StackUpgradeApi()
    {
    }
    
    public static int getConfiguredStackSize(StackUpgradeTier tier)
    {
        return StackedConfigManager.getStackSize(tier);
    }
    
    public static Optional<StackUpgrade> getInstalledUpgrade(BackpackWrapper wrapper)
    {
        // A null wrapper counts as having no upgrade, and getInstalledTier and hasStackUpgrade
        // inherit that answer.
        if(wrapper == null)
        {
            return Optional.empty();
        }
        return wrapper.getUpgradeManager().getUpgrade(StackUpgrade.class);
    }
    
    public static Optional<StackUpgradeTier> getInstalledTier(BackpackWrapper wrapper)
    {
        return getInstalledUpgrade(wrapper).map(StackUpgrade::getTier);
    }
    
    public static boolean hasStackUpgrade(BackpackWrapper wrapper)
    {
        return getInstalledUpgrade(wrapper).isPresent();
    }
    
    public static int getStackLimit(class_1799 stack, StackUpgradeTier tier)
    {
        if(stack == null || stack.method_7960())
        {
            return 0;
        }
        
        // Unstackable items keep their vanilla limit
        int vanillaLimit = stack.method_7914();
        if(vanillaLimit <= 1 || tier == null)
        {
            return vanillaLimit;
        }
        
        // The limit is never lowered. With a vanilla limit of 64 and a tier maximum of 128 the
        // result is 128, while a tier maximum below 64 leaves 64.
        return Math.max(vanillaLimit, tier.getMaxStackSize());
    }
    
    public static int getStackLimit(BackpackWrapper wrapper, class_1799 stack)
    {
        if(stack == null || stack.method_7960())
        {
            return 0;
        }
        
        int vanillaLimit = stack.method_7914();
        if(vanillaLimit <= 1 || wrapper == null)
        {
            return vanillaLimit;
        }
        
        // A backpack without a stack upgrade falls through to the vanilla limit; otherwise the
        // tier overload decides.
        return getInstalledUpgrade(wrapper)
                .map(StackUpgrade::getTier)
                .map(tier -> getStackLimit(stack, tier))
                .orElse(vanillaLimit);
    }
}
