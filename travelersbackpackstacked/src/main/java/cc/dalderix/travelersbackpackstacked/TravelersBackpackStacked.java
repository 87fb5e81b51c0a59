/*
 * Registers one stack upgrade item per tier and sets up the common side of the mod. The four
 * upgrade fields are filled by registerStackUpgrade when the class is initialized, so the items
 * are in the registry before onInitialize runs. onInitialize then loads the config, registers
 * server networking and adds the four upgrades to the Traveler's Backpack creative tab.
 */
package cc.dalderix.travelersbackpackstacked;

import cc.dalderix.travelersbackpackstacked.config.StackedConfigManager;
import cc.dalderix.travelersbackpackstacked.item.StackUpgradeItem;
import cc.dalderix.travelersbackpackstacked.network.StackedNetworking;
import cc.dalderix.travelersbackpackstacked.upgrade.StackUpgradeTier;

import com.tiviacz.travelersbackpack.init.ModCreativeTabs;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class TravelersBackpackStacked implements ModInitializer
{
    public static final String MOD_ID = "travelersbackpack_stacked";
    /**
     * Static initializers run in declaration order, so the tiers are registered iron, gold,
     * diamond, netherite, each under id(tier.getId()).
     */
    public static final class_1792 IRON_STACK_UPGRADE = registerStackUpgrade(StackUpgradeTier.IRON);
    public static final class_1792 GOLD_STACK_UPGRADE = registerStackUpgrade(StackUpgradeTier.GOLD);
    public static final class_1792 DIAMOND_STACK_UPGRADE = registerStackUpgrade(StackUpgradeTier.DIAMOND);
    public static final class_1792 NETHERITE_STACK_UPGRADE = registerStackUpgrade(StackUpgradeTier.NETHERITE);
    
    @Override
    public void onInitialize()
    {
        StackedConfigManager.initialize();
        StackedNetworking.registerServer();
        // The callback hands the upgrades to the tab's entries in tier order, iron through
        // netherite.
        ItemGroupEvents.modifyEntriesEvent(ModCreativeTabs.TRAVELERS_BACKPACK).register(entries -> {
            entries.method_45421(IRON_STACK_UPGRADE);
            entries.method_45421(GOLD_STACK_UPGRADE);
            entries.method_45421(DIAMOND_STACK_UPGRADE);
            entries.method_45421(NETHERITE_STACK_UPGRADE);
        });
    }
    
    private static class_1792 registerStackUpgrade(StackUpgradeTier tier)
    {
        return class_2378.method_10230(class_7923.field_41178, id(tier.getId()),
                new StackUpgradeItem(new class_1792.class_1793().method_7889(1), tier));
    }
    
    /**
     * Every upgrade id shares the MOD_ID namespace, and only the path varies by tier.
     */
    public static class_2960 id(String path)
    {
        return new class_2960(MOD_ID, path);
    }
}
