// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;

public interface LevelAccessor extends LevelReader {
    /** scheduleTick: the block at pos gets a tick after the delay, if it is still that block */
    void m_186460_(BlockPos pos, Block block, int delay);
}
