// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    @Nullable private final Entity directEntity;
    @Nullable private final Entity causingEntity;

    /** directEntity is what hit (an arrow), causingEntity who is to blame (its shooter). */
    public DamageSource(ResourceKey<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    @Nullable
    public Entity m_7639_() { // getEntity
        return causingEntity;
    }

    @Nullable
    public Entity m_7640_() { // getDirectEntity
        return directEntity;
    }

    public boolean m_276093_(ResourceKey<DamageType> key) { // is
        return type == key;
    }

    public boolean m_269533_(TagKey<DamageType> tag) { // is(tag)
        return DamageTypes.tagged(tag, type);
    }
}
