// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/** A single-template pool element. Processors and projection change nothing here (empty list, rigid). */
public class StructurePoolElement {
    private final ResourceLocation template;

    private StructurePoolElement(ResourceLocation template) {
        this.template = template;
    }

    /** single(template id, processors) */
    public static Function<StructureTemplatePool.Projection, StructurePoolElement> m_210531_(
            String template, Holder<StructureProcessorList> processors) {
        return projection -> new StructurePoolElement(new ResourceLocation(template));
    }

    /** getBoundingBox of the template placed at pos with the rotation */
    public BoundingBox m_214015_(StructureTemplateManager templates, BlockPos pos, Rotation rotation) {
        return templates.getOrCreate(template).boundingBox(pos, rotation);
    }

    /** getGroundLevelDelta: the game's is 1 for every single element */
    public int m_210540_() {
        return 1;
    }

    /** Host: puts the template's blocks into the level. */
    public void place(StructureTemplateManager templates, Level level, BlockPos pos, Rotation rotation) {
        templates.getOrCreate(template).place(level, pos, rotation);
    }
}
