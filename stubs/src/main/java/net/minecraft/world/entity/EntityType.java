// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/** A kind of entity: its factory and size. Vanilla's own types register under minecraft ids. */
public class EntityType<T extends Entity> {
    public static final EntityType<Cat> f_20553_ = register("cat", Builder.<Cat>m_20704_(Cat::new, MobCategory.CREATURE).m_20699_(0.6F, 0.7F)); // CAT
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>m_20704_((t, l) -> null, MobCategory.MISC).m_20699_(0.6F, 1.8F));
    public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<Arrow> ARROW = register("arrow", Builder.<Arrow>m_20704_(Arrow::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));
    public static final EntityType<Skeleton> SKELETON = register("skeleton", Builder.<Skeleton>m_20704_(Skeleton::new, MobCategory.MISC).m_20699_(0.6F, 1.99F));
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb", Builder.<ExperienceOrb>m_20704_(ExperienceOrb::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));

    static {
        register("block_display", Builder.<Display>m_20704_(Display::new, MobCategory.MISC).m_20699_(0.0F, 0.0F));
        register("text_display", Builder.<Display>m_20704_(Display::new, MobCategory.MISC).m_20699_(0.0F, 0.0F));
    }

    private final EntityFactory<T> factory;
    final float width;
    final float height;

    private EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String id, Builder<T> builder) {
        return registry().register(new ResourceLocation("minecraft", id), builder.m_20712_(id));
    }

    private static Registry<EntityType<?>> registry() {
        return BuiltInRegistries.registry(Registries.f_256939_);
    }

    /** create: a new entity of this type in the level, not yet added to it. */
    @Nullable
    public T m_20615_(Level level) {
        return factory.create(this, level);
    }

    /** spawn: creates the entity at the block's centre, facing a random way, settles its spawn and adds it to the level. */
    @Nullable
    public T m_262496_(ServerLevel level, BlockPos pos, MobSpawnType reason) {
        T entity = m_20615_(level);
        if (entity == null) return null;
        entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        if (entity instanceof Mob mob) mob.finalizeSpawn(reason);
        level.m_7967_(entity);
        return entity;
    }

    /** The box an entity of this type has standing at the point. */
    public AABB boxAt(double x, double y, double z) {
        double w = width / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + height, z + w);
    }

    /** getDescription: "entity.namespace.path" of the type's registry id. */
    public Component m_20676_() {
        ResourceLocation id = registry().m_7981_(this);
        return Component.m_237115_(id == null ? "entity.unregistered_sadface" : "entity." + id.m_135827_() + "." + id.m_135815_());
    }

    /**
     * loadEntityRecursive: makes the entity of the tag's "id", loads the tag into it and passes it
     * through the function. Null for an unknown id. (Passengers are not read.)
     */
    @Nullable
    public static Entity m_20645_(CompoundTag tag, Level level, Function<Entity, Entity> onLoad) {
        EntityType<?> type = registry().m_7745_(new ResourceLocation(tag.m_128461_("id")));
        Entity entity = type == null ? null : type.m_20615_(level);
        if (entity == null) return null;
        entity.load(tag);
        return onLoad.apply(entity);
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /** of; the spawn category plays no part here. */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> m_20699_(float width, float height) { // sized
            this.width = width;
            this.height = height;
            return this;
        }

        /** noSave: entities are not saved to chunks here anyway. */
        public Builder<T> m_20716_() {
            return this;
        }

        /** fireImmune: there is no fire damage here. */
        public Builder<T> m_20698_() {
            return this;
        }

        /** clientTrackingRange: the client sees every entity here. */
        public Builder<T> m_20702_(int range) {
            return this;
        }

        public EntityType<T> m_20712_(String id) { // build
            return new EntityType<>(factory, width, height);
        }
    }
}
