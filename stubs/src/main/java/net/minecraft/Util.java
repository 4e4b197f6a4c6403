// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft;

public final class Util {
    private static long millis = System.nanoTime() / 1_000_000L;

    private Util() {}

    /** getMillis: a monotonic clock in milliseconds, moved on by the host's game loop */
    public static long m_137550_() {
        return millis;
    }

    /** Host: time passes. */
    public static void advance(long ms) {
        millis += ms;
    }
}
