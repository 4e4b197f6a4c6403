// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

/** One biome everywhere (the game's fixed biome source). */
public class BiomeSource {
    private final Holder<Biome> biome;

    public BiomeSource(Holder<Biome> biome) {
        this.biome = biome;
    }

    /** getNoiseBiome, at quart (4-block) coordinates */
    public Holder<Biome> m_203407_(int quartX, int quartY, int quartZ, Climate.Sampler sampler) {
        return biome;
    }
}
