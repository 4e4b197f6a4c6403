// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level;

/** A chunk's position: 16 by 16 block columns. */
public class ChunkPos {
    public final int x;
    public final int z;

    public ChunkPos(int x, int z) {
        this.x = x;
        this.z = z;
    }

    /** getMiddleBlockX */
    public int m_151390_() {
        return (x << 4) + 8;
    }

    /** getMiddleBlockZ */
    public int m_151393_() {
        return (z << 4) + 8;
    }
}
