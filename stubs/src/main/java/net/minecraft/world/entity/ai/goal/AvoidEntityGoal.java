// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** Flees from the nearest entity of a kind within the distance, faster when it is close. */
public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob mob;
    private final Class<T> avoidClass;
    private final float maxDist;
    private final double walkSpeed;
    private final double sprintSpeed;
    @Nullable private T toAvoid;
    @Nullable private Path path;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeed, double sprintSpeed) {
        this.mob = mob;
        this.avoidClass = avoidClass;
        this.maxDist = maxDist;
        this.walkSpeed = walkSpeed;
        this.sprintSpeed = sprintSpeed;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        toAvoid = null;
        // Only liveness filters candidates here, where vanilla also skips creative and spectator
        // players and requires line of sight.
        for (T e : mob.m_9236_().m_6443_(avoidClass, mob.m_20191_().m_82377_(maxDist, 3.0, maxDist), e -> e != mob && e.m_6084_()))
            if (mob.m_20280_(e) <= maxDist * maxDist && (toAvoid == null || mob.m_20280_(e) < mob.m_20280_(toAvoid))) toAvoid = e;
        if (toAvoid == null) return false;
        Vec3 away = mob.m_20182_().m_82546_(toAvoid.m_20182_()).m_82541_().m_82490_(16).m_82549_(mob.m_20182_());
        Vec3 pos = DefaultRandomPos.getPos(mob, 16, 7, away);
        if (pos == null || toAvoid.m_20238_(pos) < toAvoid.m_20280_(mob)) return false;
        path = mob.m_21573_().m_7864_(BlockPos.m_274561_(pos.f_82479_, pos.f_82480_, pos.f_82481_), 0);
        return path != null;
    }

    @Override
    public boolean m_8045_() {
        return !mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_26536_(path, walkSpeed);
    }

    @Override
    public void m_8041_() {
        toAvoid = null;
    }

    @Override
    public void m_8037_() {
        if (toAvoid != null) mob.m_21573_().setSpeedModifier(mob.m_20280_(toAvoid) < 49.0 ? sprintSpeed : walkSpeed);
    }
}
