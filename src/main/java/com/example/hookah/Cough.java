package com.example.hookah;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * Cough events. A cough plays its sound and emits a series of smoke puffs at fixed ticks.
 * Tobacco coughs use the tobacco's own particle and ink the smoke field, pure black uses the
 * black cloud, burnt tobacco coughs soot.
 */
public final class Cough {

    /**
     * The constant order is load-bearing: start passes ordinal() as the effect amplifier, and
     * byAmplifier indexes values() with it, so reordering changes which cough an amplifier gives.
     */
    public enum Kind {
        /** Effect level 0 - from a tobacco pull. */
        TOBACCO(60, new int[]{0, 7, 21, 28, 42}, new float[]{1f, 0.75f, 0.95f, 0.7f, 0.8f}),
        /** Effect level 1 - pure black, the black cloud. */
        BLACK(60, new int[]{0, 7, 21, 28, 42}, new float[]{1f, 0.75f, 0.95f, 0.7f, 0.8f}),
        /** Effect level 2 - burnt coal: a shorter cough with three weaker puffs. */
        BURNT(40, new int[]{0, 9, 23}, new float[]{0.55f, 0.4f, 0.45f});

        public final int durationTicks;
        /** Ticks (from cough start) at which a puff is emitted. */
        public final int[] puffTicks;
        /** Per-puff strength: scales the smoke amount and its throw distance. */
        public final float[] puffStrength;

        /**
         * puffTicks and puffStrength must be the same length, and puffTicks[0] must be 0, since
         * start fires puff 0 and tick checks only indexes 1 and up. A tick at or past
         * durationTicks never fires, because the entry is removed first.
         */
        Kind(int durationTicks, int[] puffTicks, float[] puffStrength) {
            this.durationTicks = durationTicks;
            this.puffTicks = puffTicks;
            this.puffStrength = puffStrength;
        }

        /** Maps an effect amplifier to its kind, clamped to the valid range. */
        public static Kind byAmplifier(int amplifier) {
            Kind[] all = values();
            // Out-of-range amplifiers snap to the ends: 7 gives BURNT, -1 gives TOBACCO.
            return all[Math.max(0, Math.min(all.length - 1, amplifier))];
        }

        SoundEvent sound() {
            return this == BURNT ? HookahMod.COUGH_SHORT_SOUND : HookahMod.COUGH_SOUND;
        }
    }

    private static final class State {
        int age;
        TobaccoType type;
        Kind kind;
        /** Fade level for the non-black smoke colour. */
        int fade;
    }

    /**
     * One cough per player: starting a new one replaces the old entry and restarts its age at 0.
     */
    private static final Map<UUID, State> ACTIVE = new HashMap<>();

    private Cough() {
    }

    public static void start(ServerPlayer player, TobaccoType type, Kind kind, int fade) {
        State s = new State();
        s.type = type;
        s.kind = kind;
        s.fade = kind == Kind.BURNT ? 5 : fade; // burnt always reads as used-up soot
        ACTIVE.put(player.m_20148_(), s);
        player.m_7292_(new MobEffectInstance(HookahMod.COUGH, kind.durationTicks,
                kind.ordinal(), false, false, false));
        // everyone nearby hears it, not just the cougher
        player.m_284548_().m_6263_(null, player.m_20185_(), player.m_20188_(), player.m_20189_(),
                kind.sound(), SoundSource.PLAYERS, 1.0F,
                0.95F + player.m_217043_().m_188501_() * 0.1F);
        puff(player, s, 0); // the first puff comes right away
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
                it.remove(); // player gone or dead: the cough ends
                continue;
            }
            // The age is raised before the check, so the first tick after start sees age 1 and
            // puff 0 cannot fire twice.
            s.age++;
            int[] ticks = s.kind.puffTicks;
            for (int i = 1; i < ticks.length; i++) {
                if (s.age == ticks[i]) {
                    puff(p, s, i);
                }
            }
            // TOBACCO lasts 60 ticks, so its last puff at 42 still fires; BURNT ends at 40, after
            // its puff at 23.
            if (s.age >= s.kind.durationTicks) {
                it.remove();
            }
        }
    }

    private static void puff(ServerPlayer player, State s, int index) {
        float strength = s.kind.puffStrength[index];
        boolean black = s.kind == Kind.BLACK;
        SimpleParticleType particle = black ? HookahMod.SMOKE_BLACK : s.type.particle(s.fade);
        // Only tobacco coughs ink the field; black and burnt coughs spawn particles only.
        boolean toField = s.kind == Kind.TOBACCO;
        // Example: strength 1 gives 18 particles, power 0.6 and mass 0.5; strength 0.75 gives 16
        // particles, power 0.5375 and mass 0.375.
        Exhale.puff(player, particle, Math.round(8 + 10 * strength), 0.35 + 0.25 * strength,
                toField ? 0.5f * strength : 0f, toField ? s.type : null);
    }
}
