// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Frosted ice; whoever makes it also melts it, it does not melt on its own here. */
public class FrostedIceBlock extends Block {
    public FrostedIceBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** meltsInto: water */
    public static BlockState m_278844_() {
        return Blocks.f_49990_.m_49966_();
    }
}
