// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

import org.jetbrains.annotations.Nullable;

/** An entity with health, attributes, effects, hands, item use, jumping, falling and a death. */
public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    public float headRot;
    public float bodyRot;
    protected boolean jumping;
    private int invulnerableTime;
    private float lastHurt;
    private int deathTime;
    private boolean dead;
    @Nullable private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = DefaultAttributes.getSupplier(type).createInstances();
        health = m_21233_();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return new AttributeSupplier.Builder().add(Attributes.f_22276_).add(Attributes.f_22279_);
    }

    @Override
    protected void m_8097_() {
    }

    /** The attributes' base values load before the health, which the maximum health bounds. */
    @Override
    protected void m_7378_(CompoundTag tag) {
        for (Tag saved : tag.m_128437_("Attributes", 10)) {
            CompoundTag one = (CompoundTag) saved;
            attributes.forEach((attribute, instance) -> {
                if (attribute.id.equals(one.m_128461_("Name"))) instance.m_22100_(one.getFloat("Base"));
            });
        }
        if (tag.m_128441_("Health")) m_21153_(tag.getFloat("Health"));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        ListTag saved = new ListTag();
        attributes.forEach((attribute, instance) -> {
            CompoundTag one = new CompoundTag();
            one.m_128359_("Name", attribute.id);
            one.putFloat("Base", (float) instance.getBaseValue());
            saved.add(one);
        });
        tag.m_128365_("Attributes", saved);
        tag.putFloat("Health", health);
    }

    // ---- attributes and health ----

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) { // getAttribute
        return attributes.get(attribute);
    }

    public double getAttributeValue(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        return instance == null ? 0.0 : instance.getValue();
    }

    public float m_21233_() { // getMaxHealth
        return (float) getAttributeValue(Attributes.f_22276_);
    }

    public float getHealth() {
        return health;
    }

    public void m_21153_(float health) { // setHealth
        this.health = Mth.m_14036_(health, 0.0F, m_21233_());
    }

    public void m_5634_(float amount) { // heal
        if (health > 0) m_21153_(health + amount);
    }

    @Override
    public boolean m_6084_() { // isAlive
        return !isRemoved() && health > 0;
    }

    // ---- effects ----

    public boolean m_21023_(MobEffect effect) { // hasEffect
        return activeEffects.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) { // getEffect
        return activeEffects.get(effect);
    }

    public Collection<MobEffectInstance> m_21220_() { // getActiveEffects
        return activeEffects.values();
    }

    /** addEffect: a new effect starts; one already running merges by MobEffectInstance.update. */
    public boolean m_7292_(MobEffectInstance instance) {
        MobEffect effect = instance.m_19544_();
        MobEffectInstance old = activeEffects.get(effect);
        if (old == null) {
            activeEffects.put(effect, instance);
            effect.addAttributeModifiers(this, instance.m_19564_());
            return true;
        }
        if (!old.update(instance)) return false;
        effect.removeAttributeModifiers(this);
        effect.addAttributeModifiers(this, old.m_19564_());
        return true;
    }

    public boolean m_21195_(MobEffect effect) { // removeEffect
        if (activeEffects.remove(effect) == null) return false;
        effect.removeAttributeModifiers(this);
        return true;
    }

    /** Ticks every effect; the server removes the expired ones (the client waits to be told). */
    private void tickEffects() {
        for (MobEffectInstance instance : List.copyOf(activeEffects.values())) {
            if (!instance.tick(this) && !m_9236_().f_46443_ && activeEffects.get(instance.m_19544_()) == instance)
                m_21195_(instance.m_19544_());
        }
    }

    // ---- damage and death ----

    /**
     * hurt: Forge's LivingAttackEvent first (cancelling it stops the hit), then the vanilla checks;
     * within 10 ticks of the last hit only damage above it counts.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (m_6673_(source) || m_9236_().f_46443_ || health <= 0) return false;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            m_6475_(source, amount - lastHurt);
        } else {
            invulnerableTime = 20;
            m_6475_(source, amount);
        }
        lastHurt = amount;
        if (source.m_7639_() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = f_19797_;
        }
        if (health <= 0) {
            m_6667_(source);
        } else {
            SoundEvent sound = m_7975_(source);
            if (sound != null) m_5496_(sound, 1.0F, 1.0F);
        }
        return true;
    }

    /** actuallyHurt: Resistance takes 20% per level off, the rest comes off health. */
    protected void m_6475_(DamageSource source, float amount) {
        if (m_6673_(source)) return;
        MobEffectInstance resistance = m_21124_(MobEffects.f_19606_);
        if (resistance != null) amount = Math.max(amount * (25 - (resistance.m_19564_() + 1) * 5) / 25.0F, 0.0F);
        m_21153_(health - amount);
    }

    /** causeFallDamage: a point per block past the third (less with Jump Boost). */
    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        MobEffectInstance jump = m_21124_(MobEffects.f_19603_);
        int damage = Mth.m_14167_((distance - 3.0F - (jump == null ? 0 : jump.m_19564_() + 1)) * multiplier);
        if (damage <= 0) return false;
        m_6469_(source, damage);
        return true;
    }

    /** die */
    public void m_6667_(DamageSource source) {
        if (isRemoved() || dead) return;
        dead = true;
        SoundEvent sound = m_5592_();
        if (sound != null) m_5496_(sound, 1.0F, 1.0F);
    }

    @Nullable
    protected SoundEvent m_7975_(DamageSource source) { // getHurtSound
        return null;
    }

    @Nullable
    protected SoundEvent m_5592_() { // getDeathSound
        return null;
    }

    @Nullable
    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    public boolean m_6162_() { // isBaby
        return false;
    }

    // ---- hands and item use ----

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) { // setItemSlot
        equipment.put(slot, stack);
    }

    private static EquipmentSlot slot(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    public ItemStack m_21120_(InteractionHand hand) { // getItemInHand
        return getItemBySlot(slot(hand));
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) { // setItemInHand
        m_8061_(slot(hand), stack);
    }

    public ItemStack m_21205_() { // getMainHandItem
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() { // getOffhandItem
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    /** broadcastBreakEvent: only the break particles and sound, which are not modelled. */
    public void m_21190_(InteractionHand hand) {
    }

    /** startUsingItem: the item in the hand is used for its use duration. */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        useItem = stack;
        usedHand = hand;
        useItemRemaining = stack.m_41720_().m_8105_(stack);
    }

    public boolean m_6117_() { // isUsingItem
        return !useItem.m_41619_();
    }

    public ItemStack m_21211_() { // getUseItem
        return useItem;
    }

    public int m_21252_() { // getTicksUsingItem
        return m_6117_() ? useItem.m_41720_().m_8105_(useItem) - useItemRemaining : 0;
    }

    public InteractionHand m_7655_() { // getUsedItemHand
        return usedHand;
    }

    public void m_5810_() { // stopUsingItem
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    /** releaseUsingItem: the player lets go of the use key. */
    public void releaseUsingItem() {
        if (m_6117_()) useItem.m_41720_().m_5551_(useItem, m_9236_(), this, useItemRemaining);
        m_5810_();
    }

    /**
     * One tick of item use: onUseTick; a drinking item's sound every 4 ticks once 7 ticks of use have
     * passed; and at the end of the duration finishUsingItem.
     */
    private void updateUsingItem() {
        if (!m_6117_()) return;
        if (m_21120_(usedHand).m_41720_() != useItem.m_41720_()) {
            m_5810_();
            return;
        }
        useItem = m_21120_(usedHand);
        if (useItemRemaining > 0) useItem.m_41720_().m_5929_(m_9236_(), this, useItem, useItemRemaining);
        if (m_6117_() && m_21252_() >= 7 && useItemRemaining % 4 == 0 && useItem.m_41720_().m_6164_(useItem) == UseAnim.DRINK)
            m_5496_(useItem.m_41720_().m_6023_(), 0.5F, m_9236_().f_46441_.m_188501_() * 0.1F + 0.9F);
        if (m_6117_() && --useItemRemaining == 0 && !m_9236_().f_46443_) {
            ItemStack result = useItem.m_41720_().finishUsing(useItem, m_9236_(), this);
            if (result != useItem) m_21008_(usedHand, result);
            m_5810_();
        }
    }

    // ---- rotation of head and body ----

    public void m_5616_(float yHeadRot) { // setYHeadRot
        headRot = yHeadRot;
    }

    public void m_5618_(float yBodyRot) { // setYBodyRot
        bodyRot = yBodyRot;
    }

    // ---- movement ----

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    protected void jumpFromGround() {
        MobEffectInstance jump = m_21124_(MobEffects.f_19603_);
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_, 0.42 + (jump == null ? 0 : 0.1 * (jump.m_19564_() + 1)), v.f_82481_);
    }

    /** onClimbable: no block here counts as a ladder. */
    public boolean m_6147_() {
        return false;
    }

    public boolean m_21255_() { // isFallFlying
        return m_20291_(7);
    }

    /** updateFallFlying: gliding needs an elytra, which nobody wears here, so the flag clears. */
    private void m_21323_() {
        if (!m_9236_().f_46443_) m_20115_(7, false);
    }

    /**
     * randomTeleport: down to the first floor under the spot; succeeds when the entity fits there.
     */
    public boolean m_20984_(double x, double y, double z, boolean broadcast) {
        Level level = m_9236_();
        int floor = Mth.m_14107_(y);
        while (floor > level.m_141937_() && Entity.noCollision(level, m_6095_().boxAt(x, floor - 1, z))) floor--;
        if (floor <= level.m_141937_() || !Entity.noCollision(level, m_6095_().boxAt(x, floor, z))) return false;
        m_6021_(x, floor, z);
        return true;
    }

    /** The server side of a mob's thinking (goals, navigation); nothing for plain living entities. */
    protected void serverAiStep() {
    }

    /** aiStep: thinking on the server, jumping, the fall-flying update and the move. */
    public void m_8107_() {
        if (!m_9236_().f_46443_ && health > 0) serverAiStep();
        if (jumping && m_20096_()) jumpFromGround();
        m_21323_();
        if (!m_20159_()) travel();
    }

    /** Moves by the velocity, then applies gravity and friction; climbing caps the speed. */
    private void travel() {
        boolean climbing = m_6147_();
        Vec3 v = m_20184_();
        if (climbing) {
            v = new Vec3(Mth.m_14008_(v.f_82479_, -0.15, 0.15), Math.max(v.f_82480_, -0.15), Mth.m_14008_(v.f_82481_, -0.15, 0.15));
            m_183634_();
        }
        m_20256_(v);
        move(v);
        v = m_20184_();
        if (climbing && (f_19862_ || jumping)) v = new Vec3(v.f_82479_, 0.2, v.f_82481_);
        double gravity = 0.08;
        if (v.f_82480_ <= 0 && m_21023_(MobEffects.f_19591_)) {
            gravity = 0.01;
            m_183634_();
        }
        if (m_20068_()) gravity = 0;
        if (m_21255_()) m_183634_(); // a glide ends without fall damage
        double friction = m_20096_() ? 0.546 : 0.91;
        m_20334_(v.f_82479_ * friction, (v.f_82480_ - gravity) * 0.98, v.f_82481_ * friction);
    }

    @Override
    public void m_8127_() { // stopRiding: the passenger gets off where the vehicle says
        Entity vehicle = getVehicle();
        super.m_8127_();
        if (vehicle != null && !isRemoved() && !m_9236_().f_46443_) {
            Vec3 pos = vehicle.m_7688_(this);
            m_6021_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        }
    }

    /** tick: base tick, effects, item use, aiStep, and after death 20 ticks until removal. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (invulnerableTime > 0) invulnerableTime--;
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTimestamp > 100)) lastHurtByMob = null;
        tickEffects();
        updateUsingItem();
        m_8107_();
        if (health <= 0 && ++deathTime >= 20 && !(this instanceof Player) && !m_9236_().f_46443_) m_146870_();
    }
}
