// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity.ai.navigation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;

import org.jetbrains.annotations.Nullable;

/**
 * Finds walking paths (A* over the blocks a mob can stand in: two free blocks over one with
 * collision; steps of one block up, up to three down) and walks the mob along them.
 */
public abstract class PathNavigation {
    private static final Direction[] HORIZONTAL = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};
    protected final Mob mob;
    protected final Level level;
    @Nullable private Path path;
    private int index;
    private int ticksOnNode;
    private double speed;

    protected PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    private static boolean free(Level level, BlockPos pos) {
        return level.m_8055_(pos).m_60812_(level, pos).m_83281_();
    }

    /** Whether a mob can stand with its feet in the block. */
    public static boolean isStandable(Level level, BlockPos pos) {
        return free(level, pos) && free(level, pos.m_7494_()) && !free(level, pos.m_7495_());
    }

    /**
     * createPath: a path ending within accuracy blocks of the target, searched within the mob's
     * follow range; null when none is found there.
     */
    @Nullable
    public Path m_7864_(BlockPos target, int accuracy) {
        BlockPos start = mob.m_20183_();
        double range = Math.max(mob.getAttributeValue(Attributes.f_22277_), 16.0) + accuracy;
        if (start.m_123331_(target) > range * range) return null;
        Map<BlockPos, BlockPos> cameFrom = new HashMap<>();
        Map<BlockPos, Double> cost = new HashMap<>();
        PriorityQueue<Object[]> open = new PriorityQueue<>((a, b) -> Double.compare((double) a[1], (double) b[1]));
        cost.put(start, 0.0);
        open.add(new Object[] {start, Math.sqrt(start.m_123331_(target))});
        int visits = 0;
        while (!open.isEmpty() && visits++ < range * 64) {
            BlockPos cur = (BlockPos) open.poll()[0];
            if (cur.m_123331_(target) <= accuracy * accuracy) {
                List<BlockPos> nodes = new ArrayList<>();
                for (BlockPos p = cur; !p.equals(start); p = cameFrom.get(p)) nodes.add(0, p);
                return new Path(nodes);
            }
            for (Direction d : HORIZONTAL) {
                for (int dy = 1; dy >= -3; dy--) {
                    BlockPos next = cur.m_121945_(d).m_6630_(dy);
                    if (dy == 1 && !free(level, cur.m_6630_(2))) continue;
                    if (!isStandable(level, next)) {
                        if (dy <= 0 && (!free(level, next) || !free(level, next.m_7494_()))) break; // blocked: nothing lower is reachable
                        continue;
                    }
                    double c = cost.get(cur) + 1 + (dy > 0 ? 0.5 : 0);
                    if (c < cost.getOrDefault(next, Double.MAX_VALUE) && start.m_123331_(next) <= range * range) {
                        cost.put(next, c);
                        cameFrom.put(next, cur);
                        open.add(new Object[] {next, c + Math.sqrt(next.m_123331_(target))});
                    }
                    break;
                }
            }
        }
        return null;
    }

    /** moveTo(path): follows the path at speed times the mob's movement speed. */
    public boolean m_26536_(@Nullable Path path, double speed) {
        this.path = path;
        index = 0;
        ticksOnNode = 0;
        this.speed = speed;
        return path != null;
    }

    public void setSpeedModifier(double speed) {
        this.speed = speed;
    }

    public boolean m_26519_(double x, double y, double z, double speed) { // moveTo
        return m_26536_(m_7864_(BlockPos.m_274561_(x, y, z), 1), speed);
    }

    public boolean m_5624_(Entity entity, double speed) { // moveTo(entity)
        return m_26536_(m_7864_(entity.m_20183_(), 1), speed);
    }

    public void m_26573_() { // stop
        path = null;
    }

    public boolean m_26571_() { // isDone
        return path == null || index >= path.nodes.size();
    }

    /** Steers toward the next node; jumps up steps; gives up on a node not reached in 60 ticks. */
    public void tick() {
        if (m_26571_()) return;
        BlockPos node = path.nodes.get(index);
        double dx = node.m_123341_() + 0.5 - mob.m_20185_(), dz = node.m_123343_() + 0.5 - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist < 0.5 && Math.abs(node.m_123342_() - mob.m_20186_()) < 1.0) {
            index++;
            ticksOnNode = 0;
            return;
        }
        if (++ticksOnNode > 60) {
            m_26573_();
            return;
        }
        if (dist == 0) return; // right over or under its node (mid-jump): no way to steer
        double v = Math.min(dist, speed * mob.getAttributeValue(Attributes.f_22279_));
        mob.m_20334_(dx / dist * v, mob.m_20184_().f_82480_, dz / dist * v);
        float yaw = (float) (Mth.m_14136_(dz, dx) * 57.2957763671875) - 90.0F;
        mob.m_146922_(yaw);
        mob.m_5618_(yaw);
        if (node.m_123342_() > mob.m_20186_() + 0.5 && mob.m_20096_()) mob.m_21569_().m_24901_();
    }
}
