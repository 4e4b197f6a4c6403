// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.core.particles;

/** A kind of particle (overrideLimiter only matters to rendering, which is not rebuilt). */
public class ParticleType<T extends ParticleOptions> {
    public ParticleType(boolean overrideLimiter) {
    }
}
