// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

import net.minecraft.world.level.Level;

/** The pieces one structure generated from one chunk; valid when there is at least one. */
public class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart(List.of());

    private final List<StructurePiece> pieces;

    public StructureStart(List<StructurePiece> pieces) {
        this.pieces = List.copyOf(pieces);
    }

    /** getPieces */
    public List<StructurePiece> m_73602_() {
        return pieces;
    }

    /** getBoundingBox: around every piece */
    public BoundingBox m_73601_() {
        return BoundingBox.encapsulating(pieces.stream().map(StructurePiece::m_73547_).toList())
                .orElseThrow();
    }

    /** isValid */
    public boolean m_73603_() {
        return !pieces.isEmpty();
    }

    /** Host: puts every piece into the level. */
    public void place(Level level) {
        for (StructurePiece p : pieces) {
            p.place(level);
        }
    }
}
