// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity.animal;

import java.util.List;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A cat: a coat (a cat variant registry entry, synced), lying down, and the owner's sit order. */
public class Cat extends TamableAnimal {
    private static final EntityDataAccessor<CatVariant> COAT =
            SynchedEntityData.m_135353_(Cat.class, EntityDataSerializers.CAT_VARIANT);

    public Cat(EntityType<? extends Cat> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 10.0).m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22281_, 3.0);
    }

    /** defineSynchedData: the coat (black until it gets one); the rest is kept in plain fields here. */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(COAT, CatVariant.BLACK);
    }

    /** finalizeSpawn: a spawned cat takes a random coat of #minecraft:default_spawns. */
    @Override
    public void finalizeSpawn(MobSpawnType reason) {
        List<CatVariant> coats = CatVariant.DEFAULT_SPAWNS;
        setVariant(coats.get(f_19796_.m_188503_(coats.size())));
    }

    @Override
    protected void m_8099_() { // registerGoals
        f_21345_.m_25352_(1, new FloatGoal(this));
        f_21345_.m_25352_(1, new PanicGoal(this, 1.5));
        f_21345_.m_25352_(11, new WaterAvoidingRandomStrollGoal(this, 0.8));
        f_21345_.m_25352_(12, new LookAtPlayerGoal(this, Player.class, 10.0F));
    }

    /** mobInteract: the owner with an empty hand toggles the sit order. */
    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (m_21824_() && player.m_20148_().equals(m_21805_()) && player.m_21120_(hand).m_41619_()) {
            m_21839_(!m_21827_());
            m_21573_().m_26573_();
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        return super.m_6071_(player, hand);
    }

    public CatVariant m_28554_() { // getVariant
        return f_19804_.m_135370_(COAT);
    }

    public void setVariant(CatVariant variant) {
        f_19804_.m_135381_(COAT, variant);
    }

    public void m_28181_(boolean lying) { // setLying: only drawing reads it
    }

    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob other) { // getBreedOffspring
        return EntityType.f_20553_.m_20615_(level);
    }
}
