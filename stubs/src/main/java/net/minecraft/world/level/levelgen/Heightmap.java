// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    /** Each type counts the topmost block it finds opaque; the height is one above it. */
    public enum Types {
        WORLD_SURFACE_WG(s -> !s.m_60795_()),
        WORLD_SURFACE(s -> !s.m_60795_()),
        // blocks motion: a solid block, so neither air nor a fluid
        OCEAN_FLOOR_WG(s -> !s.m_60795_() && s.m_60819_().m_76178_()),
        // blocks motion or holds a fluid
        MOTION_BLOCKING(s -> !s.m_60795_());

        private final Predicate<BlockState> opaque;

        Types(Predicate<BlockState> opaque) {
            this.opaque = opaque;
        }

        public Predicate<BlockState> isOpaque() {
            return opaque;
        }
    }
}
