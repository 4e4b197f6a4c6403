// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** The invisible light block: it gives off its LEVEL and may hold water. */
public class LightBlock extends Block {
    /** LEVEL */
    public static final IntegerProperty f_153657_ = IntegerProperty.m_61631_("level", 0, 15);
    /** WATERLOGGED */
    public static final BooleanProperty f_153658_ = BlockStateProperties.WATERLOGGED;

    public LightBlock(BlockBehaviour.Properties properties) {
        super(properties.m_60953_(state -> state.m_61143_(f_153657_)));
        m_49959_(m_49966_().m_61124_(f_153657_, 15).m_61124_(f_153658_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_153657_, f_153658_);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The outline is always empty in this stub, unlike the game, where a player holding a
        // light item sees a full-block outline.
        return Shapes.m_83040_();
    }
}
