// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.core;

/** Quart (4-block) coordinates, in which biomes are stored. */
public final class QuartPos {
    private QuartPos() {}

    /** fromBlock */
    public static int m_175400_(int block) {
        return block >> 2;
    }
}
