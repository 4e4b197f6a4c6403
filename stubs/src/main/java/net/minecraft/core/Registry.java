// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * A registry: id -> value and value -> id, in registration order. A defaulted registry (blocks,
 * items) answers unknown ids and values with its default entry, as the game's does.
 */
public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> idOf = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    /** Adds an entry; an id may be used once. */
    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException(id + " registered twice in " + key);
        byId.put(id, value);
        idOf.put(value, id);
        return value;
    }

    /** getKey: the id of a value */
    public ResourceLocation m_7981_(T value) {
        ResourceLocation id = idOf.get(value);
        return id != null ? id : defaultId;
    }

    /** get: the value under an id */
    public T m_7745_(ResourceLocation id) {
        T value = byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    /** getHolderOrThrow */
    public Holder.Reference<T> m_246971_(ResourceKey<T> entry) {
        T value = byId.get(entry.location());
        if (value == null) throw new IllegalStateException("nothing in " + key + " is " + entry);
        return new Holder.Reference<>(entry, value);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
