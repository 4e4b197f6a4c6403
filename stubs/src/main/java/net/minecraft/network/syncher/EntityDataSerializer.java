// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.network.syncher;

/** The kind of value a synced entity field holds. */
public interface EntityDataSerializer<T> {
    default EntityDataAccessor<T> accessor(int id) {
        return new EntityDataAccessor<>(id);
    }
}
