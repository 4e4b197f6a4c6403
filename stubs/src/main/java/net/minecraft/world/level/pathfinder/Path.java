// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.pathfinder;

import java.util.List;

import net.minecraft.core.BlockPos;

/** A walking path: the blocks to step through, in order. */
public class Path {
    public final List<BlockPos> nodes;

    public Path(List<BlockPos> nodes) {
        this.nodes = List.copyOf(nodes);
    }
}
