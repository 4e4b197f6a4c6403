/*
 * Runs a two-block crop. The lower block holds the growth state. Random ticks and the
 * BonemealableBlock overrides both call grow, which raises the lower's AGE. From DOUBLE_AGE on,
 * grow also writes a matching top above the lower. The top repeats the age only for its shape and
 * its survival check. Neighbour updates remove a top whose lower is gone and a tall lower whose
 * top is gone, so the two halves leave together.
 */
package com.example.hookah;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/** Tobacco crop grown on farmland: a single block below age 3, from age 3 on it also has
 *  an upper block. */
public class TobaccoPlantBlock extends DoublePlantBlock implements BonemealableBlock {
    /**
     * Both halves carry it. m_7898_ reads the lower's value, and m_5940_ reads each half's own,
     * which grow keeps equal.
     */
    public static final IntegerProperty AGE = BlockStateProperties.f_222999_;
    /**
     * Ages run 0..MAX_AGE. grow clamps to this value, and LOWER_BY_AGE holds one entry per age.
     */
    public static final int MAX_AGE = 4;
    /** From this age on the crop has an upper block. */
    public static final int DOUBLE_AGE = 3;

    /** Lower-block silhouette per age (top at 1/4 · 1/2 · 15/16 · full). */
    private static final VoxelShape[] LOWER_BY_AGE = new VoxelShape[] {
            Block.m_49796_(5, 0, 5, 11, 4, 11),
            Block.m_49796_(3, 0, 3, 13, 8, 13),
            Block.m_49796_(2, 0, 2, 14, 15, 14),
            Block.m_49796_(1, 0, 1, 15, 16, 15),
            Block.m_49796_(1, 0, 1, 15, 16, 15)
    };
    /**
     * The top's shape at DOUBLE_AGE, the only age below MAX_AGE at which grow writes a top.
     */
    private static final VoxelShape UPPER_YOUNG = Block.m_49796_(3, 0, 3, 13, 9, 13);
    private static final VoxelShape UPPER_RIPE = Block.m_49796_(2, 0, 2, 14, 16, 14);

    public TobaccoPlantBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Every crop starts as a single lower block at age 0, and m_5573_ returns this state
        // unchanged.
        m_49959_(this.f_49792_.m_61090_().m_61124_(f_52858_, DoubleBlockHalf.LOWER).m_61124_(AGE, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AGE);
        super.m_7926_(builder); // adds HALF
    }

    private static boolean isLower(BlockState state) {
        return state.m_61143_(f_52858_) == DoubleBlockHalf.LOWER;
    }

    @Nullable @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_(); // age 0 single-block
    }

    /** The top block never places on its own — the crop grows it. */
    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
    }

    @Override
    public boolean m_6864_(BlockState state, BlockPlaceContext context) {
        // A placement never replaces this block, whatever the item or the half.
        return false;
    }

    /** Lower: on farmland at any age, or ripe on ground of the block tag; top: on a lower of
     *  age DOUBLE_AGE or more. */
    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        if (!isLower(state)) {
            BlockState below = level.m_8055_(pos.m_7495_());
            return below.m_60713_(this) && isLower(below) && below.m_61143_(AGE) >= DOUBLE_AGE;
        }
        BlockState soil = level.m_8055_(pos.m_7495_());
        if (soil.m_60713_(Blocks.f_50093_)) return true;
        return state.m_61143_(AGE) == MAX_AGE && soil.m_204336_(BlockTags.f_144274_);
    }

    /** A lost support removes the block; a tall lower whose top is gone goes with it. */
    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Either half whose support check fails becomes the default state of Blocks.f_50016_. This
        // covers a lower that lost its f_50093_ soil and a top whose lower is gone or has dropped
        // below DOUBLE_AGE.
        if (direction == Direction.DOWN && !state.m_60710_(level, pos))
            return Blocks.f_50016_.m_49966_();
        // A lower at DOUBLE_AGE or more must have a top of this block above it. If the block above
        // turns into anything else, even another lower, the lower is removed too.
        if (direction == Direction.UP && isLower(state) && state.m_61143_(AGE) >= DOUBLE_AGE
                && (!neighbor.m_60713_(this) || isLower(neighbor)))
            return Blocks.f_50016_.m_49966_();
        return state;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Indexed by age. For example, an age 2 lower uses the third entry, 15 of 16 pixels tall.
        if (isLower(state)) return LOWER_BY_AGE[state.m_61143_(AGE)];
        return state.m_61143_(AGE) >= MAX_AGE ? UPPER_RIPE : UPPER_YOUNG;
    }

    @Override
    public boolean m_6724_(BlockState state) {
        // Random ticks reach only lowers still below MAX_AGE, so tops and ripe crops get none.
        return isLower(state) && state.m_61143_(AGE) < MAX_AGE;
    }

    /** Grows only on farmland in enough light; moist farmland grows it faster. */
    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        BlockState soil = level.m_8055_(pos.m_7495_());
        // The soil is read again on every tick, and the light value must be at least 9.
        if (soil.m_60713_(Blocks.f_50093_) && level.m_45524_(pos, 0) >= 9) {
            // The odds of a step follow from the speed. With 4.0 the bound is (int)(25/4 = 6.25) +
            // 1 = 7, and with 2.0 it is 12 + 1 = 13. The draw must return 0.
            float speed = soil.m_61143_(FarmBlock.f_53243_) > 0 ? 4.0f : 2.0f;
            if (random.m_188503_((int) (25.0F / speed) + 1) == 0)
                grow(level, state, pos, 1);
        }
    }

    /**
     * Random ticks and bone meal share this check. It fails at MAX_AGE or off f_50093_. Steps that
     * stay below DOUBLE_AGE need nothing above. A step to DOUBLE_AGE or more needs the space above
     * to be empty (m_60795_) or already this block.
     */
    private boolean canGrow(LevelReader level, BlockPos pos, BlockState state, int newAge) {
        if (state.m_61143_(AGE) >= MAX_AGE) return false;
        if (!level.m_8055_(pos.m_7495_()).m_60713_(Blocks.f_50093_)) return false;
        if (newAge < DOUBLE_AGE) return true;
        BlockState above = level.m_8055_(pos.m_7494_());
        return above.m_60795_() || above.m_60713_(this); // top materializes once age 3 arrives
    }

    private void grow(ServerLevel level, BlockState state, BlockPos lowerPos, int steps) {
        // The age is clamped. For example, age 3 plus 5 steps gives 4.
        int newAge = Math.min(state.m_61143_(AGE) + steps, MAX_AGE);
        if (!canGrow(level, lowerPos, state, newAge))
            return;
        // The lower is written before the top, so it already holds its new age when the top's
        // m_7898_ checks it.
        level.m_7731_(lowerPos, state.m_61124_(AGE, newAge), 2);
        // The top is rewritten with each age from DOUBLE_AGE on, so the 3 → 4 step also switches
        // its shape to UPPER_RIPE.
        if (newAge >= DOUBLE_AGE)
            level.m_7731_(lowerPos.m_7494_(), m_49966_().m_61124_(AGE, newAge)
                    .m_61124_(f_52858_, DoubleBlockHalf.UPPER), 3);
    }

    /** The lower block of the crop containing {@code pos}, or null for a top with no lower below. */
    @Nullable
    private BlockPos lowerPos(LevelReader level, BlockPos pos, BlockState state) {
        if (isLower(state)) return pos;
        BlockState below = level.m_8055_(pos.m_7495_());
        return below.m_60713_(this) && isLower(below) ? pos.m_7495_() : null;
    }

    @Override
    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean isClient) {
        // Either half maps to the lower, and canGrow judges a single step from the lower's stored
        // age. A top with no lower below refuses.
        BlockPos lower = lowerPos(level, pos, state);
        if (lower == null) return false;
        BlockState lowerState = level.m_8055_(lower);
        return canGrow(level, lower, lowerState, lowerState.m_61143_(AGE) + 1);
    }

    @Override
    public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
        // Once m_7370_ has passed, every application goes ahead.
        return true;
    }

    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        BlockPos lower = lowerPos(level, pos, state);
        // The lower's state is read again, because pos and state may belong to the top.
        if (lower != null) grow(level, level.m_8055_(lower), lower, 1);
    }
}
