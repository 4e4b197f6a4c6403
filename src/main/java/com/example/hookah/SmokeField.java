package com.example.hookah;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Server-side airborne smoke field. Every {@link #STEP_TICKS} ticks each cell spreads into its
 * air neighbours (a little more up than sideways, least downwards) and decays, slowly indoors and
 * quickly under open sky.
 *
 * <p>Only the smoke density lives in the field, never individual particles. Each step a cell may
 * turn into a single server-side particle with a small spread ({@link #emit}). The visual density
 * stays bounded by the field's own caps ({@link #MAX_DENSITY}/{@link #MAX_CELLS}) regardless of how
 * often the player exhales. The cells keep the {@link TobaccoType}(s) of the source so the smoke
 * keeps its colour.
 */
public final class SmokeField {
    /** Run the simulation every 10 ticks so the drift is a slow, lingering breath. */
    private static final int STEP_TICKS = 10;
    /** Indoors smoke lingers: only a slow decay per step. */
    private static final float DECAY_INDOORS = 0.990f;
    /** Outdoors it disperses to the sky. */
    private static final float DECAY_OUTDOORS = 0.80f;
    /** Share flowing to each side, upwards and downwards per step. */
    private static final float RATE_SIDE = 0.06f;
    private static final float RATE_UP = 0.07f;
    private static final float RATE_DOWN = 0.04f;
    /**
     * Visual emission budget: a chance of {@code min(EMIT_MAX, density * EMIT_PER_DENSITY)} for one
     * particle per cell per step, a server-side random roll that keeps the layer thin even at high
     * {@link #MAX_DENSITY}.
     */
    private static final float EMIT_PER_DENSITY = 0.9f;
    private static final float EMIT_MAX = 0.5f;
    /** Cap on simultaneously tracked cells, bounds server CPU. Trims faintest. */
    private static final int MAX_CELLS = 1500;
    /** Per-cell soft cap: keeps smoke from piling into an opaque wall. */
    private static final float MAX_DENSITY = 3.0f;
    /** Below this a cell is dropped. */
    private static final float MIN_DENSITY = 0.015f;

    /** A region's accumulated smoke: one density amount per {@link TobaccoType}. */
    private static final class Cell {
        /**
         * One slot per tobacco type, indexed by ordinal; total() is the cell's density and
         * dominant() picks its particle colour.
         */
        final float[] amounts = new float[TobaccoType.COUNT];

        float total() {
            float t = 0;
            for (float v : amounts) t += v;
            return t;
        }

        void addScaled(Cell o, float f) {
            for (int i = 0; i < amounts.length; i++) amounts[i] += o.amounts[i] * f;
        }

        /** Index of the dominant (largest amount) type: drives the cell's particle. */
        int dominant() {
            int m = 0;
            // The strict comparison makes ties go to the lower type index.
            for (int i = 1; i < amounts.length; i++) if (amounts[i] > amounts[m]) m = i;
            return m;
        }

        /**
         * Scales every type by the same factor so the colour mix is kept. A total of 4.5 gives k ≈
         * 0.667 and ends at 3.0, and the mass above the cap is lost, not moved elsewhere.
         */
        void clamp() {
            float t = total();
            if (t > MAX_DENSITY) {
                float k = MAX_DENSITY / t;
                for (int i = 0; i < amounts.length; i++) amounts[i] *= k;
            }
        }
    }

    /** dimension &rarr; (blockpos key &rarr; cell). */
    private static final Map<ResourceKey<Level>, Map<Long, Cell>> FIELDS = new HashMap<>();

    private SmokeField() {}

    public static void clear() {
        FIELDS.clear();
    }

    /**
     * A cell may hold smoke only if it's loaded, inside the build height, and has neither
     * collision nor fluid. Keeps smoke out of walls.
     */
    private static boolean passable(ServerLevel level, BlockPos pos) {
        if (level.m_151570_(pos) || !level.m_46805_(pos)) return false;
        BlockState s = level.m_8055_(pos);
        return s.m_60812_(level, pos).m_83281_() && s.m_60819_().m_76178_(); // no collision, no fluid
    }

    /** Deposit a little of one type's smoke at an air cell. */
    public static void add(ServerLevel level, BlockPos pos, TobaccoType type, float amount) {
        if (!passable(level, pos)) return;
        // One map per dimension; a cell is only created on its first deposit into an air position.
        Cell cell = FIELDS.computeIfAbsent(level.m_46472_(), k -> new HashMap<>())
                .computeIfAbsent(pos.m_121878_(), k -> new Cell());
        cell.amounts[type.ordinal()] += amount;
        cell.clamp();
    }

    /**
     * Add a puff of fixed total mass spread along a ray from {@code origin}, stopping where the air
     * ends (which is what makes smoke exhaled into a wall vanish instead of tunneling through it).
     * The mass is split evenly across the ray's steps; steps past the first blocked cell get nothing.
     */
    public static void addAlongRay(ServerLevel level, Vec3 origin, Vec3 dir, double length,
            float totalMass, TobaccoType type) {
        // A length of 2.3 gives 3 steps, sampled at 0.5, 1.5 and 2.5 times dir, each getting a
        // third of the mass. A length of 0 still puts the whole mass on the first step.
        int steps = Math.max(1, (int) Math.ceil(length));
        float per = totalMass / steps;
        for (int i = 0; i < steps; i++) {
            BlockPos bp = BlockPos.m_274446_(origin.m_82549_(dir.m_82490_(0.5 + i)));
            // Breaking here, rather than skipping, keeps smoke from appearing behind a wall. The
            // shares of the later steps are simply dropped.
            if (!passable(level, bp)) break;
            add(level, bp, type, per);
        }
    }

    public static void tick(ServerLevel level) {
        // Work happens only every STEP_TICKS-th game tick, so the decay and rate constants are per
        // step, not per tick.
        if (level.m_46467_() % STEP_TICKS != 0) return;
        Map<Long, Cell> field = FIELDS.get(level.m_46472_());
        if (field == null || field.isEmpty()) return;
        RandomSource rnd = level.f_46441_;

        // The next state goes into a new map so every cell spreads from the old amounts, whatever
        // the iteration order.
        Map<Long, Cell> next = new HashMap<>(field.size() * 2);
        for (Map.Entry<Long, Cell> e : field.entrySet()) {
            BlockPos pos = BlockPos.m_122022_(e.getKey());
            // inside a wall now (e.g. a block placed into it): the smoke is gone.
            if (!passable(level, pos)) continue;
            Cell c = e.getValue();
            float decay = level.m_45527_(pos) ? DECAY_OUTDOORS : DECAY_INDOORS;
            // Ignoring spread, a cell of 3.0 under the outdoor decay falls below MIN_DENSITY after
            // 24 steps (3 × 0.8^24 ≈ 0.014).
            float d = c.total() * decay;
            // The whole cell is dropped here, so its faint remainder does not seep into its
            // neighbours.
            if (d < MIN_DENSITY) continue;

            emit(level, pos, d, c.dominant(), rnd);

            // With all six neighbours open, 1 − 4×0.06 − 0.07 − 0.04 = 0.65 stays put. Outflow
            // plus stay sums to 1, so only decay removes mass. A blocked side leaves its share in
            // the cell.
            float remaining = 1f;
            for (Direction dir : Direction.values()) {
                BlockPos n = pos.m_121945_(dir);
                // flow only into other air cells: a wall blocks the flow entirely.
                if (!passable(level, n)) continue;
                float f = dir == Direction.UP ? RATE_UP : dir == Direction.DOWN ? RATE_DOWN : RATE_SIDE;
                next.computeIfAbsent(n.m_121878_(), k -> new Cell()).addScaled(c, f * decay);
                remaining -= f;
            }
            next.computeIfAbsent(e.getKey(), k -> new Cell()).addScaled(c, remaining * decay);
        }

        // Sorted ascending by total, so the faintest cells beyond MAX_CELLS are the ones removed.
        if (next.size() > MAX_CELLS) {
            List<Map.Entry<Long, Cell>> list = new ArrayList<>(next.entrySet());
            list.sort(Comparator.comparingDouble(en -> en.getValue().total()));
            for (int i = 0; i < list.size() - MAX_CELLS; i++) next.remove(list.get(i).getKey());
        }
        // Clamped only after all flows are merged, because several neighbours can together push
        // one cell past MAX_DENSITY.
        for (Cell c : next.values()) c.clamp(); // capped by density, not by event count
        FIELDS.put(level.m_46472_(), next);
    }

    /** Roughly {@code min(EMIT_MAX, density * EMIT_PER_DENSITY)} per-cell gate, then one cheap particle. */
    private static void emit(ServerLevel level, BlockPos pos, float density, int typeIndex, RandomSource rnd) {
        // At density 0.5 the chance is 0.45; from about 0.56 upward it stays at EMIT_MAX.
        if (rnd.m_188501_() >= Math.min(EMIT_MAX, density * EMIT_PER_DENSITY)) return;
        TobaccoType type = TobaccoType.values()[typeIndex];
        level.m_8767_(type.particle(), pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 1,
                0.35, 0.30, 0.35, 0.0);
    }
}
