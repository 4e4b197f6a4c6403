// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.<double[]>of(new double[]{0, 0, 0, 1, 1, 1}));

    private Shapes() {}

    /** empty */
    public static VoxelShape m_83040_() {
        return EMPTY;
    }

    /** The full cube */
    public static VoxelShape block() {
        return BLOCK;
    }

    /** box */
    public static VoxelShape m_83048_(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        // There is no check that each min is at most its max, unlike Minecraft's box, which throws
        // IllegalArgumentException then.
        return new VoxelShape(List.<double[]>of(new double[]{minX, minY, minZ, maxX, maxY, maxZ}));
    }

    /** or: the union */
    public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) {
        List<double[]> boxes = new ArrayList<>(a.boxes);
        boxes.addAll(b.boxes);
        return new VoxelShape(boxes);
    }

    /** or: the union of all */
    public static VoxelShape m_83124_(VoxelShape first, VoxelShape... rest) {
        VoxelShape out = first;
        for (VoxelShape s : rest) out = m_83110_(out, s);
        return out;
    }

    public interface DoubleLineConsumer {
        void consume(double minX, double minY, double minZ, double maxX, double maxY, double maxZ);
    }
}
