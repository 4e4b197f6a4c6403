// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity.vehicle;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public final class DismountHelper {
    /**
     * findSafeDismountLocation: the bottom centre of the block when an entity of the type fits
     * there standing on something; otherwise null.
     */
    @Nullable
    public static Vec3 m_38441_(EntityType<?> type, Level level, BlockPos pos, boolean checkDangerous) {
        BlockPos below = pos.m_7495_();
        if (level.m_8055_(below).m_60812_(level, below).m_83281_()) return null;
        double x = pos.m_123341_() + 0.5, z = pos.m_123343_() + 0.5;
        return Entity.noCollision(level, type.boxAt(x, pos.m_123342_(), z)) ? new Vec3(x, pos.m_123342_(), z) : null;
    }
}
