// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/** One Registry per registry key, made on first use. */
public final class BuiltInRegistries {
    private static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new LinkedHashMap<>();
    /** BLOCK */
    public static final Registry<Block> f_256975_ = registry(Registries.f_256747_);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = registry(Registries.f_256890_);
    public static final Registry<net.minecraft.world.item.Item> ITEM = registry(Registries.f_256913_);

    private BuiltInRegistries() {}

    /** The registry for a key; blocks and items default to minecraft:air like the game's. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> Registry<T> registry(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) REGISTRIES.computeIfAbsent(key, k -> new Registry<>(key,
                k == Registries.f_256747_ || k == Registries.f_256913_ ? new ResourceLocation("minecraft", "air") : null));
    }
}
