// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

/**
 * Flat terrain, the same column everywhere: the layers stack up from the lowest build height
 * (e.g. stone up to sea level), with air above them; caves, if any, cut through the layers.
 */
public class ChunkGenerator {
    private final BiomeSource biomeSource;
    private final BlockState[] layers;
    private int caveFloor, caveHeight, caveSpacing, caveWidth;

    public ChunkGenerator(BiomeSource biomeSource, BlockState... layers) {
        this.biomeSource = biomeSource;
        this.layers = layers.clone();
    }

    public BiomeSource getBiomeSource() {
        return biomeSource;
    }

    /**
     * Host: caves under the surface: tunnels along x, caveWidth blocks wide every caveSpacing blocks
     * of z, caveHeight blocks of air over a floor at y caveFloor.
     */
    public ChunkGenerator withCaves(int caveFloor, int caveHeight, int caveSpacing, int caveWidth) {
        this.caveFloor = caveFloor;
        this.caveHeight = caveHeight;
        this.caveSpacing = caveSpacing;
        this.caveWidth = caveWidth;
        return this;
    }

    private BlockState[] column(int z, int minY) {
        BlockState[] column = layers.clone();
        if (caveSpacing > 0 && Math.floorMod(z, caveSpacing) < caveWidth)
            for (int y = caveFloor + 1; y <= caveFloor + caveHeight; y++) column[y - minY] = Blocks.f_50016_.m_49966_();
        return column;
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
        return new NoiseColumn(height.m_141937_(), column(z, height.m_141937_()));
    }

    /** Host: writes the terrain's column at x/z into the level, as a new chunk is: no updates, nothing sent to clients. */
    public void fillColumn(Level level, int x, int z) {
        BlockState[] column = column(z, level.m_141937_());
        for (int i = 0; i < column.length; i++) {
            level.m_7731_(new BlockPos(x, level.m_141937_() + i, z), column[i], 16);
        }
    }
}
