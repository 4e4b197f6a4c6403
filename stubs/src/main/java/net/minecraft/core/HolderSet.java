// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.core;

import java.util.List;

/** A fixed set of registry entries (a structure's allowed biomes). */
public final class HolderSet<T> {
    private final List<Holder<T>> contents;

    private HolderSet(List<Holder<T>> contents) {
        this.contents = contents;
    }

    /** direct */
    @SafeVarargs
    public static <T> HolderSet<T> of(Holder<T>... holders) {
        return new HolderSet<>(List.of(holders));
    }

    /** contains */
    public boolean m_203333_(Holder<T> holder) {
        return contents.contains(holder);
    }
}
