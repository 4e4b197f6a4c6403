package com.example.hookah;

import com.example.hookah.deep.DeepTobaccos;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

/**
 * Server: an exhale in progress. Each tick the cloud is emitted in front of the player's
 * mouth, toward where they are looking, and thins out over the last 10 ticks. The same
 * emission also inks the smoke into this tobacco's field.
 */
public final class Exhale {

    /**
     * Per-player exhale in progress. fraction stays fixed for the whole exhale; only ticksLeft
     * counts down.
     */
    private static final class State {
        int ticksLeft;
        float fraction;
        TobaccoType type;
        int fade; // fade level for the smoke colour
        boolean effects; // whether the tobacco's effects apply to this exhale
    }

    private static final Map<UUID, State> ACTIVE = new HashMap<>();

    private Exhale() {
    }

    public static void start(ServerPlayer player, int usedTicks, TobaccoType type, int fade, boolean effects) {
        // The pull length maps to 0.05 to 1: 40 ticks gives 0.5, 0 gives 0.05, and a full drag
        // (FULL_DRAG_TICKS) or more caps at 1.
        float fraction = Mth.m_14036_(usedTicks / (float) TobaccoType.FULL_DRAG_TICKS, 0.05f, 1.0f);
        State s = new State();
        s.fraction = fraction;
        // fraction 1 gives 40 ticks; the minimum fraction 0.05 still gives 5 ticks.
        s.ticksLeft = 3 + Math.round(37 * fraction); // a full pull sustains a release of ~2s
        s.type = type;
        s.fade = fade;
        // A new exhale replaces any one still running for this player.
        ACTIVE.put(player.m_20148_(), s);
        player.m_284548_().m_5594_(null, player.m_20183_(), SoundEvents.f_11914_,
                SoundSource.PLAYERS, 0.2f + 0.35f * fraction, 1.5f - 0.3f * fraction);
        if (effects) {
            // the kick hits on the exhale, not after the cloud clears
            type.applyTo(player);
        }
        // The opening burst: fraction 1 gives 90 particles, power 1.2 and mass 8; fraction 0.05
        // gives 10 particles and mass 0.4.
        emit(player, type.particle(fade), 6 + Math.round(84 * fraction), 0.25 + 0.95 * fraction, 8.0f * fraction, type);
        if (effects) {
            DeepTobaccos.onExhale(player, type, fraction);
        }
        // Stored only for the per-tick effects; the opening effects above already used the
        // argument directly.
        s.effects = effects;
    }

    public static void tick(MinecraftServer server) {
        if (ACTIVE.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<UUID, State>> it = ACTIVE.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, State> e = it.next();
            ServerPlayer p = server.m_6846_().m_11259_(e.getKey());
            State s = e.getValue();
            if (p == null || !p.m_6084_()) {
                it.remove(); // player gone or dead: the exhale ends
                continue;
            }
            // The cloud thins out over the last 10 ticks: particle count, ink mass, effect
            // strength and throw distance all scale down with the fade.
            float fade = Math.min(1f, s.ticksLeft / 10f);
            // At least one particle per tick, even as fade nears 0; fraction 1 at full fade gives
            // 7.
            int count = Math.max(1, Math.round((1 + 6 * s.fraction) * fade));
            emit(p, s.type.particle(s.fade), count, (0.25 + 0.75 * s.fraction) * (0.5 + 0.5 * fade),
                    0.25f * s.fraction * fade, s.type);
            if (s.effects) {
                    DeepTobaccos.exhaleTick(p, s.type, s.fraction * fade); // continuous effect ticks
                }
            // Pre-decrement: an exhale with ticksLeft 40 emits on exactly 40 ticks.
            if (--s.ticksLeft <= 0) {
                it.remove();
            }
        }
    }

    /**
     * A one-shot burst of smoke, e.g. a cough puff. Inks the field only when {@code fieldType}
     * is set and {@code mass} is positive; applies no tobacco effects.
     */
    public static void puff(ServerPlayer player, SimpleParticleType particle, int count,
                            double power, float mass, TobaccoType fieldType) {
        emit(player, particle, count, power, mass, fieldType);
    }

    /** Emits {@code count} particles fanned around the look direction, plus the matching ink. */
    private static void emit(ServerPlayer player, SimpleParticleType particle, int count,
                             double power, float mass, TobaccoType fieldType) {
        ServerLevel level = player.m_284548_();
        RandomSource rnd = level.f_46441_;
        Vec3 look = player.m_20154_();
        // The mouth point sits 0.35 ahead of the eye along the look and 0.12 below it.
        Vec3 origin = player.m_146892_().m_82549_(look.m_82490_(0.35)).m_82520_(0, -0.12, 0);
        // The spread is capped, so power above 1 does not widen the fan past 0.18.
        double sp = 0.08 + 0.1 * Math.min(1.0, power);
        for (int i = 0; i < count; i++) {
            Vec3 dir = new Vec3(
                    look.f_82479_ + (rnd.m_188500_() - 0.5) * sp * 2,
                    look.f_82480_ + (rnd.m_188500_() - 0.5) * sp * 2 + 0.02,
                    look.f_82481_ + (rnd.m_188500_() - 0.5) * sp * 2).m_82541_();
            // The speed is not capped: power 1.2 multiplies it by 1.47.
            double speed = (0.05 + rnd.m_188500_() * 0.18) * (0.45 + 0.85 * power);
            // A count of 0 makes the three offsets a direction, and the last argument its speed,
            // so each particle flies along its own dir.
            level.m_8767_(particle, origin.f_82479_, origin.f_82480_, origin.f_82481_, 0, dir.f_82479_, dir.f_82480_,
                    dir.f_82481_, speed);
        }
        if (fieldType != null && mass > 0) {
            // The ray length runs from 1.5 up to 5 blocks once power reaches 1.
            SmokeField.addAlongRay(level, origin, look, 1.5 + 3.5 * Math.min(1.0, power), mass, fieldType);
        }
    }
}
