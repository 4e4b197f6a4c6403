// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * An arrow: flies with gravity (unless it has none) and drag, hurts the first living entity
 * other than its owner that it meets (2 per block-per-tick of speed) and stops in a block.
 */
public abstract class AbstractArrow extends Projectile {
    private boolean inGround;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    /** Whether the arrow has landed in a block. */
    public boolean m_36797_() {
        return inGround;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (inGround) return;
        Vec3 v = m_20184_();
        for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(v.m_82553_()),
                e -> e != m_19749_() && e.m_6084_())) {
            e.m_6469_(m_269291_().arrow(this, m_19749_()), Mth.m_14167_((float) v.m_82553_() * 2.0F));
            m_146870_();
            return;
        }
        move(v);
        if (!m_20184_().equals(v)) {
            inGround = true;
            m_20256_(Vec3.f_82478_);
            return;
        }
        m_20334_(v.f_82479_ * 0.99, v.f_82480_ * 0.99 - (m_20068_() ? 0 : 0.05), v.f_82481_ * 0.99);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        inGround = tag.m_128471_("inGround");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128379_("inGround", inGround);
    }
}
