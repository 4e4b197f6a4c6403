// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.core.particles;

import org.joml.Vector3f;

/** Coloured dust: an RGB colour (0..1) and a scale, which only rendering reads. */
public class DustParticleOptions implements ParticleOptions {
    public DustParticleOptions(Vector3f color, float scale) {
    }

    @Override
    public ParticleType<DustParticleOptions> type() {
        return ParticleTypes.DUST;
    }
}
