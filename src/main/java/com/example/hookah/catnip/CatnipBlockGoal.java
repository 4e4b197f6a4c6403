/*
 * Lets a cat that is not high find the nearest catnip block within 8 blocks horizontally and 3
 * vertically, walk to it, chew for CHEW_TICKS and take one bite through CatnipBlock.bite. m_8036_
 * runs the search only when searchCooldown has run out and stores the result in target. m_8045_
 * keeps the goal going while that block still exists and fewer than GIVE_UP_TICKS ticks have
 * passed. m_8037_ either paths toward the block or chews beside it, and it clears target after a
 * bite, which ends the goal at the next check.
 */
package com.example.hookah.catnip;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Cat;

import org.jetbrains.annotations.Nullable;

/**
 * Кошка ищет поблизости блок катнипа, подходит, жуёт 15 тиков и откусывает.
 */
public class CatnipBlockGoal extends Goal {
    private static final int SEARCH_XZ = 8;
    private static final int SEARCH_Y = 3;
    private static final int CHEW_TICKS = 15;   // ~0.75 с у блока
    /**
     * After 300 ticks of pursuit the goal stops, so an unreachable block cannot hold the cat
     * indefinitely.
     */
    private static final int GIVE_UP_TICKS = 300;

    private final Cat cat;
    @Nullable
    private BlockPos target;
    private int searchCooldown;
    private int ticks;
    private int chew;
    private int repath;

    public CatnipBlockGoal(Cat cat) {
        this.cat = cat;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private boolean sober() {
        // Same exclusions as CatnipAttractGoal: a cat with a running high, or with m_21827_ or
        // m_20159_ true, does not count as sober.
        return ((CatnipCat) cat).hookah$highTicks() <= 0 && !cat.m_21827_() && !cat.m_20159_();
    }

    @Override
    public boolean m_8036_() {
        // searchCooldown is decremented before the comparison. The scan of a 17 x 7 x 17 box (2023
        // positions) therefore runs only once per cooldown period, which is reset to 20 plus a
        // random extra.
        if (!sober() || --searchCooldown > 0) return false;
        searchCooldown = 20 + cat.m_217043_().m_188503_(20);
        target = find();
        return target != null;
    }

    @Override
    public boolean m_8045_() {
        return target != null && sober() && ticks < GIVE_UP_TICKS
            // блок могли убрать — тогда цель теряется
            && cat.m_9236_().m_8055_(target).m_60734_() instanceof CatnipBlock;
    }

    @Override
    public void m_8056_() {
        // These counters are reset for each pursuit; ticks feeds the GIVE_UP_TICKS check in
        // m_8045_.
        ticks = 0;
        chew = 0;
        repath = 0;
        cat.m_28181_(false);
        cat.m_21837_(false);
    }

    @Override
    public void m_8041_() {
        target = null;
        cat.m_21573_().m_26573_();
    }

    @Override
    public boolean m_183429_() { return true; }

    @Override
    public void m_8037_() {
        if (target == null) return;
        ticks++;
        cat.m_21563_().m_24946_(target.m_123341_() + 0.5, target.m_123342_() + 0.5, target.m_123343_() + 0.5);
        double dist = cat.m_20275_(target.m_123341_() + 0.5, target.m_123342_() + 0.5, target.m_123343_() + 0.5);
        // dist is squared, so the cat must be within 2 blocks of the block centre to chew.
        // Stepping back out resets chew to zero.
        if (dist > 4.0) {   // ещё не дошла
            chew = 0;
            if (--repath <= 0) {
                // The path can be null when there is no route; the cat then tries again 20 ticks
                // later.
                var path = cat.m_21573_().m_7864_(target, 1);
                if (path != null) cat.m_21573_().m_26536_(path, 1.1);
                repath = 20;
            }
            return;
        }
        cat.m_21573_().m_26573_();
        if (++chew >= CHEW_TICKS && cat.m_9236_() instanceof ServerLevel level) {
            var state = level.m_8055_(target);
            // The block is read again because it may have changed since m_8045_ last checked it.
            if (state.m_60734_() instanceof CatnipBlock) CatnipBlock.bite(level, target, state, cat);
            // Clearing target makes m_8045_ return false, so each pursuit ends after one bite.
            target = null;
        }
    }

    @Nullable
    private BlockPos find() {
        BlockPos origin = cat.m_20183_();
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        for (BlockPos p : BlockPos.m_121940_(
            origin.m_7918_(-SEARCH_XZ, -SEARCH_Y, -SEARCH_XZ),
            origin.m_7918_(SEARCH_XZ, SEARCH_Y, SEARCH_XZ))) {
            if (!(cat.m_9236_().m_8055_(p).m_60734_() instanceof CatnipBlock)) continue;
            // Squared distance is used. Because the comparison is strict, the first position found
            // at the smallest distance wins a tie.
            double d = p.m_123331_(origin);
            if (d < bestDist) {
                bestDist = d;
                best = p.m_7949_();
            }
        }
        return best;
    }
}
