// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter extends LevelHeightAccessor {
    /** getBlockState */
    BlockState m_8055_(BlockPos pos);

    /** getFluidState */
    default FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    /** clip: the first block shape the segment hits, walking the blocks it passes in order; else a miss at its end */
    default BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.from(), to = context.to();
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {to.f_82479_ - o[0], to.f_82480_ - o[1], to.f_82481_ - o[2]};
        int[] cell = new int[3], end = new int[3], step = new int[3];
        double[] next = new double[3], delta = new double[3];
        for (int k = 0; k < 3; k++) {
            cell[k] = (int) Math.floor(o[k]);
            end[k] = (int) Math.floor(o[k] + d[k]);
            step[k] = (int) Math.signum(d[k]);
            delta[k] = step[k] == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(d[k]);
            next[k] = step[k] > 0 ? (cell[k] + 1 - o[k]) * delta[k] : step[k] < 0 ? (o[k] - cell[k]) * delta[k] : Double.POSITIVE_INFINITY;
        }
        // When from equals to, the game returns a miss at once; this loop still tests the block
        // that holds that point.
        while (true) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            BlockHitResult hit = context.shape(m_8055_(pos), this, pos).clip(from, to, pos);
            if (hit != null) return hit;
            if (cell[0] == end[0] && cell[1] == end[1] && cell[2] == end[2]) break;
            int k = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            if (next[k] > 1) break;
            cell[k] += step[k];
            next[k] += delta[k];
        }
        return BlockHitResult.miss(to, Direction.m_122366_(d[0], d[1], d[2]), BlockPos.m_274446_(to));
    }
}
