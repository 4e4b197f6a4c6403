// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

public final class Stats {
    private Stats() {}

    /** CUSTOM */
    public static final StatType<ResourceLocation> f_12988_ = new StatType<>();
    /** JUMP */
    public static final ResourceLocation f_12926_ = new ResourceLocation("minecraft", "jump");
    /** TALKED_TO_VILLAGER */
    public static final ResourceLocation f_12940_ = new ResourceLocation("minecraft", "talked_to_villager");
}
