/*
 * Four stack upgrade tiers, each with an item id and a tier name. Translation keys are built from
 * these by prefixing; for example, IRON gives item.travelersbackpack_stacked.iron_stack_upgrade.
 */
package cc.dalderix.travelersbackpackstacked.upgrade;

import cc.dalderix.travelersbackpackstacked.config.StackedConfigManager;

public enum StackUpgradeTier {
    IRON("iron_stack_upgrade", "iron"),
    GOLD("gold_stack_upgrade", "gold"),
    DIAMOND("diamond_stack_upgrade", "diamond"),
    NETHERITE("netherite_stack_upgrade", "netherite");

    private final String id;
    private final String tierName;

    StackUpgradeTier(String id, String tierName) {
        this.id = id;
        this.tierName = tierName;
    }

    public String getId() {
        return id;
    }

    public String getItemTranslationKey() {
        return "item.travelersbackpack_stacked." + id;
    }

    public String getTierTranslationKey() {
        return "tier.travelersbackpack_stacked." + tierName;
    }

    /**
     * Read fresh from the config manager on every call, so it follows server-synced values.
     */
    public int getMaxStackSize() {
        return StackedConfigManager.getStackSize(this);
    }
}
