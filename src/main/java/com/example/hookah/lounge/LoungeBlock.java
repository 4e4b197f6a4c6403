package com.example.hookah.lounge;

import com.example.hookah.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * The hookah lounge block. It carries the {@link LoungeBlockEntity} that runs the lounge; the
 * deep lounge is the same block class with its own registration.
 */
public class LoungeBlock extends BaseEntityBlock {

    public LoungeBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new LoungeBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the server runs the lounge; when f_46443_ is set, no ticker is returned.
        return level.f_46443_ ? null
                : m_152132_(type, ModBlockEntities.LOUNGE_BLOCK_ENTITY,
                        (l, p, s, be) -> LoungeBlockEntity.serverTick(l, p, s, be));
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // The lounge is shut down before super.m_6810_ removes its block entity, while
        // level.m_7702_(pos) still yields it.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof LoungeBlockEntity be) {
            be.shutdown();
        }
        super.m_6810_(state, level, pos, newState, moving);
    }
}
