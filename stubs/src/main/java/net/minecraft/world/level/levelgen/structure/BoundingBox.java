// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.levelgen.structure;

import java.util.Optional;

import net.minecraft.core.BlockPos;

/** An integer box, both corners inclusive. */
public class BoundingBox {
    private final int minX, minY, minZ, maxX, maxY, maxZ;

    /**
     * Inverted bounds stay as given here, while the game's constructor rejects or reorders them.
     */
    public BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    /** The box between two corners given in any order. */
    public static BoundingBox fromCorners(BlockPos a, BlockPos b) {
        return new BoundingBox(Math.min(a.m_123341_(), b.m_123341_()), Math.min(a.m_123342_(), b.m_123342_()),
                Math.min(a.m_123343_(), b.m_123343_()), Math.max(a.m_123341_(), b.m_123341_()),
                Math.max(a.m_123342_(), b.m_123342_()), Math.max(a.m_123343_(), b.m_123343_()));
    }

    /** The smallest box holding all the boxes; empty when there are none. */
    public static Optional<BoundingBox> encapsulating(Iterable<BoundingBox> boxes) {
        BoundingBox all = null;
        for (BoundingBox b : boxes) {
            all = all == null ? b : new BoundingBox(Math.min(all.minX, b.minX), Math.min(all.minY, b.minY),
                    Math.min(all.minZ, b.minZ), Math.max(all.maxX, b.maxX), Math.max(all.maxY, b.maxY),
                    Math.max(all.maxZ, b.maxZ));
        }
        return Optional.ofNullable(all);
    }

    public BoundingBox moved(int dx, int dy, int dz) {
        return new BoundingBox(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz);
    }

    /** getCenter */
    public BlockPos m_162394_() {
        return new BlockPos(minX + (maxX - minX + 1) / 2, minY + (maxY - minY + 1) / 2, minZ + (maxZ - minZ + 1) / 2);
    }

    /** Host: whether the block lies inside */
    public boolean contains(int x, int y, int z) {
        return x >= minX && x <= maxX && y >= minY && y <= maxY && z >= minZ && z <= maxZ;
    }

    /** getXSpan */
    public int m_71056_() {
        return maxX - minX + 1;
    }

    /** getZSpan */
    public int m_71058_() {
        return maxZ - minZ + 1;
    }

    public int m_162395_() {
        return minX;
    }

    public int m_162398_() {
        return minZ;
    }

    public int m_162399_() {
        return maxX;
    }

    public int m_162401_() {
        return maxZ;
    }

    /**
     * Prints a different format from the game's, which lists the named fields.
     */
    @Override
    public String toString() {
        return "BoundingBox[" + minX + ", " + minY + ", " + minZ + " -> " + maxX + ", " + maxY + ", " + maxZ + "]";
    }
}
