// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** A mob with an age: below zero a baby growing up (synced, so the client draws it so), above zero waiting to breed again. */
public abstract class AgeableMob extends PathfinderMob {
    private static final EntityDataAccessor<Boolean> BABY = SynchedEntityData.m_135353_(AgeableMob.class, EntityDataSerializers.BOOLEAN);
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(BABY, false);
    }

    /** getBreedOffspring */
    @Nullable
    public abstract AgeableMob m_142606_(ServerLevel level, AgeableMob other);

    public int m_146764_() { // getAge
        return age;
    }

    public void m_146762_(int age) { // setAge
        this.age = age;
        f_19804_.m_135381_(BABY, age < 0);
    }

    @Override
    public boolean m_6162_() { // isBaby
        return m_9236_().f_46443_ ? f_19804_.m_135370_(BABY) : age < 0;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (!m_9236_().f_46443_ && m_6084_()) m_146762_(age + Integer.signum(-age));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        m_146762_(tag.m_128451_("Age"));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Age", age);
    }
}
