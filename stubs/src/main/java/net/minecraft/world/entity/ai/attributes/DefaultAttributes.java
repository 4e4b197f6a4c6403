// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.player.Player;

/** Each living entity type's attributes: vanilla's own, and those put through Forge's EntityAttributeCreationEvent. */
public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> VANILLA = Map.of(
            EntityType.f_20553_, Cat.createAttributes().m_22265_(),
            EntityType.PLAYER, Player.createAttributes().m_22265_());
    /** The map the loader hands to Forge's EntityAttributeCreationEvent. */
    public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> FORGE = new HashMap<>();

    /** A type nobody gave attributes gets the plain living ones. */
    public static AttributeSupplier getSupplier(EntityType<?> type) {
        AttributeSupplier s = FORGE.containsKey(type) ? FORGE.get(type) : VANILLA.get(type);
        return s != null ? s : LivingEntity.createLivingAttributes().m_22265_();
    }
}
