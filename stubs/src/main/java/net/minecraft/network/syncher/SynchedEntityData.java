// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

/**
 * An entity's synced fields, keyed by accessor id. Ids are numbered per class hierarchy: a class's
 * first id follows the last id of its nearest superclass that defined any.
 */
public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ENTITY_ID_POOL = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** defineId */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        int id = 0;
        if (ENTITY_ID_POOL.containsKey(clazz)) id = ENTITY_ID_POOL.get(clazz) + 1;
        else for (Class<?> c = clazz; c != Entity.class && c != null; ) {
            c = c.getSuperclass();
            if (ENTITY_ID_POOL.containsKey(c)) {
                id = ENTITY_ID_POOL.get(c) + 1;
                break;
            }
        }
        ENTITY_ID_POOL.put(clazz, id);
        return serializer.accessor(id);
    }

    /** define */
    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) {
        int id = accessor.id();
        if (values.containsKey(id)) throw new IllegalArgumentException("value " + id + " defined twice");
        values.put(id, value);
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> accessor) {
        if (!values.containsKey(accessor.id()))
            throw new IllegalStateException(entity.getClass().getSimpleName() + " defines no value " + accessor.id());
        return (T) values.get(accessor.id());
    }

    /** set */
    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) {
        if (!Objects.equals(m_135370_(accessor), value)) values.put(accessor.id(), value);
    }

    /** Host sync: takes over the values of the same entity's data on the other side (stacks as copies). */
    public void copyFrom(SynchedEntityData other) {
        other.values.forEach((id, v) -> {
            if (values.containsKey(id)) values.put(id, v instanceof ItemStack stack ? stack.m_41777_() : v);
        });
    }
}
