// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A skeleton; the host has it shoot its bow at a target. */
public class Skeleton extends PathfinderMob implements Enemy {
    public Skeleton(EntityType<? extends Skeleton> type, Level level) {
        super(type, level);
    }

    /** Its bow attack (performRangedAttack): an arrow at the target's lower third, aimed high by a fifth of the distance. */
    public void shootAt(LivingEntity target) {
        Arrow arrow = new Arrow(m_9236_(), this);
        double dx = target.m_20185_() - m_20185_(), dz = target.m_20189_() - m_20189_();
        double dy = target.m_20186_() + target.m_20206_() / 3.0 - arrow.m_20186_();
        arrow.shoot(new Vec3(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.2, dz), 1.6F);
        m_9236_().m_7967_(arrow);
    }
}
