// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** Random spots a mob could walk to. */
public final class DefaultRandomPos {
    /** A standable spot up to h blocks away sideways and v up or down, toward dir if given (ten tries). */
    @Nullable
    public static Vec3 getPos(PathfinderMob mob, int h, int v, @Nullable Vec3 toward) {
        BlockPos origin = mob.m_20183_();
        for (int i = 0; i < 10; i++) {
            int dx = mob.m_217043_().m_188503_(2 * h + 1) - h, dz = mob.m_217043_().m_188503_(2 * h + 1) - h;
            if (toward != null && dx * (toward.f_82479_ - origin.m_123341_()) + dz * (toward.f_82481_ - origin.m_123343_()) < 0) continue;
            for (int dy = v; dy >= -v; dy--) {
                BlockPos p = origin.m_7918_(dx, dy, dz);
                if (PathNavigation.isStandable(mob.m_9236_(), p)) return Vec3.m_82539_(p).m_82520_(0, -0.5, 0);
            }
        }
        return null;
    }
}
