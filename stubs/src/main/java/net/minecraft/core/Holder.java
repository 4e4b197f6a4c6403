// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.core;

import java.util.Objects;

import net.minecraft.resources.ResourceKey;

/** A registry entry seen through its key. */
public interface Holder<T> {
    T value();

    /** is(key) */
    boolean m_203565_(ResourceKey<T> key);

    /** A holder of a registered value, equal to any other holder of the same key and value. */
    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T value() {
            return value;
        }

        @Override
        public boolean m_203565_(ResourceKey<T> key) {
            return this.key == key;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Reference<?> r && r.key == key && r.value == value;
        }

        @Override
        public int hashCode() {
            return Objects.hash(key, value);
        }
    }
}
