/*
 * A villager-style trading mob that carries two pieces of state, `lounge` (a block position, or
 * null) and `guard`. While `lounge` is set, the flee, panic, home-return and stroll goals stay
 * off. Talking to him then calls LoungeNet.openOrder for the LoungeBlockEntity at that position
 * instead of opening trades, and on death that block entity's onMasterDied is called. makeGuard
 * turns on the melee and hurt-by-target goals, and the per-tick method then swaps the held item
 * between hose and hookah depending on whether he has a live target. A countdown in the same tick
 * method blows smoke puffs on the server. Both flags, along with a home position and radius, are
 * saved to and loaded from NBT.
 */
package com.example.hookah;

import com.example.hookah.lounge.LoungeBlockEntity;
import com.example.hookah.lounge.LoungeNet;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.InteractGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.LookAtTradingPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.TradeWithPlayerGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * The Hookah Master — a villager-like trader of hookahs. When tied to a lounge, talking to
 * him opens the lounge order screen instead of trading; once made a guard, he fights back
 * with a hose.
 */
public class HookahMasterEntity extends AbstractVillager {
    /**
     * Used as the max-uses value of every offer, so a trade would need 999,999 uses before it
     * locks.
     */
    private static final int UNLIMITED = 999_999;
    /**
     * Ticks left until the next puff; the first puff comes about 200 ticks after creation, and
     * later puffs come 240 to 599 ticks apart.
     */
    private int nextPuff = 200;

    /**
     * Read live by the goal overrides below, so calling setLounge changes his behaviour the next
     * time each goal checks whether it can start.
     */
    @Nullable private BlockPos lounge;
    private boolean guard;

    public HookahMasterEntity(EntityType<? extends HookahMasterEntity> type, Level level) {
        super(type, level);
        // The hookah is his default main-hand item; the guard logic in m_8107_ swaps it for the
        // hose and back.
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.HOOKAH_ITEM));
        m_21409_(EquipmentSlot.MAINHAND, 0f);
        ((GroundPathNavigation) m_21573_()).m_26477_(true);
    }

    /**
     * GUARD_DAMAGE is the base attack value for every master, but only a guard ever attacks
     * because the melee goal is gated on `guard`.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.5)
                .m_22268_(Attributes.f_22277_, 48.0)
                .m_22268_(Attributes.f_22281_, GUARD_DAMAGE);
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        // only once made a guard
        f_21345_.m_25352_(0, new MeleeAttackGoal(this, 0.6, true) {
            @Override
            public boolean m_8036_() {
                // Both the start check and the continue check test `guard`, so the attack goal can
                // neither begin nor keep running for a non-guard.
                return guard && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                return guard && super.m_8045_();
            }
        });
        // The retaliation goal goes in f_21346_, apart from the movement goals in f_21345_, and it
        // too only starts for a guard.
        f_21346_.m_25352_(1, new HurtByTargetGoal(this) {
            @Override
            public boolean m_8036_() {
                return guard && super.m_8036_();
            }
        });
        f_21345_.m_25352_(1, new TradeWithPlayerGoal(this));
        // Flee distances vary by type, from 8 blocks for zombies to 15 for pillagers; each goal is
        // built by avoid() and so is skipped while tied to a lounge.
        f_21345_.m_25352_(1, avoid(Zombie.class, 8f));
        f_21345_.m_25352_(1, avoid(Evoker.class, 12f));
        f_21345_.m_25352_(1, avoid(Vindicator.class, 8f));
        f_21345_.m_25352_(1, avoid(Vex.class, 8f));
        f_21345_.m_25352_(1, avoid(Pillager.class, 15f));
        f_21345_.m_25352_(1, avoid(Illusioner.class, 12f));
        f_21345_.m_25352_(1, avoid(Zoglin.class, 10f));
        // A master tied to a lounge does not panic when hurt, so he stays at his post.
        f_21345_.m_25352_(1, new PanicGoal(this, 0.5) {
            @Override
            public boolean m_8036_() {
                return lounge == null && super.m_8036_();
            }
        });
        f_21345_.m_25352_(1, new LookAtTradingPlayerGoal(this));
        f_21345_.m_25352_(2, new OpenDoorGoal(this, true));
        // Returning to the home area and random strolling are both disabled at a lounge, leaving
        // him standing in place.
        f_21345_.m_25352_(4, new MoveTowardsRestrictionGoal(this, 0.35) {
            @Override
            public boolean m_8036_() {
                return lounge == null && super.m_8036_();
            }
        });
        f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 0.35) {
            @Override
            public boolean m_8036_() {
                return lounge == null && super.m_8036_();
            }
        });
        f_21345_.m_25352_(9, new InteractGoal(this, Player.class, 3f, 1f));
        f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8f));
    }

    // flees only while not tied to a lounge
    private <T extends LivingEntity> AvoidEntityGoal<T> avoid(Class<T> type, float radius) {
        // Both speed arguments are 0.5, so he flees at the same speed whether the threat is near
        // or far.
        return new AvoidEntityGoal<T>(this, type, radius, 0.5, 0.5) {
            @Override
            public boolean m_8036_() {
                return lounge == null && super.m_8036_();
            }
        };
    }

    @Nullable
    public BlockPos lounge() {
        return lounge;
    }

    public void setLounge(@Nullable BlockPos pos) {
        lounge = pos;
    }

    public boolean isGuard() {
        return guard;
    }

    public static final double GUARD_HEALTH = 80.0;
    public static final double GUARD_DAMAGE = 6.0;

    /** Turns the Master into a guard with raised max health and heals him fully. */
    public void makeGuard() {
        // Max health is raised before healing, so the heal to the current maximum reaches 80
        // rather than the base 20.
        guard = true;
        AttributeInstance hp = m_21051_(Attributes.f_22276_);
        if (hp != null) hp.m_22100_(GUARD_HEALTH);
        m_21153_(m_21233_());
    }

    public boolean isFighting() {
        // True only for a guard whose current target passes the m_6084_ check; m_8107_ uses this
        // to pick the held item.
        return guard && m_5448_() != null && m_5448_().m_6084_();
    }

    @Override
    protected void m_7604_() {
        // Five emerald trades; the fourth yields AK47_RECEIPT, which is the second cost of the
        // fifth, so the AK47 hookah takes two trades to get.
        MerchantOffers offers = m_6616_();
        offers.add(offer(new ItemStack(Items.f_42616_, 16), new ItemStack(Items.f_42732_), new ItemStack(ModItems.HOOKAH_HEART_ITEM)));
        offers.add(offer(new ItemStack(Items.f_42616_, 42), new ItemStack(Items.f_42679_), new ItemStack(ModItems.HOOKAH_SKULL_ITEM)));
        offers.add(offer(new ItemStack(Items.f_42616_, 52), new ItemStack(Items.f_42417_, 12), new ItemStack(ModItems.HOOKAH_ORIENTAL_ITEM)));
        offers.add(offer(new ItemStack(Items.f_42616_, 64), new ItemStack(Items.f_42686_), new ItemStack(ModItems.AK47_RECEIPT)));
        offers.add(offer(new ItemStack(Items.f_42616_, 64), new ItemStack(ModItems.AK47_RECEIPT), new ItemStack(ModItems.HOOKAH_AK47_ITEM)));
    }

    private static MerchantOffer offer(ItemStack cost, ItemStack cost2, ItemStack result) {
        // Each offer has unlimited uses, gives 10 merchant XP and has a price multiplier of 0, so
        // demand never raises prices.
        return new MerchantOffer(cost, cost2, result, UNLIMITED, 10, 0f);
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        // With a spawn egg in hand, or when any of these checks fails, handling falls through to
        // the parent class.
        if (held.m_150930_(ModItems.HOOKAH_MASTER_SPAWN_EGG) || !m_6084_() || m_35306_() || m_6162_()) {
            return super.m_6071_(player, hand);
        }
        if (hand == InteractionHand.MAIN_HAND) player.m_36220_(Stats.f_12940_);
        // Once tied to a lounge, he never opens the trade screen, even if he has offers.
        if (lounge != null) {
            // at a lounge, talking to him opens the lounge's order screen instead of trading
            if (!m_9236_().f_46443_ && player instanceof ServerPlayer sp
                    && m_9236_().m_7702_(lounge) instanceof LoungeBlockEntity lbe) {
                LoungeNet.openOrder(sp, lbe);
            }
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        // Trades open only on the server and only when offers exist; the trading player is set
        // before the screen is opened, with 1 passed as the level.
        if (!m_9236_().f_46443_ && !m_6616_().isEmpty()) {
            m_7189_(player);
            m_45301_(player, m_5446_(), 1);
        }
        return InteractionResult.m_19078_(m_9236_().f_46443_);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Held-item swaps and target dropping run only for guards on the server, so the client
        // just sees the equipment that results.
        if (guard && !m_9236_().f_46443_) {
            boolean fight = isFighting();
            ItemStack held = m_21205_();
            if (fight && !held.m_150930_(ModItems.HOSE)) {
                m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.HOSE));
            }
            if (!fight && !held.m_150930_(ModItems.HOOKAH_ITEM)) {
                m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.HOOKAH_ITEM));
            }
            // The value is compared with 32*32 = 1024, a squared distance, so a target more than
            // 32 blocks away is dropped without taking a square root.
            if (m_5448_() != null && (!m_5448_().m_6084_() || m_5448_().m_20280_(this) > 32 * 32)) {
                m_6710_(null);
            }
        }
        // The counter is decremented and reset even while trading, so a skipped puff waits for the
        // full new interval; nextInt(360) gives 0 to 359, so the interval is 240 to 599 ticks.
        if (m_9236_() instanceof ServerLevel server && m_6084_() && --nextPuff <= 0) {
            nextPuff = 240 + f_19796_.m_188503_(360);
            // no puff while trading
            if (!m_35306_()) puff(server);
        }
    }

    /**
     * Blows a small cloud of smoke from his mouth, coloured by a random available tobacco
     * other than the first.
     */
    private void puff(ServerLevel level) {
        List<TobaccoType> types = TobaccoType.available();
        // Index 0 is never picked: with 4 types, nextInt(3) gives 0 to 2, and +1 makes it 1 to 3;
        // at least two available types are needed.
        TobaccoType type = types.get(1 + f_19796_.m_188503_(types.size() - 1));
        Vec3 look = m_20252_(1f);
        // The mouth point is the eye position moved 0.35 blocks along the look direction and 0.15
        // down.
        Vec3 mouth = m_146892_().m_82549_(look.m_82490_(0.35)).m_82520_(0, -0.15, 0);
        level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_11774_,
                SoundSource.NEUTRAL, 0.4f, 0.9f + f_19796_.m_188501_() * 0.2f);
        // Each of the 10 calls passes 0, then the look vector jittered by up to ±0.15 per axis
        // with 0.1 added upward, then a value between 0.03 and 0.06, so the smoke drifts forward.
        for (int i = 0; i < 10; i++) {
            level.m_8767_(type.particle(), mouth.f_82479_, mouth.f_82480_, mouth.f_82481_, 0,
                    look.f_82479_ + (f_19796_.m_188500_() - 0.5) * 0.3,
                    look.f_82480_ + 0.1 + (f_19796_.m_188500_() - 0.5) * 0.3,
                    look.f_82481_ + (f_19796_.m_188500_() - 0.5) * 0.3,
                    0.03 + f_19796_.m_188500_() * 0.03);
        }
    }

    /** Notifies his lounge, if any, that he has died. */
    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        // Runs after the parent death handling, only on the server, and only if the block entity
        // at `lounge` is still a LoungeBlockEntity.
        if (lounge != null && !m_9236_().f_46443_
                && m_9236_().m_7702_(lounge) instanceof LoungeBlockEntity lbe) {
            lbe.onMasterDied(this);
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Keys are written only when set, so on load a missing Lounge key leaves `lounge` null.
        if (lounge != null) tag.m_128365_("Lounge", NbtUtils.m_129224_(lounge));
        if (guard) tag.m_128379_("Guard", true);
        if (m_21536_()) {
            // The home position and radius are saved here so that the area set by the spawner
            // survives reloads; the radius is stored as an int.
            tag.m_128365_("HomePos", NbtUtils.m_129224_(m_21534_()));
            tag.m_128405_("HomeRadius", (int) m_21535_());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("Lounge")) lounge = NbtUtils.m_129239_(tag.m_128469_("Lounge"));
        guard = tag.m_128471_("Guard");
        if (tag.m_128441_("HomePos")) {
            m_21446_(NbtUtils.m_129239_(tag.m_128469_("HomePos")), tag.m_128451_("HomeRadius"));
        }
        // Age is clamped to at least 0, so a negative stored age is raised to 0.
        m_146762_(Math.max(0, m_146764_()));
    }

    @Override
    protected void m_8058_(MerchantOffer offer) {
        // An XP orb worth 3 to 6 spawns half a block above him, but only when m_45383_ holds for
        // the offer.
        if (offer.m_45383_()) {
            m_9236_().m_7967_(new ExperienceOrb(m_9236_(), m_20185_(), m_20186_() + 0.5, m_20189_(), 3 + f_19796_.m_188503_(4)));
        }
    }

    @Nullable
    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob other) {
        // Returns null, so no offspring is ever produced.
        return null;
    }

    @Override
    public boolean m_7826_() {
        return false;
    }

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        // No ambient sound; the hurt, death, trade and yes/no sounds below are the ones he makes.
        return null;
    }

    @Nullable
    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12323_;
    }

    @Nullable
    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12322_;
    }

    @Override
    protected SoundEvent m_6068_(boolean accepted) {
        return accepted ? SoundEvents.f_12509_ : SoundEvents.f_12507_;
    }

    @Override
    public SoundEvent m_7596_() {
        return SoundEvents.f_12508_;
    }
}
