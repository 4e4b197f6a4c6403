// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.biome;

public final class Climate {
    /** The climate noise sampler; the one-biome source asks it nothing. */
    public static final class Sampler {
    }
}
