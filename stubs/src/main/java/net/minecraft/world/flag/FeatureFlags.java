// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.flag;

public class FeatureFlags {
    public static final FeatureFlagSet f_244377_ = new FeatureFlagSet(); // VANILLA_SET
}
