// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/** A pool element placed at a position with a rotation. */
public class PoolElementStructurePiece extends StructurePiece {
    private final StructureTemplateManager templates;
    private final StructurePoolElement element;
    private final BlockPos position;
    private final Rotation rotation;

    // groundLevelDelta only matters to terrain adaptation, which the flat world does not do
    public PoolElementStructurePiece(StructureTemplateManager templates, StructurePoolElement element, BlockPos position,
                                     int groundLevelDelta, Rotation rotation, BoundingBox box) {
        super(box);
        this.templates = templates;
        this.element = element;
        this.position = position;
        this.rotation = rotation;
    }

    @Override
    public void place(Level level) {
        element.place(templates, level, position, rotation);
    }
}
