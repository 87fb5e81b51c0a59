/*
 * Client entry point whose only job is registering the handlers in StackedClientNetworking.
 */
package cc.dalderix.travelersbackpackstacked;

import cc.dalderix.travelersbackpackstacked.network.StackedClientNetworking;

import net.fabricmc.api.ClientModInitializer;

public class TravelersBackpackStackedClient implements ClientModInitializer
{
    @Override
    public void onInitializeClient()
    {
        StackedClientNetworking.register();
    }
}
