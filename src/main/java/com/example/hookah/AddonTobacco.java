package com.example.hookah;

import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Rarity;

/**
 * Declarative description of a tobacco flavour, built through {@link #builder}.
 */
public final class AddonTobacco {

    public final ResourceLocation id;
    /** Primary leaf tint (0xRRGGBB). */
    public final int rgb;
    /**
     * Secondary tint. It holds ~0 (all 32 bits set, i.e. -1) unless secondColor was called.
     */
    public final int rgb2;
    public final Rarity rarity;
    /** Flavour-specific smoking side-effect; a no-op unless set. */
    final BiConsumer<ServerPlayer, TobaccoType> effects;
    /** Optional gauge icon override. */
    public final ResourceLocation gaugeIcon;
    /** Gradient stops for the tobacco layer. */
    public final int[] gaugeGradient;

    /** Particle emitted by a lit hookah that is smoking this flavour. */
    final Supplier<? extends ParticleOptions> hookahParticle;
    /** Chance to emit the hookah particle. */
    final float hookahParticleChance;

    private AddonTobacco(Builder b) {
        this.id = b.id;
        this.rgb = b.rgb;
        this.rgb2 = b.rgb2;
        this.rarity = b.rarity;
        this.effects = b.effects;
        this.gaugeIcon = b.gaugeIcon;
        this.gaugeGradient = b.gaugeGradient;
        // The supplier is stored as given. Nothing here calls get(), so the particle is not
        // resolved when the tobacco is built.
        this.hookahParticle = b.hookahParticle;
        this.hookahParticleChance = b.hookahParticleChance;
    }

    /**
     * Start a builder for the given flavour id and base leaf tint.
     *
     * @param id  the flavour id
     * @param rgb the primary leaf tint
     */
    public static Builder builder(ResourceLocation id, int rgb) {
        return new Builder(id, rgb);
    }

    public static final class Builder {
        private final ResourceLocation id;
        private final int rgb;
        /**
         * ~0 is -1 as an int. This is the value rgb2 keeps when secondColor is never called.
         */
        private int rgb2 = ~0;
        private Rarity rarity = Rarity.COMMON;
        /**
         * The no-op default means effects is never null unless effects(null) is passed explicitly.
         */
        private BiConsumer<ServerPlayer, TobaccoType> effects = (p, t) -> {};
        private ResourceLocation gaugeIcon;
        private int[] gaugeGradient;
        /**
         * Both stay at null and 0f until hookahParticle(...) is called.
         */
        private Supplier<? extends ParticleOptions> hookahParticle;
        private float hookahParticleChance;

        private Builder(ResourceLocation id, int rgb) {
            this.id = id;
            this.rgb = rgb;
        }

        public Builder secondColor(int rgb2) { this.rgb2 = rgb2; return this; }
        public Builder rarity(Rarity rarity) { this.rarity = rarity; return this; }
        public Builder effects(BiConsumer<ServerPlayer, TobaccoType> effects) { this.effects = effects; return this; }

        /** Custom gauge icon + optional leaf-layer gradient stops. */
        public Builder gauge(ResourceLocation icon, int... gradient) {
            this.gaugeIcon = icon;
            // The array is stored by reference, so a caller that keeps and edits an explicitly
            // passed array changes gaugeGradient on every built tobacco.
            this.gaugeGradient = gradient;
            return this;
        }

        /** Particle type emitted from a lit hookah when this flavour is in the bowl. */
        public Builder hookahParticle(
                Supplier<? extends ParticleOptions> particle,
                float chance) {
            this.hookahParticle = particle;
            this.hookahParticleChance = chance;
            return this;
        }

        /**
         * Each call builds a new instance, but repeated builds share the same gradient array,
         * supplier and effects consumer.
         */
        public AddonTobacco build() { return new AddonTobacco(this); }
    }
}
