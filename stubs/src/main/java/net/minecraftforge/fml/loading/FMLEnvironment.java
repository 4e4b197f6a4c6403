// Stand-in for Forge 47, so that the mod builds and runs here.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    private FMLEnvironment() {}

    /** The dist the game runs as; the host sets it before loading the mod. */
    public static Dist dist = Dist.CLIENT;
}
