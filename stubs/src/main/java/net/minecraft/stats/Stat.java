// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.stats;

/** One statistic: a stat type applied to a value (e.g. CUSTOM of minecraft:jump); one instance per pair. */
public class Stat<T> {
    Stat() {
    }
}
