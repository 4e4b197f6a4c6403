// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity.projectile;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * An arrow: each tick it flies by its motion until it sticks in the first block in its way or hits the
 * first living entity (other than its shooter), slowing by 1% and falling 0.05 a tick unless it has no
 * gravity. A hit deals its speed times 2, rounded up; a hit that does no harm sends it back at a tenth.
 */
public abstract class AbstractArrow extends Projectile {
    private boolean inGround;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    /** Whether the arrow has landed in a block. */
    public boolean m_36797_() {
        return inGround;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (inGround) return;
        Vec3 from = m_20182_(), to = from.m_82549_(m_20184_());
        BlockHitResult block = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (block.m_6662_() != HitResult.Type.MISS) to = block.m_82450_();
        LivingEntity target = null;
        if (!m_9236_().f_46443_) {
            for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, null, e -> e != m_19749_() && e.m_6084_())) {
                Optional<Vec3> at = e.m_20191_().m_82400_(0.3).clip(from, to);
                if (at.isPresent()) { // each hit shortens the way, so the last one is the nearest
                    target = e;
                    to = at.get();
                }
            }
        }
        if (target != null) {
            if (target.m_6469_(m_269291_().arrow(this, m_19749_()), (float) Math.ceil(m_20184_().m_82553_() * 2.0))) m_146870_();
            else m_20256_(m_20184_().m_82490_(-0.1));
            return;
        }
        setPos(to.f_82479_, to.f_82480_, to.f_82481_);
        if (block.m_6662_() != HitResult.Type.MISS) {
            inGround = true;
            m_20256_(Vec3.f_82478_);
            return;
        }
        Vec3 v = m_20184_().m_82490_(0.99);
        m_20256_(m_20068_() ? v : v.m_82520_(0, -0.05, 0));
    }
}
