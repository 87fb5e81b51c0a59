/*
 * Upgrade item for one stack tier. Installing it in a backpack produces a StackUpgrade that
 * carries the same tier. Its tooltip shows the tier's maximum slot size ahead of the lines added
 * by the UpgradeItem base class.
 */
package cc.dalderix.travelersbackpackstacked.item;

import cc.dalderix.travelersbackpackstacked.upgrade.StackUpgrade;
import cc.dalderix.travelersbackpackstacked.upgrade.StackUpgradeTier;

import com.tiviacz.travelersbackpack.inventory.UpgradeManager;
import com.tiviacz.travelersbackpack.inventory.upgrades.UpgradeBase;
import com.tiviacz.travelersbackpack.items.upgrades.UpgradeItem;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

import org.apache.commons.lang3.function.TriFunction;

public class StackUpgradeItem extends UpgradeItem
{
    /**
     * A fixed US locale keeps the digit grouping the same on every system, so 1024 shows as 1,024.
     */
    private static final NumberFormat NUMBER_FORMAT = NumberFormat.getIntegerInstance(Locale.US);
    private final StackUpgradeTier tier;
    
    public StackUpgradeItem(class_1792.class_1793 settings, StackUpgradeTier tier)
    {
        super(settings, null);
        this.tier = tier;
    }
    
    public StackUpgradeTier getTier()
    {
        return tier;
    }
    
    @Override
    public Class<? extends UpgradeBase<?>> getUpgradeClass()
    {
        return StackUpgrade.class;
    }
    
    @Override
    public TriFunction<UpgradeManager, Integer, class_1799, Optional<? extends UpgradeBase<?>>> getUpgrade()
    {
        // Each call builds a new StackUpgrade bound to the given manager and slot, always with
        // this item's tier.
        return (manager, slot, stack) -> Optional.of(new StackUpgrade(manager, slot, tier));
    }
    
    @Override
    public void method_7851(class_1799 stack, class_1937 worldIn, List<class_2561> tooltip, class_1836 flagIn)
    {
        tooltip.add(class_2561.method_43469("tooltip.travelersbackpack_stacked.stack_upgrade",
                NUMBER_FORMAT.format(tier.getMaxStackSize())).method_27692(class_124.field_1078));
        // Calling super last puts the stack-size line first in the tooltip.
        super.method_7851(stack, worldIn, tooltip, flagIn);
    }
}
