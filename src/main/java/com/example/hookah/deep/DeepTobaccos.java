package com.example.hookah.deep;

import com.example.hookah.HookahMod;
import com.example.hookah.TobaccoType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;

/**
 * Server-side mechanics of the deep tobaccos: granting their effects, exhale particles and sounds,
 * bat flights, footstep particles, the personal light and straight-flying arrows.
 */
public final class DeepTobaccos {

    private DeepTobaccos() {}

    /** Duration of the deep effects, in ticks. */
    public static final int TICKS = 1200;
    public static final float GOLD_DAMAGE_LEFT = 0.3f;
    /** How long a straightened arrow is tracked, in ticks. */
    private static final int STRAIGHT_ARROW_TICKS = 200;

    /** Grants the tobacco's deep effect; returns false if the tobacco has none. */
    public static boolean apply(ServerPlayer player, TobaccoType tobacco) {
        MobEffect effect = switch (tobacco) {
            case SPIDER_HIGH -> HookahMod.SPIDER_HIGH;
            case GOLD_RUSH -> HookahMod.GOLD_RUSH;
            case BONE_JOY -> HookahMod.BONE_JOY;
            case RAY_OF_LIGHT -> HookahMod.RAY_OF_LIGHT;
            case FLYING_DEATH -> HookahMod.FLYING_DEATH;
            case LOST_MINER -> HookahMod.LOST_MINER;
            default -> null;
        };
        if (effect == null) return false;

        // The effect lasts TICKS (1200 ticks, one minute at 20 ticks per second) at amplifier 0.
        player.m_7292_(new MobEffectInstance(effect, TICKS, 0));
        // Lost miner comes with two companion effects.
        if (tobacco == TobaccoType.LOST_MINER) {
            // Amplifier 3 is the fourth level of this companion effect; both companions share the
            // main effect's duration.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, TICKS, 3));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, TICKS, 0));
        }
        return true;
    }

    // --- exhale ----------------------------------------------------------------------

    /** Player → {ticks until the next bat, bats still to launch}. */
    private static final Map<UUID, int[]> BATS = new HashMap<>();

    public static void onExhale(ServerPlayer player, TobaccoType tobacco, float strength) {
        ServerLevel level = player.m_284548_();
        if (tobacco == TobaccoType.GOLD_RUSH) {
            level.m_6263_(null, player.m_20185_(), player.m_20188_(), player.m_20189_(),
                    HookahMod.COINS_SOUND, SoundSource.PLAYERS,
                    0.6f + 0.4f * strength, 0.9f + level.f_46441_.m_188501_() * 0.2f);
        } else if (tobacco == TobaccoType.FLYING_DEATH) {
            // Three bats, launched one after another from tick().
            BATS.put(player.m_20148_(), new int[] {0, 3});
        }
    }

    /**
     * One tick of an in-progress exhale: emits the tobacco's extra particles from the mouth,
     * more likely the stronger the exhale.
     */
    public static void exhaleTick(ServerPlayer player, TobaccoType tobacco, float strength) {
        ParticleOptions particle;
        float threshold;
        switch (tobacco) {
            case SPIDER_HIGH -> { particle = HookahMod.WEB_PARTICLE; threshold = 0.45F; }
            case BONE_JOY -> { particle = HookahMod.CROSSHAIR_PARTICLE; threshold = 0.3F; }
            case LOST_MINER -> { particle = HookahMod.SOOT_PARTICLE; threshold = 1.0F; }
            default -> { return; }
        }
        ServerLevel level = player.m_284548_();
        RandomSource rng = level.f_46441_;
        // Lost miner gets two attempts per tick.
        int bursts = (tobacco == TobaccoType.LOST_MINER) ? 2 : 1;
        for (int i = 0; i < bursts; i++) {
            // Emission chance is threshold × max(0.3, strength). For a spider high at strength 0.1
            // that is 0.45 × 0.3 = 0.135. Lost miner's threshold of 1.0 makes emission certain at
            // strength 1.
            if (rng.m_188501_() > threshold * Math.max(0.3F, strength)) continue;
            Vec3 look = player.m_20154_();
            Vec3 from = mouth(player);
            // Jitters each look axis by ±0.2 and adds a slight upward bias, then renormalises so
            // only the direction changes.
            Vec3 scatter = new Vec3(look.f_82479_ + (rng.m_188500_() - 0.5) * 0.4,
                    look.f_82480_ + (rng.m_188500_() - 0.5) * 0.4 + 0.03,
                    look.f_82481_ + (rng.m_188500_() - 0.5) * 0.4).m_82541_();
            double speed = 0.06 + rng.m_188500_() * 0.08;
            // With a count of 0 the three offsets act as a direction and the last argument as
            // speed, so the particle flies along scatter.
            level.m_8767_(particle, from.f_82479_, from.f_82480_, from.f_82481_, 0,
                    scatter.f_82479_, scatter.f_82480_, scatter.f_82481_, speed);
        }
    }

    private static Vec3 mouth(Player player) {
        // Eye position, 0.35 blocks forward along the view, 0.12 blocks down.
        return player.m_146892_()
                .m_82549_(player.m_20154_().m_82490_(0.35))
                .m_82520_(0, -0.12, 0);
    }

    /** A placed light: the level and the position of the light block. */
    private record Spot(ResourceKey<Level> level, BlockPos pos) {}

    /** An arrow whose straight flight is tracked until the given game time of its level. */
    private record Flight(ResourceKey<Level> level, long until) {}

    private static final Map<UUID, Spot> LIGHTS = new HashMap<>();
    private static final Map<UUID, Vec3> LAST_POS = new HashMap<>();
    /** Straightened arrows: uuid → the level and the game time at which tracking ends. */
    private static final Map<UUID, Flight> STRAIGHT = new HashMap<>();

    /** Runs every server tick: bat flights, effect flags, footsteps, the personal light and straight arrows. */
    public static void tick(MinecraftServer server) {
        // --- bats in transit: one bat every six ticks ---
        if (!BATS.isEmpty()) {
            Iterator<Map.Entry<UUID, int[]>> it = BATS.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<UUID, int[]> en = it.next();
                ServerPlayer p = server.m_6846_().m_11259_(en.getKey());
                int[] counters = en.getValue();
                // The player is gone, so the remaining bats are dropped.
                if (p == null) { it.remove(); continue; }
                // After a bat the counter is 6, so bats leave on ticks 1, 7 and 13 after the
                // exhale.
                if (--counters[0] > 0) continue;
                Vec3 look = p.m_20154_();
                Vec3 from = mouth(p);
                // First bat veers left, second right, the last one climbs steeply.
                double side = counters[1] == 3 ? -0.9 : counters[1] == 2 ? 0.9 : 0.0;
                // A horizontal vector perpendicular to the view, used to push the aim sideways.
                Vec3 right = new Vec3(-look.f_82481_, 0, look.f_82479_).m_82541_();
                Vec3 aim = look.m_82549_(right.m_82490_(side)).m_82520_(0, counters[1] == 1 ? 0.8 : 0.25, 0);
                Vec3 dir = aim.m_82541_();
                p.m_284548_().m_8767_(HookahMod.BAT_PARTICLE, from.f_82479_, from.f_82480_, from.f_82481_,
                        0, dir.f_82479_, dir.f_82480_, dir.f_82481_, 0.22);
                counters[0] = 6; // ticks until the next bat
                if (--counters[1] <= 0) it.remove();
            }
        }

        // --- per-player effect flags ----------------------------
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Flags are rebuilt from zero every tick, so an ended effect clears its bit on the
            // next tick. Bits: 1 gold rush, 2 lost miner, 4 ray of light, 8 flying death.
            byte flags = 0;
            if (player.m_6084_()) {
                if (player.m_21023_(HookahMod.GOLD_RUSH)) flags |= 1;
                if (player.m_21023_(HookahMod.LOST_MINER)) flags |= 2;
                if (player.m_21023_(HookahMod.RAY_OF_LIGHT)) flags |= 4;
                if (player.m_21023_(HookahMod.FLYING_DEATH)) flags |= 8;
            }
            ((DeepPlayer) player).hookah$setDeepFlags(flags);
            // Called even with no flags so LAST_POS stays current; otherwise the first step under
            // an effect would be measured against an old position.
            footsteps(player, flags);
            headLight(player, (flags & 4) != 0);
        }

        // --- straightened arrows: stop tracking once they are gone, landed or out of time ----------
        if (!STRAIGHT.isEmpty()) {
            Iterator<Map.Entry<UUID, Flight>> it = STRAIGHT.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<UUID, Flight> en = it.next();
                ServerLevel level = server.m_129880_(en.getValue().level());
                Entity e = (level == null) ? null : level.m_8791_(en.getKey());
                // Stops tracking when the arrow cannot be found, is no longer an arrow, fails
                // either check, or the level itself is missing.
                if (!(e instanceof AbstractArrow arrow) || !arrow.m_6084_() || arrow.m_36797_()) {
                    it.remove();
                    continue;
                }
                // When time is up, arrows still flying are removed.
                if (level.m_46467_() >= en.getValue().until()) {
                    arrow.m_146870_();
                    it.remove();
                }
            }
        }
    }

    /** Footstep particles while gold rush or lost miner is active and the player walks on the ground. */
    private static void footsteps(ServerPlayer player, byte flags) {
        Vec3 pos = player.m_20182_();
        // The position is stored before any early return, so it is refreshed every tick.
        Vec3 prev = LAST_POS.put(player.m_20148_(), pos);
        if ((flags & 3) == 0 || prev == null || !player.m_20096_()) return; // 1+2 = 3
        // ignore tiny horizontal movement
        double dx = pos.f_82479_ - prev.f_82479_, dz = pos.f_82481_ - prev.f_82481_;
        // 0.0016 = 0.04², so under 0.04 blocks of horizontal movement per tick gives no particles.
        if (dx * dx + dz * dz < 0.0016) return;
        ServerLevel level = player.m_284548_();
        // Gold particles appear on about half of the qualifying ticks.
        if ((flags & 1) != 0 && level.f_46441_.m_188503_(2) == 0) {
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123814_, Blocks.f_50074_.m_49966_()),
                    player.m_20185_(), player.m_20186_() + 0.05, player.m_20189_(), 2, 0.2, 0.02, 0.2, 0.0);
            level.m_8767_(ParticleTypes.f_175828_,
                    player.m_20185_(), player.m_20186_() + 0.1, player.m_20189_(), 1, 0.2, 0.05, 0.2, 0.0);
        }
        if ((flags & 2) != 0) {
            level.m_8767_(HookahMod.SOOT_PARTICLE,
                    player.m_20185_(), player.m_20186_() + 0.05, player.m_20189_(), 2, 0.22, 0.02, 0.22, 0.01);
        }
    }

    /** Place or remove the personal light block at the player's eye position. */
    private static void headLight(ServerPlayer player, boolean active) {
        Spot old = LIGHTS.get(player.m_20148_());
        ServerLevel level = player.m_284548_();
        BlockPos want = active ? BlockPos.m_274446_(player.m_146892_()) : null;

        // Remove the old light when the effect ended, the player moved or changed level.
        if (old != null && (want == null || !old.pos().equals(want) || old.level() != level.m_46472_())) {
            removeLight(player.m_20194_(), old);
            LIGHTS.remove(player.m_20148_());
            old = null;
        }
        // Reaching here with old still set means the light already sits at the wanted position.
        if (want == null || old != null) return;

        BlockState state = level.m_8055_(want);
        BlockState lamp;
        if (state.m_60795_()) {
            lamp = Blocks.f_152480_.m_49966_();
        } else if (state.m_60713_(Blocks.f_49990_) && level.m_6425_(want).m_76170_()) {
            // The waterlogged flag is what removeLight reads to put the water back.
            lamp = Blocks.f_152480_.m_49966_().m_61124_(LightBlock.f_153658_, true);
        } else {
            return; // occupied by something else: no light
        }
        // Light level 15.
        lamp = lamp.m_61124_(LightBlock.f_153657_, 15);
        // flag 3 = update neighbours + send to clients
        level.m_7731_(want, lamp, 3);
        LIGHTS.put(player.m_20148_(), new Spot(level.m_46472_(), want));
    }

    private static void removeLight(MinecraftServer server, Spot spot) {
        ServerLevel level = server.m_129880_(spot.level());
        // An unloaded or missing level is left untouched. Callers still drop the entry, so such a
        // block is not revisited.
        if (level == null || !level.m_46749_(spot.pos())) return;
        BlockState cur = level.m_8055_(spot.pos());
        // A block placed over the light is never overwritten.
        if (!cur.m_60713_(Blocks.f_152480_)) return; // no longer our light block; leave it
        boolean wasWater = cur.m_61143_(LightBlock.f_153658_);
        level.m_7731_(spot.pos(),
                wasWater ? Fluids.f_76193_.m_76145_().m_76188_() : Blocks.f_50016_.m_49966_(), 3);
    }

    /** Drops all state kept for a player, removing their light. */
    public static void forget(MinecraftServer server, UUID player) {
        // Straight arrows are tracked per arrow, not per player, so they are left to expire on
        // their own.
        Spot s = LIGHTS.remove(player);
        if (s != null) removeLight(server, s);
        LAST_POS.remove(player);
        BATS.remove(player);
    }

    /** Removes all placed lights and drops all kept state. */
    public static void clear(MinecraftServer server) {
        for (Spot s : new ArrayList<>(LIGHTS.values())) removeLight(server, s);
        LIGHTS.clear();
        LAST_POS.clear();
        BATS.clear();
        STRAIGHT.clear();
    }

    /**
     * Under gold rush a player takes no arrow damage, unless the source carries the excluded
     * damage-type tag.
     */
    public static boolean allowDamage(Entity target, DamageSource source) {
        // Only players are protected; every other target is allowed.
        if (!(target instanceof Player player)) return true;
        if (player.m_21023_(HookahMod.GOLD_RUSH)
                && (source.m_276093_(DamageTypes.f_268739_) || source.m_7640_() instanceof AbstractArrow)
                && !source.m_269533_(DamageTypeTags.f_268738_)) {
            return false;
        }
        return true;
    }

    /**
     * Bone joy: a freshly fired arrow from an affected player is sent along the shooter's view
     * at its original speed and flies without gravity.
     */
    public static void onEntityLoad(Entity entity, ServerLevel level) {
        if (!(entity instanceof AbstractArrow arrow)) return;
        // Only freshly spawned arrows that still have gravity.
        if (arrow.m_20068_() || arrow.f_19797_ > 0) return;
        if (!(arrow.m_19749_() instanceof ServerPlayer shooter)
                || !shooter.m_21023_(HookahMod.BONE_JOY)) return;
        double speed = arrow.m_20184_().m_82553_();
        // Near-motionless arrows are left alone.
        if (speed < 0.05) return;
        Vec3 aim = shooter.m_20252_(1f);
        // The new velocity points along the view and is scaled by the arrow's original speed.
        arrow.m_20256_(aim.m_82490_(speed));
        arrow.m_20242_(true);
        // Tracking ends 200 ticks, or ten seconds, after firing.
        STRAIGHT.put(arrow.m_20148_(), new Flight(level.m_46472_(), level.m_46467_() + STRAIGHT_ARROW_TICKS));
    }
}
