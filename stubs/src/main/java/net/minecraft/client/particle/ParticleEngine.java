// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ReloadableResourceManager;
import net.minecraft.util.RandomSource;

/** Keeps the providers per particle type and the live particles, which it ticks and removes when dead. */
public class ParticleEngine {
    private final TextureAtlas atlas = new TextureAtlas();
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final Map<ResourceLocation, MutableSpriteSet> spriteSets = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    // Particles added while ticking join after the tick, as in the game.
    private final List<Particle> toAdd = new ArrayList<>();

    public ParticleEngine(TextureManager textures) {
        textures.register(TextureAtlas.f_118260_, atlas);
        // The game's own particle types get a plain particle: their looks are the game's art, not rebuilt here.
        ParticleProvider<ParticleOptions> plain = PlainParticle::new;
        for (Field field : ParticleTypes.class.getFields()) {
            try {
                providers.put((ParticleType<?>) field.get(null), plain);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Host: the live particles, as the client would draw them. */
    public List<Particle> particles() {
        return particles;
    }

    /** Host (Forge's RegisterParticleProvidersEvent): the provider gets the type's sprite set, filled at resource load. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        MutableSpriteSet sprites = new MutableSpriteSet(new ArrayList<>());
        spriteSets.put(BuiltInRegistries.PARTICLE_TYPE.m_7981_(type), sprites);
        providers.put(type, registration.create(sprites));
    }

    /**
     * Host (resource load): each sprite set gets the sprites its particles/&lt;id&gt;.json lists, and the atlas
     * holds those alone. A missing description or sprite fails (FileNotFoundException), as in the game.
     */
    public void load(ReloadableResourceManager resources) throws IOException {
        atlas.clear(resources);
        for (Map.Entry<ResourceLocation, MutableSpriteSet> set : spriteSets.entrySet()) {
            ResourceLocation id = set.getKey();
            set.getValue().sprites.clear();
            for (JsonElement texture : resources.json(new ResourceLocation(id.m_135827_(), "particles/" + id.m_135815_() + ".json")).getAsJsonArray("textures")) {
                ResourceLocation sprite = new ResourceLocation(texture.getAsString());
                resources.open(new ResourceLocation(sprite.m_135827_(), "textures/particle/" + sprite.m_135815_() + ".png")).close();
                set.getValue().sprites.add(atlas.stitch(sprite));
            }
        }
    }

    /** Host: what ClientLevel.addParticle does; null when the type has no provider. */
    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle createParticle(ClientLevel level, T options,
            double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.type());
        if (provider == null) return null;
        Particle particle = provider.m_6966_(options, level, x, y, z, xd, yd, zd);
        if (particle != null) m_107344_(particle);
        return particle;
    }

    public void m_107344_(Particle particle) {
        toAdd.add(particle);
    }

    /** Host: ticks every particle, drops the dead ones, then lets in those added meanwhile. */
    public void tick() {
        for (Particle particle : particles) {
            particle.m_5989_();
        }
        particles.removeIf(p -> !p.m_107276_());
        particles.addAll(toAdd);
        toAdd.clear();
    }

    /**
     * Host: every particle writes its quads, as the game batches them: the translucent sheet's into one draw on
     * the particle atlas (with the game's particle shader, not modelled here), then the custom ones, which draw
     * themselves.
     */
    public void render(Camera camera, float partialTick) {
        BufferBuilder builder = Tesselator.m_85913_().m_85915_();
        List<Particle> sheet = particles.stream().filter(p -> p.m_7556_() == ParticleRenderType.f_107431_).toList();
        if (!sheet.isEmpty()) {
            RenderSystem.setShaderTexture(0, TextureAtlas.f_118260_);
            builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
            for (Particle particle : sheet) particle.m_5744_(builder, camera, partialTick);
            RenderSystem.draw(null, builder.end());
        }
        for (Particle particle : particles) {
            if (particle.m_7556_() != ParticleRenderType.f_107431_) particle.m_5744_(builder, camera, partialTick);
        }
    }

    /** A particle of one of the game's own types: it moves and ages, and keeps its options. */
    public static final class PlainParticle extends Particle {
        public final ParticleOptions options;

        PlainParticle(ParticleOptions options, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            super(level, x, y, z, xd, yd, zd);
            this.options = options;
        }

        @Override
        public void m_5744_(VertexConsumer buffer, Camera camera, float partialTick) {
        }

        @Override
        public ParticleRenderType m_7556_() {
            return ParticleRenderType.f_107431_;
        }
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    static final class MutableSpriteSet implements SpriteSet {
        private final List<TextureAtlasSprite> sprites;

        MutableSpriteSet(List<TextureAtlasSprite> sprites) {
            this.sprites = sprites;
        }

        @Override
        public TextureAtlasSprite m_5819_(int age, int lifetime) {
            return sprites.get(age * (sprites.size() - 1) / lifetime);
        }

        @Override
        public TextureAtlasSprite pick(RandomSource random) {
            return sprites.get(random.m_188503_(sprites.size()));
        }
    }
}
