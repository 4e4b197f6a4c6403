// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Biomes {
    /** deep_dark */
    public static final ResourceKey<Biome> f_220594_ = ResourceKey.m_135785_(Registries.BIOME,
            new ResourceLocation("minecraft", "deep_dark"));
}
