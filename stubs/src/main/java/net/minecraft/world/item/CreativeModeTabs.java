// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256731_ = // SPAWN_EGGS
            ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation("spawn_eggs"));
}
