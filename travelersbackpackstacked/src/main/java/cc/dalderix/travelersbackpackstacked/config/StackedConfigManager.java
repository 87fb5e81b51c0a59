/*
 * Keeps the stack sizes in force for each upgrade tier. Sizes from the local config are normalized
 * into localValues, and applyServerValues can replace activeValues with sizes received from a
 * server. getStackSize reads activeValues. Lifecycle events record whether a server runs in this
 * process; while one does, local values win, and saving the config schedules
 * StackedNetworking.syncAll on that server's thread.
 */
package cc.dalderix.travelersbackpackstacked.config;

import cc.dalderix.travelersbackpackstacked.api.StackUpgradeApi;
import cc.dalderix.travelersbackpackstacked.network.StackedNetworking;
import cc.dalderix.travelersbackpackstacked.upgrade.StackUpgradeTier;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.ConfigHolder;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1269;
import net.minecraft.server.MinecraftServer;

public final class StackedConfigManager
{
    private static ConfigHolder<StackedConfig> holder;
    /**
     * Fallback sizes used until initialize loads the config file.
     */
    private static volatile Values localValues = new Values(128, 256, 512, 1024);
    private static volatile Values activeValues = localValues;
    private static volatile boolean serverOverrideActive;
    private static volatile MinecraftServer currentServer;
    
    private StackedConfigManager()
    {
    }
    
    public static synchronized void initialize()
    {
        // Repeated calls are ignored once the holder exists, and synchronized stops two threads
        // from registering it twice.
        if(holder != null)
        {
            return;
        }
        
        holder = AutoConfig.register(StackedConfig.class, GsonConfigSerializer::new);
        refreshLocalValues();
        holder.registerSaveListener((configHolder, config) -> {
            // A save runs the same normalization as a load, so out-of-range or out-of-order values
            // entered on the config screen are also corrected in the held config.
            Values normalized = Values.from(config);
            applyNormalizedToConfig(config, normalized);
            localValues = normalized;
            if(!isRemoteServerOverride())
            {
                activeValues = normalized;
            }
            // Copied into a local so that a concurrent SERVER_STOPPED cannot null it between the
            // check and the call.
            MinecraftServer server = currentServer;
            if(server != null)
            {
                server.execute(() -> StackedNetworking.syncAll(server));
            }
            return class_1269.field_5812;
        });
        
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            currentServer = server;
            // Now that currentServer is set, isRemoteServerOverride is false, so this also makes
            // the local values active again even if an earlier server's values were applied.
            refreshLocalValues();
        });
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            // The field is cleared only when the stopped server is the one recorded, which leaves
            // a newer server untouched.
            if(currentServer == server)
            {
                currentServer = null;
            }
        });
    }
    
    public static int getStackSize(StackUpgradeTier tier)
    {
        // Read once so the switch works on a single snapshot, even if another thread swaps
        // activeValues.
        Values values = activeValues;
        return switch(tier)
        {
            case IRON -> values.iron();
            case GOLD -> values.gold();
            case DIAMOND -> values.diamond();
            case NETHERITE -> values.netherite();
        };
    }
    
    public static void applyServerValues(int iron, int gold, int diamond, int netherite)
    {
        // Values from a server go through the same clamping and ordering as local ones.
        activeValues = Values.normalize(iron, gold, diamond, netherite);
        serverOverrideActive = true;
    }
    
    public static void restoreLocalValues()
    {
        serverOverrideActive = false;
        activeValues = localValues;
    }
    
    private static synchronized void refreshLocalValues()
    {
        // Needs initialize to have run first, because holder is null before that.
        StackedConfig config = holder.getConfig();
        Values normalized = Values.from(config);
        applyNormalizedToConfig(config, normalized);
        localValues = normalized;
        if(!isRemoteServerOverride())
        {
            activeValues = normalized;
        }
    }
    
    // Server-sent values only take precedence when not running an integrated server
    private static boolean isRemoteServerOverride()
    {
        return serverOverrideActive && currentServer == null;
    }
    
    private static void applyNormalizedToConfig(StackedConfig config, Values values)
    {
        config.ironStackSize = values.iron();
        config.goldStackSize = values.gold();
        config.diamondStackSize = values.diamond();
        config.netheriteStackSize = values.netherite();
    }
    
    private static int clamp(int value)
    {
        // Keeps every size between 1 and 1,000,000,000, so a zero or negative entry becomes 1.
        return Math.max(StackUpgradeApi.MIN_CONFIGURED_STACK_SIZE, Math.min(StackUpgradeApi.MAX_CONFIGURED_STACK_SIZE, value));
    }
    
    private record Values(int iron, int gold, int diamond, int netherite)
    {
        private static Values from(StackedConfig config)
        {
            return normalize(config.ironStackSize, config.goldStackSize, config.diamondStackSize, config.netheriteStackSize);
        }
        
        // Clamps each size and keeps higher tiers at least as large as lower ones
        private static Values normalize(int iron, int gold, int diamond, int netherite)
        {
            // Example: iron 200, gold 100, diamond 0 and netherite 2,000,000,000 give 200, 200,
            // 200 and 1,000,000,000.
            int normalizedIron = StackedConfigManager.clamp(iron);
            int normalizedGold = Math.max(normalizedIron, StackedConfigManager.clamp(gold));
            int normalizedDiamond = Math.max(normalizedGold, StackedConfigManager.clamp(diamond));
            int normalizedNetherite = Math.max(normalizedDiamond, StackedConfigManager.clamp(netherite));
            return new Values(normalizedIron, normalizedGold, normalizedDiamond, normalizedNetherite);
        }
    }
}
