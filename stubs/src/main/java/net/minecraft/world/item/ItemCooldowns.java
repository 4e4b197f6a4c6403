// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** Per-item cooldowns of one player, counted in its ticks. */
public class ItemCooldowns {
    private final Map<Item, Integer> endTicks = new HashMap<>();
    private int tickCount;

    public boolean m_41519_(Item item) { // isOnCooldown
        return endTicks.containsKey(item);
    }

    public void m_41524_(Item item, int ticks) { // addCooldown
        endTicks.put(item, tickCount + ticks);
    }

    /** Host sync: takes over the other side's cooldowns, each with the ticks it has left. */
    public void copyFrom(ItemCooldowns other) {
        endTicks.clear();
        other.endTicks.forEach((item, end) -> endTicks.put(item, tickCount + end - other.tickCount));
    }

    /** Called once per player tick; ends the cooldowns that ran out. */
    public void tick() {
        tickCount++;
        endTicks.values().removeIf(end -> end <= tickCount);
    }
}
