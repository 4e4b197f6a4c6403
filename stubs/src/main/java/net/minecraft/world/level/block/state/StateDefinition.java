// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

/**
 * Every combination of an owner's property values. State i holds, for property k, the value
 * (i / stride[k]) % size[k]; states are made on first use and then kept, so each combination
 * is one object.
 */
public class StateDefinition<O, S extends StateHolder<O, S>> {
    private final O owner;
    private final List<Property<?>> properties;
    private final int[] strides;
    private final Object[] states;
    private final Factory<O, S> factory;

    private StateDefinition(O owner, List<Property<?>> properties, Factory<O, S> factory) {
        this.owner = owner;
        this.properties = List.copyOf(properties);
        this.factory = factory;
        this.strides = new int[properties.size()];
        int n = 1;
        for (int k = 0; k < strides.length; k++) {
            strides[k] = n;
            n *= properties.get(k).values().size();
        }
        this.states = new Object[n];
    }

    /** any: the first state, every property at its first value */
    public S m_61090_() {
        return state(0);
    }

    public List<Property<?>> properties() {
        return properties;
    }

    int slot(Property<?> property) {
        return properties.indexOf(property);
    }

    int valueIndex(int state, int slot) {
        return state / strides[slot] % properties.get(slot).values().size();
    }

    int stride(int slot) {
        return strides[slot];
    }

    @SuppressWarnings("unchecked")
    synchronized S state(int index) {
        if (states[index] == null) states[index] = factory.create(owner, this, index);
        return (S) states[index];
    }

    public interface Factory<O, S> {
        S create(O owner, StateDefinition<O, ?> definition, int index);
    }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        /** add */
        public Builder<O, S> m_61104_(Property<?>... added) {
            for (Property<?> p : added) {
                if (properties.containsKey(p.name())) throw new IllegalArgumentException(owner + " has property " + p.name() + " twice");
                if (p.values().size() < 2) throw new IllegalArgumentException(p + " needs at least two values");
                properties.put(p.name(), p);
            }
            return this;
        }

        public StateDefinition<O, S> create(Factory<O, S> factory) {
            return new StateDefinition<>(owner, new ArrayList<>(properties.values()), factory);
        }
    }
}
