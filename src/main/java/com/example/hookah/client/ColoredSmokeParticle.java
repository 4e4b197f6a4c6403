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
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Smoke that rises slowly and spreads, tinted per puff so tobacco types stay
 * apart, each puff with a slightly randomised size, life and starting roll.
 *
 * Two ways of drawing it: when ShaderCompat reports active it renders like a
 * vanilla particle, as translucent quads with the smoke sprites from the
 * particle atlas; otherwise it queues into SmokeFogRenderer.
 */
public class ColoredSmokeParticle extends Particle {

    /**
     * Corners of a unit quad in its own plane. emit scales them by size, so size is half the edge
     * length. The UV order in emit pairs with this order.
     */
    private static final Vector3f[] CORNERS = {
            new Vector3f(-1, -1, 0), new Vector3f(-1, 1, 0),
            new Vector3f(1, 1, 0), new Vector3f(1, -1, 0)
    };

    /** Exhale: rises and expands. Haze: barely moving, long-lived. Wisp: small, short-lived shreds. */
    enum Kind { EXHALE, HAZE, WISP }

    private final boolean haze;
    private final boolean vanilla;
    private final TextureAtlasSprite sprite;
    private final float startSize;
    private final float growth;
    private final float peakAlpha;
    private final float fadeIn;
    private final float fadeOutFrom;
    private final float rollSpeed; // roll added per tick
    private final int variant;

    protected ColoredSmokeParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, float r, float g, float b) {
        // A squared speed under 1.0E-6 (speed below 0.001) counts as standing still and becomes
        // HAZE. Any motion makes an EXHALE. WISP is reachable only through wisp().
        this(level, x, y, z, xd, yd, zd, r, g, b, xd * xd + yd * yd + zd * zd < 1.0E-6 ? Kind.HAZE : Kind.EXHALE);
    }

    /** A small, short-lived shred of smoke. */
    static ColoredSmokeParticle wisp(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, float r, float g, float b) {
        return new ColoredSmokeParticle(level, x, y, z, xd, yd, zd, r, g, b, Kind.WISP);
    }

    private ColoredSmokeParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, float r, float g, float b, Kind kind) {
        super(level, x, y, z);
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
        // A per-puff factor between 0.9 and 1.0 darkens the tint a little, so overlapping puffs of
        // one colour still differ.
        float shade = 0.9F + this.f_107223_.m_188501_() * 0.1F;
        this.f_107227_ = r * shade;
        this.f_107228_ = g * shade;
        this.f_107229_ = b * shade;
        this.f_107219_ = true;
        // Variant 0..3 picks the atlas sprite name on the vanilla path and the texture quarter on
        // the fog path.
        this.variant = this.f_107223_.m_188503_(4);
        this.f_107231_ = this.f_107223_.m_188501_() * (float) (Math.PI * 2);
        // Starts the previous roll equal to the current one. emit blends the two, so the first
        // frame shows no sweep from zero.
        this.f_107204_ = this.f_107231_;
        // Fixed at construction. The sprite, the draw path and the render type all follow this one
        // value for the particle's whole life.
        this.vanilla = ShaderCompat.active();
        // Null on the fog path. emit reads the sprite only when vanilla is set.
        this.sprite = this.vanilla ? particleSprite("smoke_" + this.variant) : null;
        this.haze = kind == Kind.HAZE;

        if (kind == Kind.WISP) {
            // Small and short-lived, with a slight upward drift.
            this.startSize = 0.07F + this.f_107223_.m_188501_() * 0.05F;
            this.growth = 2.4F;
            this.f_107225_ = 24 + this.f_107223_.m_188503_(18);
            this.f_172258_ = 0.9F;
            this.f_107226_ = -0.006F;
            this.peakAlpha = 0.36F + this.f_107223_.m_188501_() * 0.12F;
            this.fadeIn = 0.10F;
            // A fade-out start of 0 means opacity falls from birth. At half life the fade-in is
            // done and out is 0.5, so alpha is half of peakAlpha.
            this.fadeOutFrom = 0.0F;
            this.rollSpeed = (this.f_107223_.m_188501_() - 0.5F) * 0.08F;
        } else if (this.haze) {
            // Bigger, long-lived, slow rise, faint.
            this.startSize = 0.7F + this.f_107223_.m_188501_() * 0.4F;
            this.growth = 0.6F;
            this.f_107225_ = 240 + this.f_107223_.m_188503_(100);
            this.f_172258_ = 0.985F;
            this.f_107226_ = -0.0015F;
            this.peakAlpha = 0.12F + this.f_107223_.m_188501_() * 0.05F;
            this.fadeIn = 0.25F;
            this.fadeOutFrom = 0.45F;
            this.rollSpeed = (this.f_107223_.m_188501_() - 0.5F) * 0.008F;
            // a touch of wander so the settled cloud still feels alive
            this.f_107215_ = (this.f_107223_.m_188501_() - 0.5F) * 0.006F;
            this.f_107217_ = (this.f_107223_.m_188501_() - 0.5F) * 0.006F;
        } else {
            // Exhale puff: starts small, grows a lot, rises faster,
            // fairly opaque at the peak.
            this.startSize = 0.2F + this.f_107223_.m_188501_() * 0.16F;
            this.growth = 3.4F;
            this.f_107225_ = 55 + this.f_107223_.m_188503_(35);
            this.f_172258_ = 0.92F;
            this.f_107226_ = -0.012F;
            this.peakAlpha = 0.40F + this.f_107223_.m_188501_() * 0.14F;
            this.fadeIn = 0.06F;
            this.fadeOutFrom = 0.0F;
            this.rollSpeed = (this.f_107223_.m_188501_() - 0.5F) * 0.05F;
        }
        this.f_107230_ = 0.0F;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // Keep the old roll before advancing, so emit can blend between the two values.
        this.f_107204_ = this.f_107231_;
        this.f_107231_ += this.rollSpeed;
    }

    // Size and opacity follow eased curves over the particle's life rather
    // than straight lines.

    private static float smooth(float e0, float e1, float x) {
        // e1 must differ from e0, or the division is by zero. Every caller here passes e1 greater
        // than e0.
        float t = Mth.m_14036_((x - e0) / (e1 - e0), 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    private float lifeFraction(float partialTick) {
        return Mth.m_14036_((this.f_107224_ + partialTick) / this.f_107225_, 0.0F, 1.0F);
    }

    private float sizeAt(float partialTick) {
        float t = lifeFraction(partialTick);
        // Ease-out: the puff inflates quickly, then mainly drifts and
        // thins rather than keep expanding at a constant rate.
        float ease = 1.0F - (1.0F - t) * (1.0F - t);
        // Exhale with startSize 0.2 and growth 3.4: at t = 0.5, ease = 0.75 and size = 0.2 * 3.55
        // = 0.71. At the end it is 0.2 * 4.4 = 0.88.
        return this.startSize * (1.0F + this.growth * ease);
    }

    private float alphaAt(float partialTick) {
        float t = lifeFraction(partialTick);
        float in = smooth(0.0F, this.fadeIn, t);
        float out = 1.0F - smooth(this.fadeOutFrom, 1.0F, t);
        // Haze at t = 0.1: in = smooth(0, 0.25, 0.1) = 0.352 and out = 1, so alpha is about a
        // third of peakAlpha.
        return this.peakAlpha * in * out;
    }

    private static TextureAtlasSprite particleSprite(String name) {
        // Looked up once per particle, at construction.
        TextureAtlas atlas = (TextureAtlas) Minecraft.m_91087_().m_91097_().m_118506_(TextureAtlas.f_118260_);
        return atlas.m_118316_(new ResourceLocation("hookah", name));
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks) {
        if (this.vanilla) {
            emit(buffer, camera, partialTicks);
        } else {
            // The fog renderer draws later through emit, so nothing is written to buffer here.
            SmokeFogRenderer.queue(this, camera, partialTicks);
        }
    }

    /**
     * Writes the camera-facing quad, shared by both paths. The puff fades
     * out close to the camera so it doesn't pop when passing through it.
     */
    void emit(VertexConsumer bb, Camera camera, float partialTicks) {
        Vec3 cam = camera.m_90583_();
        float px = (float) (Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_) - cam.f_82479_);
        float py = (float) (Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_) - cam.f_82480_);
        float pz = (float) (Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_) - cam.f_82481_);

        float size = sizeAt(partialTicks);
        float a = alphaAt(partialTicks);
        if (this.vanilla) {
            // The atlas sprites need more opacity to read as dense; haze
            // needs the most. Clamped to 1.
            a = Math.min(1.0F, a * (this.haze ? 2.2F : 1.3F));
        }
        float dist = Mth.m_14116_(px * px + py * py + pz * pz);
        // Size 0.5 gives edges 0.3 and 1.2: fully faded within 0.3 blocks of the camera, full
        // strength beyond 1.2. Bigger puffs start fading farther out.
        a *= smooth(0.15F + size * 0.3F, 0.6F + size * 1.2F, dist);
        // Skip quads too faint to show.
        if (a < 0.003F) return;

        Quaternionf q = new Quaternionf(camera.m_253121_());
        q.rotateZ(Mth.m_14179_(partialTicks, this.f_107204_, this.f_107231_));

        float u0;
        float u1;
        float v0;
        float v1;
        if (this.vanilla) {
            // The sprite's own UV bounds in the particle atlas.
            u0 = this.sprite.m_118409_();
            u1 = this.sprite.m_118410_();
            v0 = this.sprite.m_118411_();
            v1 = this.sprite.m_118412_();
        } else {
            // One quarter of the 2x2 smoke texture per variant, inset slightly.
            u0 = (this.variant & 1) * 0.5F + 0.002F;
            u1 = u0 + 0.496F;
            v0 = (this.variant >> 1) * 0.5F + 0.002F;
            v1 = v0 + 0.496F;
        }
        int light = m_6355_(partialTicks);

        Vector3f[] c = new Vector3f[4];
        for (int i = 0; i < 4; i++) {
            c[i] = new Vector3f(CORNERS[i]).rotate(q).mul(size).add(px, py, pz);
        }
        // The UV corners follow CORNERS in order. Changing one order without the other mirrors or
        // twists the image.
        bb.m_5483_(c[0].x(), c[0].y(), c[0].z()).m_7421_(u1, v1).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, a).m_85969_(light).m_5752_();
        bb.m_5483_(c[1].x(), c[1].y(), c[1].z()).m_7421_(u1, v0).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, a).m_85969_(light).m_5752_();
        bb.m_5483_(c[2].x(), c[2].y(), c[2].z()).m_7421_(u0, v0).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, a).m_85969_(light).m_5752_();
        bb.m_5483_(c[3].x(), c[3].y(), c[3].z()).m_7421_(u0, v1).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, a).m_85969_(light).m_5752_();
    }

    @Override
    public ParticleRenderType m_7556_() {
        // Must agree with the draw path that m_5744_ picks from the same flag.
        return this.vanilla ? ParticleRenderType.f_107431_ : ParticleRenderType.f_107433_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        // Pale breath colour that whitened puffs blend towards
        private static final float LIGHT_R = 0.93F;
        private static final float LIGHT_G = 0.93F;
        private static final float LIGHT_B = 0.95F;

        private final TobaccoType tobacco;
        private final float r;
        private final float g;
        private final float b;
        private final float whiten;

        public Provider(SpriteSet sprites, TobaccoType tobacco) {
            this(sprites, tobacco, 0.0F);
        }

        /** whiten 0..1 washes the tobacco colour towards a pale breath colour. */
        public Provider(SpriteSet sprites, TobaccoType tobacco, float whiten) {
            this.tobacco = tobacco;
            this.r = tobacco.r;
            this.g = tobacco.g;
            this.b = tobacco.b;
            this.whiten = whiten;
        }

        public Provider(SpriteSet sprites, float r, float g, float b) {
            // Fixed colours: no rainbow or two-tone handling, and whiten stays 0.
            this.tobacco = null;
            this.r = r;
            this.g = g;
            this.b = b;
            this.whiten = 0.0F;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            float pr = this.r;
            float pg = this.g;
            float pb = this.b;
            if (this.tobacco != null && this.tobacco.isRainbow()) {
                // Each puff gets a random saturated hue
                int c = Mth.m_14169_(level.f_46441_.m_188501_(), 0.7F, 1.0F);
                pr = ((c >> 16) & 255) / 255.0F;
                pg = ((c >> 8) & 255) / 255.0F;
                pb = (c & 255) / 255.0F;
            } else if (this.tobacco != null && this.tobacco.isTwoTone()) {
                // A puff shows mostly one end of the gradient
                float t = level.f_46441_.m_188499_()
                        ? level.f_46441_.m_188501_() * 0.25F
                        : 1.0F - level.f_46441_.m_188501_() * 0.25F;
                int c2 = this.tobacco.rgb2();
                pr = Mth.m_14179_(t, this.r, ((c2 >> 16) & 255) / 255.0F);
                pg = Mth.m_14179_(t, this.g, ((c2 >> 8) & 255) / 255.0F);
                pb = Mth.m_14179_(t, this.b, (c2 & 255) / 255.0F);
            }
            // With whiten at 0 the colour is left untouched. Whitening applies after the rainbow
            // or two-tone pick.
            if (this.whiten > 0.0F) {
                pr = Mth.m_14179_(this.whiten, pr, LIGHT_R);
                pg = Mth.m_14179_(this.whiten, pg, LIGHT_G);
                pb = Mth.m_14179_(this.whiten, pb, LIGHT_B);
            }
            // Goes through the velocity-based constructor, so a still spawn becomes haze.
            return new ColoredSmokeParticle(level, x, y, z, xd, yd, zd, pr, pg, pb);
        }
    }
}
