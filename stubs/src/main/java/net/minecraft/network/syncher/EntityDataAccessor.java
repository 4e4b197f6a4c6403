// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.network.syncher;

/** The id and kind of one synced entity field. */
public class EntityDataAccessor<T> {
    private final int id;

    public EntityDataAccessor(int id) {
        this.id = id;
    }

    public int id() {
        return id;
    }

    @Override
    public String toString() {
        return "<entity data: " + id + ">";
    }
}
