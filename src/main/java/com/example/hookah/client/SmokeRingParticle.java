package com.example.hookah.client;

import com.example.hookah.TobaccoType;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * The smoke ring: a textured quad lying in the plane perpendicular to its
 * travel direction, drawn from both sides. It grows and fades over its life,
 * sheds wisps once it starts dissolving, and bursts into wisps when it hits a
 * block or reaches the end of its life.
 */
public class SmokeRingParticle extends TextureSheetParticle {

    /**
     * Turns quad size into rim distance for spawning wisps. A quad size of 1 puts wisps 0.656
     * blocks from the centre.
     */
    private static final float RING_RADIUS = 0.65625F;

    private final Vector3f axisU = new Vector3f(); // orthonormal plane basis,
    private final Vector3f axisV = new Vector3f(); // ⟂ travel direction

    // Age fraction after which the ring starts shedding wisps.
    private static final float DISSOLVE_FROM = 0.4F;
    private final float startSize;
    private final float peakAlpha;
    private final boolean big;
    private boolean hitBlock;

    /**
     * r, g and b are in 0..1. The velocity sets both the travel direction and the plane the ring
     * lies in.
     */
    protected SmokeRingParticle(ClientLevel level, double x, double y, double z,
                                double vx, double vy, double vz,
                                float r, float g, float b, boolean big) {
        super(level, x, y, z);
        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;
        this.big = big;
        // Drag slows the ring over its glide; slight negative gravity lets it rise.
        this.f_172258_ = big ? 0.965F : 0.955F;
        this.f_107226_ = -0.004F;
        this.f_107219_ = true;
        this.f_107225_ = big ? 95 + this.f_107223_.m_188503_(20) : 70 + this.f_107223_.m_188503_(20);

        this.startSize = big ? 0.25F : 0.11F;
        this.f_107663_ = startSize;
        this.peakAlpha = big ? 0.85F : 0.78F; // the ring reads near-opaque when thickest
        // The ring starts invisible; alpha is set each tick from its age.
        this.f_107230_ = 0.0F;
        this.m_107250_(big ? 0.35F : 0.2F, big ? 0.35F : 0.2F);

        float shade = 0.92F + this.f_107223_.m_188501_() * 0.08F;
        this.f_107227_ = r * shade;
        this.f_107228_ = g * shade;
        this.f_107229_ = b * shade;

        // Build the placement plane basis ⟂ direction
        Vec3 dir = new Vec3(vx, vy, vz);
        // A zero velocity falls back to +Z so the basis is still defined.
        if (dir.m_82556_() < 1.0E-6) {
            dir = new Vec3(0, 0, 1);
        }
        dir = dir.m_82541_();
        // The reference axis switches to X when the direction is nearly vertical, so the cross
        // product can't collapse. u and v come out unit length and perpendicular to the direction
        // and to each other.
        Vec3 ref = Math.abs(dir.f_82480_) > 0.9 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        Vec3 u = dir.m_82537_(ref).m_82541_();
        Vec3 v = u.m_82537_(dir).m_82541_();
        this.axisU.set((float) u.f_82479_, (float) u.f_82480_, (float) u.f_82481_);
        this.axisV.set((float) v.f_82479_, (float) v.f_82480_, (float) v.f_82481_);
    }

    // Flags a collision when a block cut the requested movement short.
    @Override
    public void m_6257_(double dx, double dy, double dz) {
        double ox = this.f_107212_;
        double oy = this.f_107213_;
        double oz = this.f_107214_;
        super.m_6257_(dx, dy, dz);

        // Any axis short of its requested move by more than 1e-4 counts as a hit. Once set,
        // hitBlock is never cleared.
        final double EPS = 0.0001;
        if (Math.abs((this.f_107212_ - ox) - dx) > EPS
                || Math.abs((this.f_107213_ - oy) - dy) > EPS
                || Math.abs((this.f_107214_ - oz) - dz) > EPS) {
            this.hitBlock = true;
        }
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        if (!this.m_107276_()) {
            return;
        }
        // A collision ends the ring at once, with a larger burst than the end-of-life one.
        if (this.hitBlock) {
            burst(this.big ? 22 : 14);
            this.m_107274_();
            return;
        }

        // Age fraction: for example, age 45 of a 90 tick lifetime gives 0.5.
        float t = (float)this.f_107224_ / this.f_107225_;

        // Expand fast then slow (aka. easeOutQuad) for pillow-like look
        this.f_107663_ = startSize * (1.0F + 5.0F * (1.0F - (1.0F - t) * (1.0F - t)));

        // Fade in quickly, then linger and fade out gradually
        float in = Mth.m_14036_(t / 0.08F, 0.0F, 1.0F);
        // Alpha is full from t = 0.08 to 0.45, then falls linearly to 0 at t = 1. At t = 0.725 it
        // is half of peak.
        float out = 1.0F - Mth.m_14036_((t - 0.45F) / 0.55F, 0.0F, 1.0F);
        this.f_107230_ = peakAlpha * in * out;

        if (t > DISSOLVE_FROM) {
            // Shed wisps, more of them as the ring ages.
            float base = this.big ? 1.6F : 0.9F;
            // The chance can exceed 1, giving several draws per tick; the expected wisps per tick
            // equals the starting chance. A big ring sheds about 0.4 per tick just after t = 0.4
            // and 1.6 × 1.25 = 2 at t = 1.
            float chance = base * (0.25F + (t - DISSOLVE_FROM) / (1.0F - DISSOLVE_FROM));
            while (chance > 0.0F) {
                if (this.f_107223_.m_188501_() < chance) {
                    wisp(0.008, 0.5);
                }
                --chance;
            }
        }
        // The base tick has already advanced the age, which reaches the lifetime on the final tick
        // of life, so the end burst happens once.
        if (this.f_107224_ >= this.f_107225_) {
            burst(this.big ? 8 : 5); // dissolve into wisps at the end of life
        }
    }

    // Wisps with a stronger outward kick that keep little of the ring's velocity.
    private void burst(int puffs) {
        for (int i = 0; i < puffs; i++) {
            wisp(0.02, 0.15);
        }
    }

    /**
     * outSpeed is the radial kick before a random scale. keptVelocity is the fraction of the
     * ring's own velocity the wisp inherits. Every wisp also gets a small 0.004 upward push.
     */
    private void wisp(double outSpeed, double keptVelocity) {
        // Spawn at a random point on the rim, in the ring's plane.
        float angle = this.f_107223_.m_188501_() * 6.2831855F;
        // The rim distance tracks the current size, so wisps from an older ring start farther out.
        float offR = this.f_107663_ * RING_RADIUS;
        float ca = Mth.m_14089_(angle), sa = Mth.m_14031_(angle);
        double offX = axisU.x() * ca + axisV.x() * sa;
        double offY = axisU.y() * ca + axisV.y() * sa;
        double offZ = axisU.z() * ca + axisV.z() * sa;
        // Small radial kick outward from the rim.
        double s = outSpeed * (0.6 + this.f_107223_.m_188500_() * 0.8);
        ColoredSmokeParticle p = ColoredSmokeParticle.wisp(
                this.f_107208_,
                this.f_107212_ + offX * offR, this.f_107213_ + offY * offR, this.f_107214_ + offZ * offR,
                this.f_107215_ * keptVelocity + offX * s, this.f_107216_ * keptVelocity + offY * s + 0.004,
                this.f_107217_ * keptVelocity + offZ * s,
                this.f_107227_, this.f_107228_, this.f_107229_);
        Minecraft.m_91087_().f_91061_.m_107344_(p);
    }

    @Override
    public void m_5744_(VertexConsumer consumer, Camera camera, float partialTicks) {
        Vec3 cam = camera.m_90583_();
        float px = (float)(Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_) - cam.m_7096_());
        float py = (float)(Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_) - cam.m_7098_());
        float pz = (float)(Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_) - cam.m_7094_());

        float quadSize = this.m_5902_(partialTicks);
        float u0 = this.m_5970_(), u1 = this.m_5952_();
        float v0 = this.m_5951_(), v1 = this.m_5950_();
        int light = this.m_6355_(partialTicks);
        Vector3f[] c = new Vector3f[4];
        float[][] signs = {{-1, -1}, {-1, 1}, {1, 1}, {1, -1}};
        for (int i = 0; i < 4; i++) {
            // Corners sit at ±quadSize along both axes, so the quad's side is 2 × quadSize and it
            // lies in the ring's plane.
            c[i] = new Vector3f(axisU).mul(signs[i][0] * quadSize).add(new Vector3f(axisV).mul(signs[i][1] * quadSize))
                    .add(px, py, pz);
        }
        // Front face, then the back face in reverse winding.
        vertex(consumer, c[0], u1, v1, light);
        vertex(consumer, c[1], u1, v0, light);
        vertex(consumer, c[2], u0, v0, light);
        vertex(consumer, c[3], u0, v1, light);
        vertex(consumer, c[3], u0, v1, light);
        vertex(consumer, c[2], u0, v0, light);
        vertex(consumer, c[1], u1, v0, light);
        vertex(consumer, c[0], u1, v1, light);
    }

    private void vertex(VertexConsumer consumer, Vector3f p, float u, float v, int light) {
        consumer.m_5483_(p.x(), p.y(), p.z()).m_7421_(u, v).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_)
                .m_85969_(light).m_5752_();
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        private final TobaccoType tobacco;
        private final boolean big;

        public Provider(SpriteSet sprites, TobaccoType tobacco, boolean big) {
            this.sprites = sprites;
            this.tobacco = tobacco;
            this.big = big;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level,
                                double x, double y, double z, double xd, double yd, double zd) {
            // The colour is packed as 0xRRGGBB and unpacked below into 0..1 channels. Rainbow
            // rings get a random colour each; two-tone rings switch to the second colour on a
            // random draw.
            int rgb = tobacco.rgb();
            if (tobacco.isRainbow()) { // random hue per ring
                rgb = Mth.m_14169_(level.f_46441_.m_188501_(), 0.6F, 1.0F);
            } else if (tobacco.isTwoTone() && level.f_46441_.m_188499_()) {
                rgb = tobacco.rgb2();
            }
            SmokeRingParticle p = new SmokeRingParticle(level, x, y, z, xd, yd, zd,
                    ((rgb >> 16) & 0xFF) / 255.0F, ((rgb >> 8) & 0xFF) / 255.0F, (rgb & 0xFF) / 255.0F, this.big);
            p.m_108335_(this.sprites);
            return p;
        }
    }
}
