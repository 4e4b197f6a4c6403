/*
 * Applies each tobacco flavour's effects to a player and runs the per-tick behaviours tied to the
 * hidden marker effects those flavours set. apply() picks timed effects by type, then falls back
 * to DeepTobaccos and finally the type's addon. The markers set there are checked by tick() to
 * drive grape sparks, frost and the rainbow aura, and by onDamage() to trigger the soul shockwave.
 * Static maps hold state across calls: the deferred action queue, last jump counts, frozen block
 * timers and last wave times, keyed per player UUID or per dimension, and clear() empties all of
 * them. tick() must run every server tick for deferred actions to fire and ice to melt.
 */
package com.example.hookah;

import com.example.hookah.deep.DeepTobaccos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FrostedIceBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;

import org.joml.Vector3f;

/**
 * Все эффекты табаков: что делает каждый вкус у игрока.
 *
 * Табаки дополнения действуют сами через type.addon().
 */
public final class TobaccoEffects {

    private TobaccoEffects() {}

    private static int sec(int seconds) {
        // Converts seconds to game ticks at 20 per second, so sec(45) gives 900 ticks, the unit
        // MobEffectInstance durations use.
        return seconds * 20;
    }

    private static void effect(ServerPlayer p, MobEffect effect, int seconds, int amplifier) {
        p.m_7292_(new MobEffectInstance(effect, sec(seconds), amplifier));
    }

    /** Скрытый маркер: без частиц и иконки. */
    private static void marker(ServerPlayer p, MobEffect marker, int seconds) {
        // The three false flags make the instance non-ambient, with no particles and no icon, so
        // the player sees nothing of it.
        p.m_7292_(new MobEffectInstance(marker, sec(seconds), 0, false, false, false));
    }

    public static void apply(ServerPlayer p, TobaccoType type) {
        // Each branch grants a fixed set of effects with durations converted by sec(), where
        // amplifier 1 means level II.
        switch (type) {
            case FISH -> effect(p, MobEffects.f_19604_, 20, 0);
            case MELON -> effect(p, MobEffects.f_19605_, 20, 0);
            case CHERRY -> effect(p, MobEffects.f_19600_, 20, 0);
            case AMANITA -> {
                // AMANITA passes TobaccoType.HALLUCINATION_TICKS straight through as ticks,
                // without sec().
                p.m_7292_(new MobEffectInstance(HookahMod.HALLUCINATION, TobaccoType.HALLUCINATION_TICKS, 0));
            }
            case WATERMELON -> {
                effect(p, MobEffects.f_19596_, 60, 0);
                effect(p, MobEffects.f_19621_, 60, 0);
            }
            case CITRUS -> {
                effect(p, MobEffects.f_19598_, 45, 0);
                effect(p, MobEffects.f_19596_, 45, 0);
                marker(p, HookahMod.CITRUS_MARK, 45);
            }
            case GRAPE -> {
                effect(p, MobEffects.f_19603_, 60, 1);
                effect(p, MobEffects.f_19611_, 60, 0);
                marker(p, HookahMod.GRAPE_MARK, 60);
            }
            case GREEN_APPLE -> {
                effect(p, MobEffects.f_19605_, 30, 0);
                effect(p, MobEffects.f_19617_, 30, 0);
                p.m_36324_().m_38707_(1, 0.1F);
            }
            case ICE_RASPBERRY -> {
                effect(p, MobEffects.f_19606_, 40, 0);
                marker(p, HookahMod.FROST_MARK, 40);
            }
            case ENDER -> {
                // Телепорт только при первом применении, пока маркер ещё не висит.
                boolean first = !p.m_21023_(HookahMod.ENDER_MARK);
                effect(p, MobEffects.f_19596_, 15, 1);
                effect(p, MobEffects.f_19609_, 15, 0);
                // The marker is applied only after 'first' is read, so a second puff within the 15
                // s marker window refreshes the effects without teleporting again.
                marker(p, HookahMod.ENDER_MARK, 15);
                if (first) {
                    enderTeleport(p);
                }
            }
            case GOLDEN_MANGO -> {
                effect(p, MobEffects.f_19605_, 20, 1);
                effect(p, MobEffects.f_19617_, 20, 0);
                p.m_5634_(4.0F);
                // Sends 4 particles spread 0.4/0.2/0.4 around a point 2 blocks above the feet,
                // roughly over the head.
                p.m_284548_().m_8767_(ParticleTypes.f_123750_,
                        p.m_20185_(), p.m_20186_() + 2.0, p.m_20189_(), 4, 0.4, 0.2, 0.4, 0.0);
            }
            case NETHER_SOUL -> {
                effect(p, MobEffects.f_19600_, 30, 1);
                effect(p, MobEffects.f_19607_, 30, 0);
                marker(p, HookahMod.SOUL_MARK, 30);
            }
            case ABSOLUTE_MIX -> {
                effect(p, MobEffects.f_19600_, 20, 1);
                effect(p, MobEffects.f_19596_, 20, 1);
                effect(p, MobEffects.f_19605_, 20, 1);
                effect(p, MobEffects.f_19606_, 20, 0);
                marker(p, HookahMod.MIX_MARK, 20);
            }
            default -> {
                // Глубинные вкусы — свой путь; иначе — дополнения
                if (DeepTobaccos.apply(p, type)) {
                    return;
                }
                // A type with neither a deep handler nor an addon gets no effect at all.
                if (type.addon() != null) {
                    type.addon().effects.accept(p, type);
                }
            }
        }
    }

    /** Откат после цитруса: короткий эффект на 5 с. */
    public static void citrusComedown(ServerPlayer p) {
        effect(p, MobEffects.f_19597_, 5, 0);
    }

    /** Головокружение после эндера: скрытый маркер на 5 с. */
    public static void enderDizziness(ServerPlayer p) {
        marker(p, HookahMod.DIZZY, 5);
    }

    /** Срыв после микса: снимает все полезные эффекты и накладывает негативный. */
    public static void mixCrash(ServerPlayer p) {
        // Сначала собираем, чтобы не менять коллекцию эффектов во время обхода.
        List<MobEffect> good = new ArrayList<>();
        // Keeps only effect types for which m_19486_ is true, which the javadoc calls the useful
        // ones.
        for (MobEffectInstance e : p.m_21220_()) {
            if (e.m_19544_().m_19486_()) {
                good.add(e.m_19544_());
            }
        }
        good.forEach(p::m_21195_);
        // Applied after the removal loop, at amplifier 1 for 10 s (200 ticks).
        effect(p, MobEffects.f_19613_, 10, 1);
        p.m_284548_().m_5594_(null, p.m_20183_(), SoundEvents.f_11738_,
                SoundSource.PLAYERS, 0.8F, 0.8F);
    }

    /** Отложенные до следующего тика действия. */
    private record Later(UUID player, Consumer<ServerPlayer> action) {}

    /**
     * Stores the UUID rather than the player, so tick() resolves it again; if the player is
     * offline or dead by then, the action is dropped rather than retried.
     */
    private static final List<Later> LATER = new ArrayList<>();

    static void later(ServerPlayer player, Consumer<ServerPlayer> action) {
        // Appended to the queue and run on the next tick() call, in insertion order.
        LATER.add(new Later(player.m_20148_(), action));
    }

    // ---- тик: искры после прыжка, лёд под ногами, радужная аура ----
    private static final Map<UUID, Integer> LAST_JUMPS = new HashMap<>();

    /** Замороженные блоки по измерениям: позиция → тик таяния. */
    private static final Map<ResourceKey<Level>, Map<BlockPos, Long>> FROZEN = new HashMap<>();

    public static void tick(MinecraftServer server) {
        if (!LATER.isEmpty()) {
            // Работаем с копией: действия могут ставить новые отложенные действия.
            List<Later> todo = new ArrayList<>(LATER);
            LATER.clear();
            for (Later l : todo) {
                // Returns null when the UUID no longer matches an online player.
                ServerPlayer p = server.m_6846_().m_11259_(l.player());
                if (p != null && p.m_6084_()) {
                    l.action().accept(p);
                }
            }
        }

        // Per-player effects are driven only by which markers the player currently carries.
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            if (!p.m_6084_()) {
                continue;
            }
            if (p.m_21023_(HookahMod.GRAPE_MARK)) {
                grapeSparks(p);
            } else {
                // Dropping the stored count when the marker is gone means the next grape session
                // starts from null, and its first tick only records a baseline.
                LAST_JUMPS.remove(p.m_20148_());
            }
            if (p.m_21023_(HookahMod.FROST_MARK)) {
                frost(p);
            }
            if (p.m_21023_(HookahMod.MIX_MARK)) {
                rainbowAura(p);
            }
        }
        // Melting runs every tick whether or not anyone still has frost, so ice thaws even after
        // the marker expires.
        meltFrozenWater(server);
    }

    public static void clear() {
        LATER.clear();
        LAST_JUMPS.clear();
        FROZEN.clear();
        LAST_WAVE.clear();
    }

    /** Виноград: каждый прыжок — маленький взрыв искр. */
    private static void grapeSparks(ServerPlayer p) {
        // Reads a stat counter and compares it with the value from the previous tick: last 41 and
        // now 42 gives sparks, while 42 and 42 gives nothing. Several jumps within one tick
        // produce a single burst.
        int jumps = p.m_8951_().m_13015_(Stats.f_12988_.m_12902_(Stats.f_12926_));
        Integer last = LAST_JUMPS.put(p.m_20148_(), jumps);
        // Счётчик кладём всегда, чтобы следующий прыжок сравнивался с ним.
        if (last == null || jumps <= last) {
            return;
        }
        ServerLevel level = p.m_284548_();
        level.m_8767_(ParticleTypes.f_123771_,
                p.m_20185_(), p.m_20186_() + 0.15, p.m_20189_(), 14, 0.35, 0.05, 0.35, 0.12);
        level.m_8767_(new DustParticleOptions(new Vector3f(0.7F, 0.25F, 1.0F), 1.0F),
                p.m_20185_(), p.m_20186_() + 0.2, p.m_20189_(), 10, 0.4, 0.1, 0.4, 0.0);
        level.m_8767_(ParticleTypes.f_175830_,
                p.m_20185_(), p.m_20186_() + 0.1, p.m_20189_(), 6, 0.3, 0.05, 0.3, 0.15);
        level.m_5594_(null, p.m_20183_(), SoundEvents.f_144243_,
                SoundSource.PLAYERS, 0.35F, 1.4F);
    }

    /**
     * Малина: под ногами подмораживается вода, падающие мобы рядом получают эффект.
     * Лёд с таймером тает обратно в воду.
     */
    private static void frost(ServerPlayer p) {
        ServerLevel level = p.m_284548_();
        long now = level.m_46467_();

        // Вода под ногами в радиусе замерзает на 2 с; квадрат обходится, круг отсекается по расстоянию.
        if (p.m_20096_()) {
            BlockState ice = Blocks.f_50449_.m_49966_();
            BlockPos feet = p.m_20183_();
            float radius = 2.0F;
            // r = ceil(2.0) = 2, so a 5x5 square one block below the feet is scanned, and the
            // distance check trims it to a circle.
            int r = Mth.m_14167_(radius);
            Map<BlockPos, Long> frozen = FROZEN.computeIfAbsent(level.m_46472_(), k -> new HashMap<>());
            for (BlockPos pos : BlockPos.m_121940_(
                    feet.m_7918_(-r, -1, -r), feet.m_7918_(r, -1, r))) {
                // A block is frozen only if it lies within the radius, its state equals
                // FrostedIceBlock.m_278844_() (the same state meltFrozenWater later restores), the
                // block above passes m_60795_, and the ice passes the collision check.
                if (!pos.m_203195_(p.m_20182_(), radius)
                        || level.m_8055_(pos) != FrostedIceBlock.m_278844_()
                        || !level.m_8055_(pos.m_7494_()).m_60795_()
                        || !level.m_45752_(ice, pos, CollisionContext.m_82749_())) {
                    continue;
                }
                level.m_46597_(pos, ice);
                // m_121940_ reuses one mutable position, so an immutable copy is stored as the
                // key. The timer is now + 40 ticks. Once a block is ice it no longer matches the
                // check above, so its timer is not refreshed: it thaws 2 s after freezing and
                // refreezes on a later tick if the player is still there.
                frozen.put(pos.m_7949_(), now + sec(2));
                level.m_8767_(ParticleTypes.f_175821_,
                        pos.m_123341_() + 0.5, pos.m_123342_() + 1.05, pos.m_123343_() + 0.5,
                        2, 0.3, 0.02, 0.3, 0.01);
            }
        }

        // Ледяное дыхание: падающие мобы поблизости получают эффект на 2 с
        if (level.m_46467_() % 4L == 0L) {
            AABB area = p.m_20191_().m_82377_(10.0, 8.0, 10.0);
            // Targets mobs that are alive, airborne, not in water and moving downward faster than
            // 0.15 blocks per tick.
            for (Mob mob : level.m_6443_(Mob.class, area,
                    m -> m.m_6084_() && !m.m_20096_() && !m.m_20069_()
                            && m.m_20184_().f_82480_ < -0.15)) {
                mob.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 40, 0, false, true));
                level.m_8767_(ParticleTypes.f_175821_,
                        mob.m_20185_(), mob.m_20186_() + mob.m_20206_() * 0.5, mob.m_20189_(),
                        2, 0.25, 0.25, 0.25, 0.0);
            }
        }
    }

    /** По истечении таймера лёд снова становится водой. */
    private static void meltFrozenWater(MinecraftServer server) {
        if (FROZEN.isEmpty()) {
            return;
        }
        for (Map.Entry<ResourceKey<Level>, Map<BlockPos, Long>> e : FROZEN.entrySet()) {
            ServerLevel level = server.m_129880_(e.getKey());
            // If the dimension cannot be resolved, its timers are discarded without restoring any
            // blocks.
            if (level == null) {
                e.getValue().clear();
                continue;
            }
            long now = level.m_46467_();
            Iterator<Map.Entry<BlockPos, Long>> it = e.getValue().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<BlockPos, Long> f = it.next();
                if (now < f.getValue()) {
                    continue;
                }
                BlockPos pos = f.getKey();
                // A block is restored only if its position is loaded and it is still ice; a block
                // that was broken or replaced is left alone.
                if (level.m_46749_(pos) && level.m_8055_(pos).m_60713_(Blocks.f_50449_)) {
                    level.m_46597_(pos, FrostedIceBlock.m_278844_());
                }
                // Every expired entry is removed whether or not it was restored. Emptied
                // per-dimension maps stay in FROZEN, so the early return above only triggers
                // before the first freeze.
                it.remove();
            }
        }
    }

    /**
     * Абсолютный микс: радужная аура вокруг игрока — спираль и случайные искры.
     */
    private static void rainbowAura(ServerPlayer p) {
        ServerLevel level = p.m_284548_();
        long t = level.m_46467_();
        RandomSource rnd = level.f_46441_;

        // The spiral is drawn on even ticks only; the random sparks below are drawn every tick.
        if (t % 2L == 0L) {
            // Спираль вокруг тела, кольцом трёх точек
            for (int k = 0; k < 3; k++) {
                // Three points 2π/3 apart on a radius of 0.9 rotate by 0.25 rad per tick; at t = 0
                // the angles are 0, 2.09 and 4.19. Height bobs ±0.35 around one block above the
                // feet.
                double a = t * 0.25 + k * 6.2831855F / 3.0;
                double y = p.m_20186_() + 1.0 + 0.35 * Math.sin(t * 0.15 + k);
                // Hue advances 0.015 per tick with each point offset by a third, and % 1.0F keeps
                // it in [0, 1).
                level.m_8767_(dust(hue((t * 0.015F + k / 3.0F) % 1.0F), 1.1F),
                        p.m_20185_() + Math.cos(a) * 0.9, y, p.m_20189_() + Math.sin(a) * 0.9,
                        1, 0.0, 0.0, 0.0, 0.0);
            }
        }
        // Искры в случайных точках вокруг игрока, случайного оттенка
        for (int i = 0; i < 2; i++) {
            // Two sparks per tick fall within a 2 x 2.1 x 2 box around the player, sized 0.7 to
            // 1.2.
            level.m_8767_(dust(hue(rnd.m_188501_()), 0.7F + rnd.m_188501_() * 0.5F),
                    p.m_20185_() + (rnd.m_188500_() - 0.5) * 2.0,
                    p.m_20186_() + rnd.m_188500_() * 2.1,
                    p.m_20189_() + (rnd.m_188500_() - 0.5) * 2.0,
                    1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    private static DustParticleOptions dust(int rgb, float size) {
        // Unpacks 0xRRGGBB into 0–1 floats, so 0xFF8000 becomes (1.0, 0.502, 0.0).
        return new DustParticleOptions(new Vector3f(
                ((rgb >> 16) & 0xFF) / 255.0F, ((rgb >> 8) & 0xFF) / 255.0F,
                (rgb & 0xFF) / 255.0F), size);
    }

    public static int hue(float h) {
        // Converts the hue at saturation 0.85 and full value into the packed RGB int that dust()
        // expects.
        return Mth.m_14169_(h, 0.85F, 1.0F);
    }

    /**
     * Эндер: случайный телепорт на 2–4 блока, звуки и частицы в точках ухода и прибытия.
     */
    private static void enderTeleport(ServerPlayer p) {
        ServerLevel level = p.m_284548_();
        RandomSource rnd = p.m_217043_();
        double x0 = p.m_20185_(), y0 = p.m_20186_(), z0 = p.m_20189_();
        // Makes up to 16 attempts; if all fail, the player stays put and only the effects already
        // applied remain.
        for (int i = 0; i < 16; i++) {
            double angle = rnd.m_188500_() * 6.2831855F;
            // Angle is uniform in 0–2π and horizontal distance in 2–4 blocks.
            double dist = 2.0 + rnd.m_188500_() * 2.0;
            double x = x0 + Math.cos(angle) * dist;
            double z = z0 + Math.sin(angle) * dist;
            // The vertical offset nextInt(5) - 2 gives -2 to +2, clamped to the level's lowest and
            // highest valid Y.
            double y = Mth.m_14008_(y0 + (rnd.m_188503_(5) - 2), level.m_141937_(),
                    level.m_141937_() + level.m_143344_() - 1);
            // Перед телепортом игрока спешиваем.
            if (p.m_20159_()) {
                // Dismounting happens inside the loop, before each attempt.
                p.m_8127_();
            }
            // m_20984_ returns false when no suitable spot is found; on success, sound and
            // particles play at both the old and new positions and the loop ends.
            if (p.m_20984_(x, y, z, true)) {
                level.m_6263_(null, x0, y0, z0, SoundEvents.f_11757_,
                        SoundSource.PLAYERS, 1.0F, 1.0F);
                level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11852_,
                        SoundSource.PLAYERS, 0.8F, 1.2F);
                level.m_8767_(ParticleTypes.f_123760_, x0, y0 + 1.0, z0, 40, 0.3, 0.6, 0.3, 0.3);
                level.m_8767_(ParticleTypes.f_123789_,
                        p.m_20185_(), p.m_20186_() + 1.0, p.m_20189_(), 30, 0.3, 0.6, 0.3, 0.05);
                return;
            }
        }
    }

    // ======================================================================
    // Сигнатурная абилка Соул: входящий урон рвёт окружение ударной волной.
    // ======================================================================

    private static final Map<UUID, Long> LAST_WAVE = new HashMap<>();
    /** Радиус волны в блоках. */
    private static final float WAVE_RADIUS = 4.0F;
    /**
     * Damage dealt to each target the wave hits.
     */
    private static final float WAVE_DAMAGE = 2.0F;

    /**
     * Обработчик входящего урона. Возвращает false, если урон нужно отменить.
     */
    public static boolean onDamage(LivingEntity entity, DamageSource source, float amount) {
        // DeepTobaccos may veto damage to any entity, and it is checked before anything
        // soul-related.
        if (!DeepTobaccos.allowDamage(entity, source)) {
            return false;
        }
        // Only server players with SOUL_MARK taking positive damage trigger the wave.
        if (!(entity instanceof ServerPlayer p) || amount <= 0.0F
                || !p.m_21023_(HookahMod.SOUL_MARK)) {
            return true;
        }
        // Урон, к которому игрок неуязвим, и урон с меткой-исключением волну не вызывают.
        if (p.m_6673_(source) || source.m_269533_(DamageTypeTags.f_268745_)) {
            return true;
        }
        ServerLevel level = p.m_284548_();
        long now = level.m_46467_();
        Long last = LAST_WAVE.get(p.m_20148_());
        // Hits at ticks 100, 105 and 110 give waves at 100 and 110 only. The cooldown blocks the
        // wave but never the damage.
        if (last != null && now - last < 10) {
            return true; // кулдаун 10 тиков
        }
        // The time is recorded before any effect, so hits arriving during the wave see the
        // cooldown.
        LAST_WAVE.put(p.m_20148_(), now);

        // Визуал: кольцо частиц и звуки
        for (int i = 0; i < 40; i++) {
            // Forty particles are placed 9° apart. With count 0, sendParticles treats dx/dz as a
            // direction and 0.32 as speed, so the ring flies outward.
            double a = i * 6.2831855F / 40.0;
            double dx = Math.cos(a), dz = Math.sin(a);
            level.m_8767_(ParticleTypes.f_123745_,
                    p.m_20185_() + dx * 0.5, p.m_20186_() + 0.4, p.m_20189_() + dz * 0.5,
                    0, dx, 0.02, dz, 0.32);
        }
        level.m_8767_(ParticleTypes.f_123746_,
                p.m_20185_(), p.m_20186_() + 0.6, p.m_20189_(), 10, 0.6, 0.3, 0.6, 0.02);
        level.m_5594_(null, p.m_20183_(), SoundEvents.f_11874_,
                SoundSource.PLAYERS, 0.9F, 0.7F);
        level.m_5594_(null, p.m_20183_(), SoundEvents.f_12404_,
                SoundSource.PLAYERS, 1.0F, 1.0F);

        // Удар: враждебные мобы и атакующий рядом, кроме игроков и своих питомцев.
        LivingEntity attacker = source.m_7639_() instanceof LivingEntity le ? le : null;
        // The box reaches 4 blocks sideways and 1.5 vertically, and the squared-distance check
        // below trims it to radius 4.
        AABB area = p.m_20191_().m_82377_(WAVE_RADIUS, 1.5, WAVE_RADIUS);
        for (LivingEntity target : level.m_6443_(LivingEntity.class, area,
                e -> e != p && e.m_6084_())) {
            if (target instanceof Player) {
                continue; // игроков не трогаем
            }
            // Pets owned by this player are spared.
            if (target instanceof OwnableEntity own && p.m_20148_().equals(own.m_21805_())) {
                continue;
            }
            // A non-hostile mob is hit only if it is the one that caused the damage.
            if (!(target instanceof Enemy) && target != attacker) {
                continue; // мирных не трогаем
            }
            // Squared distance is compared against 16: a mob at 3.5 sideways and 1 up gives 13.25
            // and is hit, while one at (4, 0, 4) gives 32 and is spared.
            if (target.m_20280_(p) <= WAVE_RADIUS * WAVE_RADIUS) {
                // The damage source is built from p, so the hit is credited to the player.
                target.m_6469_(p.m_269291_().m_269075_(p), WAVE_DAMAGE);
            }
        }
        // The wave never cancels the incoming damage.
        return true;
    }
}
