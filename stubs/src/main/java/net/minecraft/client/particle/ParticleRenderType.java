// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.particle;

/** How a particle's quads are batched; nothing is drawn, so a type is only an identity. */
public final class ParticleRenderType {
    public static final ParticleRenderType f_107431_ = new ParticleRenderType(); // PARTICLE_SHEET_TRANSLUCENT
    public static final ParticleRenderType f_107433_ = new ParticleRenderType(); // CUSTOM

    private ParticleRenderType() {
    }
}
