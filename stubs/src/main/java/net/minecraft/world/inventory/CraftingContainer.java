// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

/** The grid a crafting recipe reads; its slots are those of the container. */
public interface CraftingContainer extends Container {
}
