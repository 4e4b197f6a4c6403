// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level;

/** A chunk's position: 16 by 16 block columns. */
public class ChunkPos {
    /** x */
    public final int f_45578_;
    /** z */
    public final int f_45579_;

    public ChunkPos(int x, int z) {
        this.f_45578_ = x;
        this.f_45579_ = z;
    }

    /** getMiddleBlockX */
    public int m_151390_() {
        return (f_45578_ << 4) + 8;
    }

    /** getMiddleBlockZ */
    public int m_151393_() {
        return (f_45579_ << 4) + 8;
    }
}
