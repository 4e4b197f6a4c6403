// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

/** One biome everywhere (the game's fixed biome source), but for one place that may have another. */
public class BiomeSource {
    private final Holder<Biome> biome;
    private final BoundingBox place;
    private final Holder<Biome> placeBiome;

    public BiomeSource(Holder<Biome> biome) {
        this(biome, null, biome);
    }

    /** Host: the biome everywhere, and the place's own biome inside the place (block coordinates). */
    public BiomeSource(Holder<Biome> biome, BoundingBox place, Holder<Biome> placeBiome) {
        this.biome = biome;
        this.place = place;
        this.placeBiome = placeBiome;
    }

    /** getNoiseBiome, at quart (4-block) coordinates */
    public Holder<Biome> m_203407_(int quartX, int quartY, int quartZ, Climate.Sampler sampler) {
        return place != null && place.contains(quartX << 2, quartY << 2, quartZ << 2) ? placeBiome : biome;
    }
}
