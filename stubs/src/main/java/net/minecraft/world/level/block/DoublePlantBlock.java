// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/** A two-block plant: the lower and the upper half, each gone with the other. */
public class DoublePlantBlock extends Block {
    /** HALF */
    public static final EnumProperty<DoubleBlockHalf> f_52858_ = EnumProperty.m_61587_("half", DoubleBlockHalf.class);

    public DoublePlantBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(f_52858_, DoubleBlockHalf.LOWER));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_52858_);
    }

    /** updateShape: a half whose other half is no longer beside it turns to air. */
    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        DoubleBlockHalf half = state.m_61143_(f_52858_);
        if (direction == (half == DoubleBlockHalf.LOWER ? Direction.UP : Direction.DOWN)
                && (!neighbor.m_60713_(this) || neighbor.m_61143_(f_52858_) == half))
            return Blocks.f_50016_.m_49966_();
        return super.m_7417_(state, direction, neighbor, level, pos, neighborPos);
    }

    /** playerWillDestroy: a creative player breaking the upper half removes the lower one first, so it drops nothing. */
    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        BlockPos below = pos.m_7495_();
        BlockState lower = level.m_8055_(below);
        if (!level.f_46443_ && player.m_7500_() && state.m_61143_(f_52858_) == DoubleBlockHalf.UPPER
                && lower.m_60713_(this) && lower.m_61143_(f_52858_) == DoubleBlockHalf.LOWER) {
            level.m_7731_(below, level.m_6425_(below).m_76188_(), 35);
            level.m_5898_(player, 2001, below, m_49956_(lower));
        }
        super.m_5707_(level, pos, state, player);
    }
}
