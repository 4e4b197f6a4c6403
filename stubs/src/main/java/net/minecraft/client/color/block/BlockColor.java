// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.color.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;

@FunctionalInterface
public interface BlockColor {
    int color(BlockState state, BlockAndTintGetter level, BlockPos pos, int tintIndex);
}
