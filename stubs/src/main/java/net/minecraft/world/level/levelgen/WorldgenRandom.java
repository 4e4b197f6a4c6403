// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.levelgen;

import java.util.Random;

/** The structure random of a chunk: the game's legacy LCG seeded with the large-feature seed. */
public class WorldgenRandom extends Random {
    public WorldgenRandom(long seed, int chunkX, int chunkZ) {
        super(seed);
        long a = nextLong();
        long b = nextLong();
        setSeed(chunkX * a ^ chunkZ * b ^ seed);
    }

    /** nextInt(bound) */
    public int m_188503_(int bound) {
        return nextInt(bound);
    }
}
