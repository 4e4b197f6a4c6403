// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

/** A family of statistics; one Stat per value, made on first use. */
public class StatType<T> {
    private final Map<T, Stat<T>> map = new HashMap<>();

    /** get */
    public synchronized Stat<T> m_12902_(T value) {
        return map.computeIfAbsent(value, v -> new Stat<>());
    }
}
