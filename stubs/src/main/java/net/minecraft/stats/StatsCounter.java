// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

/** A player's statistic values. */
public class StatsCounter {
    private final Map<Stat<?>, Integer> values = new HashMap<>();

    /** getValue */
    public int m_13015_(Stat<?> stat) {
        return values.getOrDefault(stat, 0);
    }

    /** Host: adds to a statistic (the game does this on jumps, trades, talks). */
    public void increment(Stat<?> stat, int amount) {
        values.merge(stat, amount, Integer::sum);
    }
}
