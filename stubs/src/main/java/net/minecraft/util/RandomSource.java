// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.util;

import java.util.Random;

/** A random number source backed by java.util.Random. */
public class RandomSource {
    private final Random random;

    protected RandomSource(Random random) {
        this.random = random;
    }

    /** create */
    public static RandomSource m_216327_() {
        return new RandomSource(new Random());
    }

    /** nextInt(bound) */
    public int m_188503_(int bound) {
        return random.nextInt(bound);
    }

    /** nextFloat */
    public float m_188501_() {
        return random.nextFloat();
    }

    /** nextDouble */
    public double m_188500_() {
        return random.nextDouble();
    }

    public double nextGaussian() {
        return random.nextGaussian();
    }

    /** nextBoolean */
    public boolean m_188499_() {
        return random.nextBoolean();
    }
}
