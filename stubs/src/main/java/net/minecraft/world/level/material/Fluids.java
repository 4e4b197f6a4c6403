// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;

public final class Fluids {
    private Fluids() {}

    public static final Fluid EMPTY = new Fluid(true, () -> Blocks.f_50016_);
    /** WATER */
    public static final Fluid f_76193_ = new Fluid(false, () -> Blocks.f_49990_);
}
