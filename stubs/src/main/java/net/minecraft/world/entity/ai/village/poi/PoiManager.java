// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;

/** Points of interest of a level, found by scanning its blocks. */
public class PoiManager {
    private final Level level;

    public PoiManager(Level level) {
        this.level = level;
    }

    /** findClosest: the nearest matching point within radius blocks of the centre. */
    public Optional<BlockPos> m_27186_(Predicate<Holder<PoiType>> type, Predicate<BlockPos> pos, BlockPos center, int radius, Occupancy occupancy) {
        BlockPos best = null;
        double bestDist = (double) radius * radius;
        for (BlockPos p : BlockPos.m_121940_(center.m_7918_(-radius, -radius, -radius), center.m_7918_(radius, radius, radius))) {
            double d = p.m_123331_(center);
            if (d > bestDist || best != null && d == bestDist) continue;
            Holder<PoiType> holder = PoiTypes.forState(level.m_8055_(p));
            if (holder != null && type.test(holder) && pos.test(p)) {
                best = p.m_7949_();
                bestDist = d;
            }
        }
        return Optional.ofNullable(best);
    }

    public enum Occupancy {
        ANY
    }
}
