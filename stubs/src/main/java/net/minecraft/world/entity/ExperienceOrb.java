// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

/** An orb worth some experience; it falls and vanishes after 6000 ticks. */
public class ExperienceOrb extends Entity {
    public int value;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) {
        super(type, level);
    }

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        this(EntityType.EXPERIENCE_ORB, level);
        m_7678_(x, y, z, f_19796_.m_188501_() * 360.0F, 0.0F);
        this.value = value;
    }

    @Override
    public void m_8119_() {
        // Unlike Minecraft, whose orbs drift toward nearby players and merge, orbs in this stub
        // only fall, slow and expire.
        super.m_8119_();
        if (f_19797_ >= 6000) {
            m_146870_();
            return;
        }
        move(m_20184_());
        m_20334_(m_20184_().f_82479_ * 0.98, (m_20184_().f_82480_ - 0.03) * 0.98, m_20184_().f_82481_ * 0.98);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        value = tag.m_128451_("Value");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Value", value);
    }
}
