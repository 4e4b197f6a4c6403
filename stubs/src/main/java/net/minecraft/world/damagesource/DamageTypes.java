// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.damagesource;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;

public final class DamageTypes {
    public static final ResourceKey<DamageType> f_268739_ = key("arrow"); // ARROW
    public static final ResourceKey<DamageType> FALL = key("fall");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");

    /** Vanilla's damage type tags the mod asks about, by the types' ids. */
    private static final Map<TagKey<DamageType>, Set<String>> TAGS = Map.of(
            DamageTypeTags.f_268745_, Set.of("in_fire", "on_fire", "lava", "hot_floor", "fireball", "unattributed_fireball"),
            DamageTypeTags.f_268738_, Set.of("out_of_world", "generic_kill"));

    /**
     * Tags are fixed here, where the game loads them from data, so unlisted tags contain nothing.
     */
    static boolean tagged(TagKey<DamageType> tag, ResourceKey<DamageType> type) {
        return TAGS.getOrDefault(tag, Set.of()).contains(type.location().m_135815_());
    }

    private static ResourceKey<DamageType> key(String id) {
        return ResourceKey.m_135785_(Registries.DAMAGE_TYPE, new ResourceLocation("minecraft", id));
    }
}
