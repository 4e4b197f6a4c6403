// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/** A level's game rules, each at its default (nothing here sets one). */
public class GameRules {
    /** RULE_DOMOBSPAWNING */
    public static final Key<BooleanValue> f_46134_ = new Key<>(() -> new BooleanValue(true));

    private final Map<Key<?>, Object> rules = new HashMap<>();

    /** getRule */
    @SuppressWarnings("unchecked")
    public <T> T m_46170_(Key<T> key) {
        return (T) rules.computeIfAbsent(key, k -> key.factory.get());
    }

    /** getBoolean */
    public boolean m_46207_(Key<BooleanValue> key) {
        return m_46170_(key).value;
    }

    public static final class Key<T> {
        private final Supplier<T> factory;

        Key(Supplier<T> factory) {
            this.factory = factory;
        }
    }

    public static final class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }
    }
}
