// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.flag;

/** A set of enabled feature flags; only the vanilla set exists here. */
public final class FeatureFlagSet {
    FeatureFlagSet() {
    }
}
