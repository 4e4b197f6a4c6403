/*
 * Builds and animates the deep-effect particles. A Provider bound to one Kind and sprite set
 * creates each particle, and the constructor picks per-kind ranges for f_107225_, f_107663_,
 * f_107226_ and f_172258_. m_5989_ then runs a shared fade plus a per-kind motion each tick. Only
 * SOOT sets f_107219_, and all kinds use the same render type.
 */
package com.example.hookah.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

/**
 * Particles of the deep effects: webs, crosshairs, soot and bats, each with
 * its own motion (webs sway, crosshairs grow, soot falls, bats flap along a
 * weaving path).
 */
public class DeepParticle extends TextureSheetParticle {

    public enum Kind { WEB, CROSSHAIR, SOOT, BAT }

    private final Kind kind;
    private final SpriteSet sprites;
    private final float startAlpha;
    private final double wobble;

    protected DeepParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, Kind kind, SpriteSet sprites) {
        super(level, x, y, z, 0.0, 0.0, 0.0);
        this.kind = kind;
        this.sprites = sprites;
        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;
        this.f_107219_ = kind == Kind.SOOT;
        // A random phase in 0..2π, so particles spawned together sway or weave out of step.
        this.wobble = this.f_107223_.m_188500_() * Math.PI * 2.0;

        switch (kind) {
            case WEB:
                // m_188503_(25) yields 0..24, so WEB's f_107225_ is 40..64 ticks; the other kinds
                // span 26..39, 30..59 and 34..43.
                this.f_107225_ = 40 + this.f_107223_.m_188503_(25);
                this.f_107663_ = 0.1F + this.f_107223_.m_188501_() * 0.08F;
                this.f_107226_ = 0.004F;
                this.f_172258_ = 0.9F;
                this.startAlpha = 0.9F;
                break;
            case CROSSHAIR:
                this.f_107225_ = 26 + this.f_107223_.m_188503_(14);
                this.f_107663_ = 0.09F + this.f_107223_.m_188501_() * 0.04F;
                this.f_107226_ = 0.0F;
                this.f_172258_ = 0.86F;
                this.startAlpha = 1.0F;
                break;
            case SOOT:
                this.f_107225_ = 30 + this.f_107223_.m_188503_(30);
                this.f_107663_ = 0.03F + this.f_107223_.m_188501_() * 0.04F;
                this.f_107226_ = 0.06F;
                this.f_172258_ = 0.92F;
                this.startAlpha = 1.0F;
                break;
            // The default branch covers BAT, the only Kind left.
            default:
                this.f_107225_ = 34 + this.f_107223_.m_188503_(10);
                this.f_107663_ = 0.22F;
                this.f_107226_ = -0.01F;
                this.f_172258_ = 0.97F;
                this.startAlpha = 1.0F;
                break;
        }
        this.f_107230_ = this.startAlpha;

        // BAT starts on the first frame of its animation, which m_5989_ then advances; the other
        // kinds take the whole set through m_108335_.
        if (kind == Kind.BAT) {
            this.m_108337_(sprites.m_5819_(0, 3));
        } else {
            this.m_108335_(sprites);
        }
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        float t = (float) this.f_107224_ / this.f_107225_;
        // Alpha holds at startAlpha for the first 70% of f_107225_, then falls linearly to zero:
        // at t = 0.85 it is 1 - 0.15 / 0.3 = 0.5 of startAlpha.
        this.f_107230_ = this.startAlpha * (t < 0.7F ? 1.0F : 1.0F - (t - 0.7F) / 0.3F);

        switch (kind) {
            case WEB:
                this.f_107215_ += Math.sin(this.f_107224_ * 0.2 + this.wobble) * 0.002;
                this.f_107204_ = this.f_107231_;
                // The old value is copied into f_107204_ before f_107231_ advances, which keeps
                // the pair one tick apart at 0.02 per tick.
                this.f_107231_ += 0.02F;
                break;
            case CROSSHAIR:
                // Growth compounds at 0.6% per tick, so over 39 ticks the size reaches about
                // 1.006^39 ≈ 1.26 times its start.
                this.f_107663_ *= 1.006F;
                break;
            case BAT: {
                // Integer division holds each of four frames for two ticks: ages 0..7 give frames
                // 0,0,1,1,2,2,3,3, then the cycle repeats.
                this.m_108337_(sprites.m_5819_((this.f_107224_ / 2) % 4, 3));
                double s = Math.sin(this.f_107224_ * 0.6 + this.wobble) * 0.035;
                // Turns the horizontal motion by a small angle that swings sign, giving a weaving
                // path. The z update uses the already updated x, so keep this order.
                this.f_107215_ += -this.f_107217_ * s * 4.0;
                this.f_107217_ += this.f_107215_ * s * 4.0;
                this.f_107216_ += Math.sin(this.f_107224_ * 0.9 + this.wobble) * 0.012;
                break;
            }
            default:
                break;
        }
    }

    @Override
    public float m_5902_(float partialTicks) {
        // Non-SOOT kinds pop in over their first three ticks, with the factor clamped to at least
        // 0.3: at age 0 it is 0.3 of f_107663_, at 1.5 ticks 0.5.
        return kind == Kind.SOOT ? this.f_107663_ : this.f_107663_ * Mth.m_14036_((this.f_107224_ + partialTicks) / 3.0F, 0.3F, 1.0F);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        private final Kind kind;

        public Provider(SpriteSet sprites, Kind kind) {
            this.sprites = sprites;
            this.kind = kind;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
            // Each Provider is tied to one Kind, so every particle it makes shares that kind and
            // sprite set.
            return new DeepParticle(level, x, y, z, vx, vy, vz, this.kind, this.sprites);
        }
    }
}
