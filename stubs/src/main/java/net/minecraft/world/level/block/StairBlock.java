// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Straight stairs: a half slab and a step on the FACING side. */
public class StairBlock extends Block {
    /** FACING */
    public static final DirectionProperty f_56841_ = BlockStateProperties.f_61374_;
    /** HALF */
    public static final EnumProperty<Half> f_56842_ = EnumProperty.m_61587_("half", Half.class);

    public StairBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(f_56841_, Direction.NORTH).m_61124_(f_56842_, Half.BOTTOM));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_56841_, f_56842_);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        boolean bottom = state.m_61143_(f_56842_) == Half.BOTTOM;
        Direction f = state.m_61143_(f_56841_);
        double x0 = f == Direction.EAST ? 8 : 0, x1 = f == Direction.WEST ? 8 : 16;
        double z0 = f == Direction.SOUTH ? 8 : 0, z1 = f == Direction.NORTH ? 8 : 16;
        return Shapes.m_83110_(Block.m_49796_(0, bottom ? 0 : 8, 0, 16, bottom ? 8 : 16, 16),
                Block.m_49796_(x0, bottom ? 8 : 0, z0, x1, bottom ? 16 : 8, z1));
    }
}
