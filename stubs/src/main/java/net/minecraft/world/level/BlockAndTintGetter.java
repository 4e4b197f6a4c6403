// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level;

/** A block getter that block colours read; tints come from the block colours alone here. */
public interface BlockAndTintGetter extends BlockGetter {
}
