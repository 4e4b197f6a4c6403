// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs goals as the game does: a goal starts when it can be used and each of its flags is free
 * or held by a goal of a larger priority number (which is then stopped).
 */
public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();
    private final Map<Goal.Flag, WrappedGoal> locks = new EnumMap<>(Goal.Flag.class);
    private int ticks;

    public void m_25352_(int priority, Goal goal) { // addGoal
        goals.add(new WrappedGoal(priority, goal));
    }

    public void tick() {
        for (WrappedGoal w : goals)
            if (w.running && !w.goal.m_8045_()) w.stop();
        locks.values().removeIf(w -> !w.running);
        for (WrappedGoal w : goals) {
            if (w.running || !w.goal.getFlags().stream().allMatch(f -> !locks.containsKey(f) || locks.get(f).priority > w.priority)
                    || !w.goal.m_8036_()) continue;
            for (Goal.Flag f : w.goal.getFlags()) {
                WrappedGoal old = locks.put(f, w);
                if (old != null && old.running) old.stop();
            }
            w.running = true;
            w.goal.m_8056_();
        }
        ticks++;
        for (WrappedGoal w : goals)
            if (w.running && (w.goal.m_183429_() || ticks % 2 == 0)) w.goal.m_8037_();
    }

    private static final class WrappedGoal {
        final int priority;
        final Goal goal;
        boolean running;

        WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        void stop() {
            running = false;
            goal.m_8041_();
        }
    }
}
