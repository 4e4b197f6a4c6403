// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft;

public final class Util {
    private Util() {}

    /** getMillis: a monotonic clock in milliseconds */
    public static long m_137550_() {
        return System.nanoTime() / 1_000_000L;
    }
}
