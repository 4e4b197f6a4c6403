// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

/**
 * Flat terrain, the same column everywhere: the layers stack up from the lowest build height
 * (e.g. stone up to sea level), with air above them.
 */
public class ChunkGenerator {
    private final BiomeSource biomeSource;
    private final BlockState[] layers;

    public ChunkGenerator(BiomeSource biomeSource, BlockState... layers) {
        this.biomeSource = biomeSource;
        this.layers = layers.clone();
    }

    public BiomeSource getBiomeSource() {
        return biomeSource;
    }

    /** getBaseHeight: one above the topmost layer the heightmap type counts */
    public int m_223235_(int x, int z, Heightmap.Types type, LevelHeightAccessor height, RandomState random) {
        for (int i = layers.length - 1; i >= 0; i--) {
            if (type.isOpaque().test(layers[i])) return height.m_141937_() + i + 1;
        }
        return height.m_141937_();
    }

    /** getBaseColumn */
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor height, RandomState random) {
        return new NoiseColumn(height.m_141937_(), layers.clone());
    }

    /** Host: writes the terrain's column at x/z into the level. */
    public void fillColumn(Level level, int x, int z) {
        for (int i = 0; i < layers.length; i++) {
            level.m_7731_(new BlockPos(x, level.m_141937_() + i, z), layers[i], 2);
        }
    }
}
