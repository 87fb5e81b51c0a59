/*
 * Holds the four per-tier stack sizes that AutoConfig stores in the mod's config file and shows
 * with tooltips under the stack_sizes category. StackedConfigManager reads and corrects these
 * fields, clamping them and making each tier at least as large as the one below it.
 */
package cc.dalderix.travelersbackpackstacked.config;

import cc.dalderix.travelersbackpackstacked.TravelersBackpackStacked;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;
import me.shedaniel.cloth.clothconfig.shadowed.blue.endless.jankson.Comment;

@Config(name = TravelersBackpackStacked.MOD_ID)
public class StackedConfig implements ConfigData
{
    @ConfigEntry.Category("stack_sizes")
    @ConfigEntry.Gui.Tooltip
    @Comment("Items per backpack slot with the Iron Stack Upgrade.")
    public int ironStackSize = 128;
    
    @ConfigEntry.Category("stack_sizes")
    @ConfigEntry.Gui.Tooltip
    @Comment("Items per backpack slot with the Gold Stack Upgrade.")
    public int goldStackSize = 256;
    
    @ConfigEntry.Category("stack_sizes")
    @ConfigEntry.Gui.Tooltip
    @Comment("Items per backpack slot with the Diamond Stack Upgrade.")
    public int diamondStackSize = 512;
    
    @ConfigEntry.Category("stack_sizes")
    @ConfigEntry.Gui.Tooltip
    @Comment("Items per backpack slot with the Netherite Stack Upgrade.")
    public int netheriteStackSize = 1024;
}
