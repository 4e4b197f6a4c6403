// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A dropped stack: it falls, slides to a stop and vanishes when emptied or after 6000 ticks. */
public class ItemEntity extends Entity {
    private static final EntityDataAccessor<ItemStack> STACK = SynchedEntityData.m_135353_(ItemEntity.class, EntityDataSerializers.ITEM_STACK);

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_7678_(x, y, z, f_19796_.m_188501_() * 360.0F, 0.0F);
        m_20334_(f_19796_.m_188500_() * 0.2 - 0.1, 0.2, f_19796_.m_188500_() * 0.2 - 0.1);
        f_19804_.m_135381_(STACK, stack);
    }

    public ItemStack m_32055_() { // getItem: synced
        return f_19804_.m_135370_(STACK);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_32055_().m_41619_() || f_19797_ >= 6000) {
            m_146870_();
            return;
        }
        move(m_20184_());
        // Ground friction is fixed at 0.588 (0.6 times 0.98), whereas Minecraft takes it from the
        // block underneath, so on ice or slime a stack here slides less far than in the game.
        double friction = m_20096_() ? 0.588 : 0.98;
        m_20334_(m_20184_().f_82479_ * friction, (m_20184_().f_82480_ - 0.04) * 0.98, m_20184_().f_82481_ * friction);
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(STACK, ItemStack.f_41583_);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        f_19804_.m_135381_(STACK, ItemStack.of(tag.m_128469_("Item")));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128365_("Item", m_32055_().save(new CompoundTag()));
    }
}
