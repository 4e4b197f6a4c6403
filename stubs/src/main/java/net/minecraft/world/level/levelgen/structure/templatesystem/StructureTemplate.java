// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.NumericTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

/** Blocks at local positions; the size reaches one past the largest position set, or is the saved one. */
public class StructureTemplate {
    private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    private final Map<BlockPos, CompoundTag> blockEntities = new HashMap<>();
    private int sizeX, sizeY, sizeZ;

    /** Host: sets a block at a local position (all coordinates 0 or more). */
    public void setBlock(BlockPos local, BlockState state) {
        blocks.put(local, state);
        sizeX = Math.max(sizeX, local.m_123341_() + 1);
        sizeY = Math.max(sizeY, local.m_123342_() + 1);
        sizeZ = Math.max(sizeZ, local.m_123343_() + 1);
    }

    /** Host: reads the game's structure file: its size, palette, and blocks with their block-entity data. */
    public void load(CompoundTag tag) {
        ListTag palette = tag.m_128437_("palette", 10);
        for (var t : tag.m_128437_("blocks", 10)) {
            CompoundTag block = (CompoundTag) t;
            BlockPos local = pos(block.m_128437_("pos", 3));
            setBlock(local, NbtUtils.readBlockState((CompoundTag) palette.get(block.m_128451_("state"))));
            if (block.m_128441_("nbt")) blockEntities.put(local, block.m_128469_("nbt"));
        }
        BlockPos size = pos(tag.m_128437_("size", 3));
        sizeX = size.m_123341_();
        sizeY = size.m_123342_();
        sizeZ = size.m_123343_();
    }

    private static BlockPos pos(ListTag xyz) {
        return new BlockPos((int) ((NumericTag) xyz.get(0)).asLong(), (int) ((NumericTag) xyz.get(1)).asLong(),
                (int) ((NumericTag) xyz.get(2)).asLong());
    }

    /** transform: mirrors, then rotates about the pivot's x/z */
    public static BlockPos m_74593_(BlockPos pos, Mirror mirror, Rotation rotation, BlockPos pivot) {
        int x = pos.m_123341_();
        int y = pos.m_123342_();
        int z = pos.m_123343_();
        if (mirror == Mirror.LEFT_RIGHT) z = -z;
        if (mirror == Mirror.FRONT_BACK) x = -x;
        int px = pivot.m_123341_();
        int pz = pivot.m_123343_();
        return switch (rotation) {
            case COUNTERCLOCKWISE_90 -> new BlockPos(px - pz + z, y, px + pz - x);
            case CLOCKWISE_90 -> new BlockPos(px + pz - z, y, pz - px + x);
            case CLOCKWISE_180 -> new BlockPos(px + px - x, y, pz + pz - z);
            default -> new BlockPos(x, y, z);
        };
    }

    /** The box the template fills when placed at pos with the rotation (about pos). */
    public BoundingBox boundingBox(BlockPos pos, Rotation rotation) {
        BlockPos a = m_74593_(BlockPos.f_121853_, Mirror.NONE, rotation, BlockPos.f_121853_);
        BlockPos b = m_74593_(new BlockPos(sizeX - 1, sizeY - 1, sizeZ - 1), Mirror.NONE, rotation, BlockPos.f_121853_);
        return BoundingBox.fromCorners(a, b).moved(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    /** Puts the blocks into the level at pos, turned (positions and states) by the rotation, and loads their block entities. */
    public void place(Level level, BlockPos pos, Rotation rotation) {
        blocks.forEach((local, state) -> {
            BlockPos at = m_74593_(local, Mirror.NONE, rotation, BlockPos.f_121853_).m_121955_(pos);
            level.m_7731_(at, state.m_60717_(rotation), 2);
            BlockEntity be = blockEntities.containsKey(local) ? level.m_7702_(at) : null;
            if (be != null) be.m_142466_(blockEntities.get(local));
        });
    }
}
