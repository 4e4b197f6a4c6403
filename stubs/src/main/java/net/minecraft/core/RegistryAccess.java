// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

/** The registries a level sees; here every registry, data-driven ones included, lives in BuiltInRegistries. */
public class RegistryAccess {
    /** registryOrThrow */
    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        return (Registry<E>) BuiltInRegistries.registry((ResourceKey<Registry<E>>) key);
    }
}
