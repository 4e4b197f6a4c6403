// Stand-in for Forge 47, so that the mod builds and runs here.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public final class MinecraftForge {
    private MinecraftForge() {}

    /** The game's event bus (ticks, players, entities, server life). */
    public static final IEventBus EVENT_BUS = new EventBus();
}
