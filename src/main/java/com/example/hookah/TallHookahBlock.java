/*
 * A hookah that stands as a vertical stack of style.height blocks, each tagged with PART from 0 at
 * the bottom. Placement first checks that the space above is free, then the placement callback
 * fills in the upper parts. Neighbour updates keep the stack whole: a part turns to air when the
 * part it expects above or below is missing, and each upper part copies FACING, TAKEN and TOBACCO
 * from the part beneath it. basePos maps any part back to the bottom block, which is the only one
 * isBase accepts.
 */
package com.example.hookah;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Multi-block hookah (up to 3 tall): the bottom part is the base. */
public class TallHookahBlock extends HookahBlock {
    /**
     * Range 0..2 covers the tallest style; shorter styles never set the higher values.
     */
    public static final IntegerProperty PART = IntegerProperty.m_61631_("part", 0, 2);

    public TallHookahBlock(BlockBehaviour.Properties properties, HookahStyle style) {
        super(properties, style);
        m_49959_(m_49966_().m_61124_(PART, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(PART);
    }

    @Override
    public BlockPos basePos(BlockState state, BlockPos pos) {
        // Moves down by PART, e.g. PART 2 at y=65 gives the base at y=63; states of another block
        // return pos unchanged.
        return state.m_60713_(this) ? pos.m_6625_(state.m_61143_(PART)) : pos;
    }

    @Override
    public boolean isBase(BlockState state) {
        return state.m_61143_(PART) == 0;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        // Every block from 1 to height-1 above must lie below the build limit and be replaceable,
        // or placement is refused with null.
        for (int i = 1; i < style.height; i++) {
            BlockPos p = pos.m_6630_(i);
            if (p.m_123342_() >= level.m_151558_() || !level.m_8055_(p).m_60629_(context)) {
                return null;
            }
        }
        BlockState s = super.m_5573_(context);
        // PART 0 marks the placed block as the base.
        return s == null ? null : s.m_61124_(PART, 0);
    }

    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        for (int i = 1; i < style.height; i++) {
            // Each upper part reuses the placed state, so it starts with the same facing and
            // contents, with only PART changed.
            level.m_7731_(pos.m_6630_(i), state.m_61124_(PART, i), 3);
        }
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level,
            BlockPos pos, BlockPos neighborPos) {
        int part = state.m_61143_(PART);
        // A part below the top with no matching next part above breaks itself, so removing any
        // piece collapses the rest in turn.
        if (direction == Direction.UP && part < style.height - 1
                && (!neighbor.m_60713_(this) || neighbor.m_61143_(PART) != part + 1)) {
            return Blocks.f_50016_.m_49966_();
        }
        if (direction == Direction.DOWN && part > 0) {
            if (neighbor.m_60713_(this) && neighbor.m_61143_(PART) == part - 1) {
                // Upper parts mirror the part below, so a change to the base climbs the stack one
                // part per update.
                return state.m_61124_(FACING, neighbor.m_61143_(FACING))
                        .m_61124_(TAKEN, neighbor.m_61143_(TAKEN))
                        .m_61124_(TOBACCO, neighbor.m_61143_(TOBACCO));
            }
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, direction, neighbor, level, pos, neighborPos);
    }

    /** Breaking any part with a creative player also breaks the rest of the hookah. */
    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // Only on the server and only for creative players; the other parts are set to air here
        // directly, without shape updates (16), so the base is not left to break with drops.
        if (!level.f_46443_ && player.m_7500_()) {
            BlockPos base = basePos(state, pos);
            int part = state.m_61143_(PART);
            for (int i = 0; i < style.height; i++) {
                if (i == part) continue;
                BlockPos p = base.m_6630_(i);
                BlockState s = level.m_8055_(p);
                if (s.m_60713_(this)) {
                    level.m_7731_(p, Blocks.f_50016_.m_49966_(), 35 | 16);
                    // Level event 2001 plays the break sound and particles for each removed part.
                    level.m_5898_(player, 2001, p, Block.m_49956_(s));
                }
            }
        }
        super.m_5707_(level, pos, state, player);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Each part has its own outline, chosen by facing and height within the stack.
        return style.shape(state.m_61143_(FACING), state.m_61143_(PART));
    }
}
