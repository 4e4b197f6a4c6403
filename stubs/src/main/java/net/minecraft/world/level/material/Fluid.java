// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;

/** A fluid with its source state and the block that holds it. */
public class Fluid {
    private final FluidState source;
    private final Supplier<Block> block;

    public Fluid(boolean empty, Supplier<Block> block) {
        this.source = new FluidState(this, !empty);
        this.block = block;
    }

    /** defaultFluidState: the source state */
    public FluidState m_76145_() {
        return source;
    }

    Block block() {
        return block.get();
    }
}
