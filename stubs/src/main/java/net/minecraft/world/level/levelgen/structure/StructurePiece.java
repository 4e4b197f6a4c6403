// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.world.level.Level;

public abstract class StructurePiece {
    private final BoundingBox box;

    protected StructurePiece(BoundingBox box) {
        this.box = box;
    }

    /** getBoundingBox */
    public BoundingBox m_73547_() {
        return box;
    }

    /** Host: puts this piece's blocks into the level. */
    public abstract void place(Level level);
}
