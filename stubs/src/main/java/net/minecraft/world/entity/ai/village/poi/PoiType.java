// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity.ai.village.poi;

import java.util.function.Predicate;

import net.minecraft.world.level.block.state.BlockState;

/** A kind of point of interest: the block states that are one. */
public record PoiType(Predicate<BlockState> matches) {
}
