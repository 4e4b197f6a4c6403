// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.nbt;

/** A number tag; the typed getters of CompoundTag convert between number types. */
public abstract class NumericTag implements Tag {
    public abstract long asLong();

    public abstract double asDouble();

    @Override
    public NumericTag copy() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NumericTag) o).asDouble() == asDouble();
    }

    @Override
    public int hashCode() {
        return Double.hashCode(asDouble());
    }

    @Override
    public String toString() {
        return m_7916_();
    }
}
