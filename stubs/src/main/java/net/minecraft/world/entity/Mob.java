// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** A living entity that thinks: goal and target selectors, navigation, look and jump control. */
public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector(); // goalSelector
    protected final GoalSelector f_21346_ = new GoalSelector(); // targetSelector
    private final LookControl lookControl = new LookControl(this);
    private final JumpControl jumpControl = new JumpControl(this);
    private final PathNavigation navigation;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    @Nullable private LivingEntity target;
    private boolean persistenceRequired;
    private BlockPos restrictCenter = BlockPos.f_121853_;
    private float restrictRadius = -1.0F;
    private int ambientSoundTime;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        // Always ground navigation here, where vanilla calls createNavigation, which subclasses
        // can override.
        navigation = new GroundPathNavigation(this, level);
        if (!level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() { // createMobAttributes
        // Vanilla also adds attack knockback here.
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22277_, 16.0);
    }

    protected void m_8099_() { // registerGoals
    }

    /** finalizeSpawn: what a mob settles as it spawns (a cat its coat); nothing for most. */
    public void finalizeSpawn(MobSpawnType reason) {
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) { // mobInteract
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        return m_6084_() ? m_6071_(player, hand) : InteractionResult.PASS;
    }

    public PathNavigation m_21573_() { // getNavigation
        return navigation;
    }

    public LookControl m_21563_() { // getLookControl
        return lookControl;
    }

    public JumpControl m_21569_() { // getJumpControl
        return jumpControl;
    }

    @Nullable
    public LivingEntity m_5448_() { // getTarget
        return target;
    }

    public void m_6710_(@Nullable LivingEntity target) { // setTarget
        this.target = target;
    }

    /** doHurtTarget: a melee hit for the attack damage attribute. */
    public boolean doHurtTarget(Entity target) {
        // Only the attribute damage here, where vanilla also adds the enchantment bonus, knockback
        // and fire aspect.
        return target instanceof LivingEntity living
                && living.m_6469_(m_269291_().m_269333_(this), (float) getAttributeValue(Attributes.f_22281_));
    }

    public void m_21409_(EquipmentSlot slot, float chance) { // setDropChance
        dropChances.put(slot, chance);
    }

    public void m_21530_() { // setPersistenceRequired
        persistenceRequired = true;
    }

    /** removeWhenFarAway: whether the mob despawns with no player within 128 blocks. */
    public boolean m_6785_(double distanceToClosestPlayer) {
        return true;
    }

    // ---- home restriction ----

    public void m_21446_(BlockPos center, int radius) { // restrictTo
        restrictCenter = center;
        restrictRadius = radius;
    }

    public boolean m_21536_() { // hasRestriction
        return restrictRadius != -1.0F;
    }

    public BlockPos m_21534_() { // getRestrictCenter
        return restrictCenter;
    }

    public float m_21535_() { // getRestrictRadius
        return restrictRadius;
    }

    public boolean isWithinRestriction() {
        return !m_21536_() || restrictCenter.m_123331_(m_20183_()) < restrictRadius * restrictRadius;
    }

    // ---- sounds, thinking, death ----

    @Nullable
    protected SoundEvent m_7515_() { // getAmbientSound
        return null;
    }

    @Override
    protected void serverAiStep() {
        double closest = Double.MAX_VALUE;
        for (Player p : m_9236_().m_6907_()) closest = Math.min(closest, p.m_20280_(this));
        // Only removal past 128 blocks here, where vanilla also despawns at random past 32 blocks
        // once the mob has idled a while.
        if (!persistenceRequired && closest != Double.MAX_VALUE && closest > 128 * 128 && m_6785_(closest)) {
            m_146870_();
            return;
        }
        if (f_19796_.m_188503_(1000) < ambientSoundTime++) {
            ambientSoundTime = -80;
            SoundEvent sound = m_7515_();
            // Fixed volume and pitch here, where vanilla randomises the pitch.
            if (sound != null) m_5496_(sound, 1.0F, 1.0F);
        }
        f_21346_.tick();
        f_21345_.tick();
        navigation.tick();
        lookControl.tick();
        jumpControl.tick();
    }

    /** die: then each held item drops with its drop chance (8.5% unless set). */
    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        if (m_9236_().f_46443_) return;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            // Vanilla also needs a recent player hit for chances up to 1, adds looting to the roll
            // and damages such drops, none of which this stub does.
            if (!stack.m_41619_() && f_19796_.m_188501_() < dropChances.getOrDefault(slot, 0.085F)) {
                m_9236_().m_7967_(new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack));
                m_8061_(slot, ItemStack.f_41583_);
            }
        }
    }
}
