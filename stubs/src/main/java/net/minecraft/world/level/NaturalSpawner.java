// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class NaturalSpawner {
    private NaturalSpawner() {}

    /**
     * isSpawnPositionOk, for ON_GROUND: a sturdy floor below that gives off less than 14 light,
     * and the spot and the block above it neither full blocks nor fluid.
     */
    public static boolean m_47051_(SpawnPlacements.Type type, LevelReader level, BlockPos pos, @Nullable EntityType<?> entityType) {
        if (entityType == null) return false;
        BlockPos below = pos.m_7495_();
        BlockState floor = level.m_8055_(below);
        return floor.m_60783_(level, below, Direction.UP) && floor.lightEmission() < 14
                && free(level, pos) && free(level, pos.m_7494_());
    }

    private static boolean free(LevelReader level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return !state.m_60812_(level, pos).isFullBlock() && state.m_60819_().m_76178_();
    }
}
