// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.stats;

/** A server player's statistics. */
public class ServerStatsCounter extends StatsCounter {
}
