// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

/** The game's particle types the mod uses, registered under their minecraft ids. */
public final class ParticleTypes {
    private ParticleTypes() {}

    /** flame */
    public static final SimpleParticleType f_123744_ = register("flame", new SimpleParticleType(false));
    /** soul_fire_flame */
    public static final SimpleParticleType f_123745_ = register("soul_fire_flame", new SimpleParticleType(false));
    /** soul */
    public static final SimpleParticleType f_123746_ = register("soul", new SimpleParticleType(false));
    /** happy_villager */
    public static final SimpleParticleType f_123748_ = register("happy_villager", new SimpleParticleType(false));
    /** heart */
    public static final SimpleParticleType f_123750_ = register("heart", new SimpleParticleType(false));
    /** poof */
    public static final SimpleParticleType f_123759_ = register("poof", new SimpleParticleType(true));
    /** portal */
    public static final SimpleParticleType f_123760_ = register("portal", new SimpleParticleType(false));
    /** smoke */
    public static final SimpleParticleType f_123762_ = register("smoke", new SimpleParticleType(false));
    /** witch */
    public static final SimpleParticleType f_123771_ = register("witch", new SimpleParticleType(false));
    /** campfire_cosy_smoke */
    public static final SimpleParticleType f_123777_ = register("campfire_cosy_smoke", new SimpleParticleType(true));
    /** reverse_portal */
    public static final SimpleParticleType f_123789_ = register("reverse_portal", new SimpleParticleType(false));
    /** cloud */
    public static final SimpleParticleType f_123796_ = register("cloud", new SimpleParticleType(false));
    /** snowflake */
    public static final SimpleParticleType f_175821_ = register("snowflake", new SimpleParticleType(false));
    /** wax_on */
    public static final SimpleParticleType f_175828_ = register("wax_on", new SimpleParticleType(true));
    /** electric_spark */
    public static final SimpleParticleType f_175830_ = register("electric_spark", new SimpleParticleType(true));
    /** small_flame */
    public static final SimpleParticleType f_175834_ = register("small_flame", new SimpleParticleType(false));
    /**
     * The game's dust type carries an options codec and deserializer, and this one is made without
     * them, so dust options cannot be read back here.
     */
    public static final ParticleType<DustParticleOptions> DUST = register("dust", new ParticleType<>(false));
    /** falling_dust */
    public static final ParticleType<BlockParticleOption> f_123814_ = register("falling_dust", new ParticleType<>(false));

    private static <T extends ParticleType<?>> T register(String name, T type) {
        // The particle registry gets only the types listed here, registered when this class first
        // loads. The game's registry holds every one of its particle types.
        return BuiltInRegistries.registry(Registries.f_256890_).register(new ResourceLocation("minecraft", name), type);
    }
}
