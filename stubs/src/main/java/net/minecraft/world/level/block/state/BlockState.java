// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState extends StateHolder<Block, BlockState> {
    public BlockState(Block owner, StateDefinition<Block, ?> definition, int index) {
        super(owner, definition, index);
    }

    /** getBlock */
    public Block m_60734_() {
        return owner;
    }

    /** is(Block) */
    public boolean m_60713_(Block block) {
        return owner == block;
    }

    /** is(TagKey) */
    public boolean m_204336_(TagKey<Block> tag) {
        return owner.isIn(tag);
    }

    /** isAir */
    public boolean m_60795_() {
        return owner instanceof AirBlock;
    }

    public boolean hasBlockEntity() {
        return owner instanceof EntityBlock;
    }

    /** getFluidState */
    public FluidState m_60819_() {
        return owner.fluidState(this);
    }

    /** canSurvive */
    public boolean m_60710_(LevelReader level, BlockPos pos) {
        return owner.m_7898_(this, level, pos);
    }

    /** canBeReplaced */
    public boolean m_60629_(BlockPlaceContext context) {
        return owner.m_6864_(this, context);
    }

    /** getCollisionShape */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return owner.m_5939_(this, level, pos, CollisionContext.m_82749_());
    }

    /** isRedstoneConductor: an occluding block whose collision fills the block */
    public boolean m_60804_(BlockGetter level, BlockPos pos) {
        return canOcclude() && m_60812_(level, pos).isFullBlock();
    }

    /** isFaceSturdy: the collision covers that whole face */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction side) {
        return m_60812_(level, pos).coversFace(side, 0, 1);
    }

    /** rotate */
    public BlockState m_60717_(Rotation rotation) {
        return owner.m_6843_(this, rotation);
    }

    public boolean canOcclude() {
        return owner.canOcclude();
    }

    public int lightEmission() {
        return owner.lightEmission(this);
    }
}
