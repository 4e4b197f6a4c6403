// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.core.particles;

/** What a particle is made of: its type and that type's options. */
public interface ParticleOptions {
    ParticleType<?> type();
}
