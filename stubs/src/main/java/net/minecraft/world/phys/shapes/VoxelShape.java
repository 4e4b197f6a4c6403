// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** A shape as a list of boxes in block coordinates: {minX, minY, minZ, maxX, maxY, maxZ}. */
public class VoxelShape {
    final List<double[]> boxes;

    VoxelShape(List<double[]> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    /** isEmpty */
    public boolean m_83281_() {
        return boxes.isEmpty();
    }

    /** forAllBoxes */
    public void m_83286_(Shapes.DoubleLineConsumer consumer) {
        for (double[] b : boxes) consumer.consume(b[0], b[1], b[2], b[3], b[4], b[5]);
    }

    /** optimize: boxes that lie inside another box are dropped */
    public VoxelShape m_83296_() {
        List<double[]> kept = new ArrayList<>();
        for (int i = 0; i < boxes.size(); i++) {
            boolean inside = false;
            for (int j = 0; j < boxes.size() && !inside; j++) {
                inside = j != i && contains(boxes.get(j), boxes.get(i)) && (j < i || !contains(boxes.get(i), boxes.get(j)));
            }
            if (!inside) kept.add(boxes.get(i));
        }
        return new VoxelShape(kept);
    }

    private static boolean contains(double[] a, double[] b) {
        for (int k = 0; k < 3; k++) if (b[k] < a[k] || b[k + 3] > a[k + 3]) return false;
        return true;
    }

    /** max: the largest coordinate on the axis; negative infinity for an empty shape */
    public double m_83297_(Direction.Axis axis) {
        double m = Double.NEGATIVE_INFINITY;
        for (double[] b : boxes) m = Math.max(m, b[axis.ordinal() + 3]);
        return m;
    }

    /** Whether one box fills the whole block. */
    public boolean isFullBlock() {
        for (double[] b : boxes) if (b[0] <= 0 && b[1] <= 0 && b[2] <= 0 && b[3] >= 1 && b[4] >= 1 && b[5] >= 1) return true;
        return false;
    }

    /** Whether one box reaches the block's face on that side and covers the square lo..hi of it. */
    public boolean coversFace(Direction side, double lo, double hi) {
        int a = side.m_122434_().ordinal(), u = (a + 1) % 3, v = (a + 2) % 3;
        boolean positive = side.stepX() + side.stepY() + side.stepZ() > 0;
        for (double[] b : boxes) {
            boolean touches = positive ? b[a + 3] >= 1 : b[a] <= 0;
            if (touches && b[u] <= lo && b[u + 3] >= hi && b[v] <= lo && b[v + 3] >= hi) return true;
        }
        return false;
    }

    /** The boxes moved to the block at pos, in world coordinates. */
    public List<double[]> boxesAt(BlockPos pos) {
        List<double[]> out = new ArrayList<>();
        for (double[] b : boxes) {
            out.add(new double[]{b[0] + pos.m_123341_(), b[1] + pos.m_123342_(), b[2] + pos.m_123343_(),
                    b[3] + pos.m_123341_(), b[4] + pos.m_123342_(), b[5] + pos.m_123343_()});
        }
        return out;
    }

    /** clip: where the segment from..to first enters this shape placed at pos, or null. */
    @Nullable
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {to.f_82479_ - o[0], to.f_82480_ - o[1], to.f_82481_ - o[2]};
        double best = Double.POSITIVE_INFINITY;
        Direction face = null;
        for (double[] b : boxesAt(pos)) {
            double enter = 0, exit = 1;
            int axis = -1;
            for (int k = 0; k < 3 && enter <= exit; k++) {
                if (Math.abs(d[k]) < 1e-12) {
                    if (o[k] < b[k] || o[k] > b[k + 3]) enter = 2;
                    continue;
                }
                double t0 = (b[k] - o[k]) / d[k], t1 = (b[k + 3] - o[k]) / d[k];
                if (t0 > t1) { double t = t0; t0 = t1; t1 = t; }
                if (t0 > enter) { enter = t0; axis = k; }
                exit = Math.min(exit, t1);
            }
            if (enter <= exit && enter < best && axis >= 0) {
                best = enter;
                face = side(axis, d[axis]);
            }
        }
        if (face == null) return null;
        return new BlockHitResult(new Vec3(o[0] + d[0] * best, o[1] + d[1] * best, o[2] + d[2] * best), face, pos, false);
    }

    private static Direction side(int axis, double step) {
        return switch (axis) {
            case 0 -> step > 0 ? Direction.WEST : Direction.EAST;
            case 1 -> step > 0 ? Direction.DOWN : Direction.UP;
            default -> step > 0 ? Direction.NORTH : Direction.SOUTH;
        };
    }
}
