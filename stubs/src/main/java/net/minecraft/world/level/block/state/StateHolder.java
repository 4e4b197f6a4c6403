// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

/** One combination of property values of an owner; the other combinations come from its definition. */
public abstract class StateHolder<O, S extends StateHolder<O, S>> {
    protected final O owner;
    private final StateDefinition<O, S> definition;
    private final int index;

    @SuppressWarnings("unchecked")
    protected StateHolder(O owner, StateDefinition<O, ?> definition, int index) {
        this.owner = owner;
        this.definition = (StateDefinition<O, S>) definition;
        this.index = index;
    }

    /** getValue */
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        int slot = definition.slot(property);
        if (slot < 0) throw new IllegalArgumentException(owner + " has no property " + property);
        return property.values().get(definition.valueIndex(index, slot));
    }

    /** setValue: the state that differs from this one in that property only */
    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) {
        int slot = definition.slot(property);
        if (slot < 0) throw new IllegalArgumentException(owner + " has no property " + property);
        int v = property.values().indexOf(value);
        if (v < 0) throw new IllegalArgumentException(property + " has no value " + value);
        return definition.state(index + (v - definition.valueIndex(index, slot)) * definition.stride(slot));
    }

    /** hasProperty */
    public boolean m_61138_(Property<?> property) {
        return definition.slot(property) >= 0;
    }

    /** Property name -> value name, in definition order. */
    public Map<String, String> valueNames() {
        Map<String, String> out = new LinkedHashMap<>();
        for (Property<?> p : definition.properties()) out.put(p.name(), name(p));
        return out;
    }

    /** Host: the state with the named property at the named value, as NBT writes them. */
    public S withValueName(String property, String value) {
        for (Property<?> p : definition.properties())
            if (p.name().equals(property)) return withValueName(p, value);
        throw new IllegalArgumentException(owner + " has no property " + property);
    }

    private <T extends Comparable<T>> S withValueName(Property<T> p, String value) {
        for (T v : p.values())
            if (p.valueName(v).equals(value)) return m_61124_(p, v);
        throw new IllegalArgumentException(p + " has no value " + value);
    }

    private <T extends Comparable<T>> String name(Property<T> p) {
        return p.valueName(m_61143_(p));
    }
}
