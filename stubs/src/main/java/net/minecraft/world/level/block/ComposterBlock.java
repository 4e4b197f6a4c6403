// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The composter: an item of COMPOSTABLES raises the level with its chance; level 7 becomes 8 on
 * a scheduled tick, and a click on a full composter empties it.
 */
public class ComposterBlock extends Block {
    /** COMPOSTABLES: item -> chance to raise the level */
    public static final Map<ItemLike, Float> f_51914_ = new HashMap<>();
    public static final IntegerProperty LEVEL = IntegerProperty.m_61631_("level", 0, 8);

    public ComposterBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(LEVEL);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        int current = state.m_61143_(LEVEL);
        ItemStack held = player.m_21120_(hand);
        Float chance = f_51914_.get(held.m_41720_());
        if (current == 8) {
            if (!level.f_46443_) level.m_7731_(pos, state.m_61124_(LEVEL, 0), 3);
        } else if (chance != null) {
            if (current < 7 && !level.f_46443_) {
                // The first item always counts when it has any chance at all.
                if ((current == 0 && chance > 0) || level.f_46441_.m_188500_() < chance) {
                    level.m_7731_(pos, state.m_61124_(LEVEL, current + 1), 3);
                    if (current + 1 == 7) level.m_186460_(pos, this, 20);
                }
                if (!player.m_150110_().f_35937_) held.m_41774_(1);
            }
        } else {
            return InteractionResult.PASS;
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (state.m_61143_(LEVEL) == 7) level.m_7731_(pos, state.m_61124_(LEVEL, 8), 3);
    }
}
