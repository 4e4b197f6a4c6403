// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/** A level's game rules, each at its default until set. */
public class GameRules {
    /** RULE_DOMOBSPAWNING */
    public static final Key<BooleanValue> f_46134_ = new Key<>(() -> new BooleanValue(true));

    /** RandomTickSpeed, the random ticks per 4096 blocks each tick */
    public static final Key<IntegerValue> RANDOM_TICK_SPEED = new Key<>(() -> new IntegerValue(3));

    private final Map<Key<?>, Object> rules = new HashMap<>();

    /** getRule */
    @SuppressWarnings("unchecked")
    public <T> T rule(Key<T> key) {
        return (T) rules.computeIfAbsent(key, k -> key.factory.get());
    }

    /** getBoolean */
    public boolean m_46207_(Key<BooleanValue> key) {
        return rule(key).value;
    }

    public int getInt(Key<IntegerValue> key) {
        return rule(key).value;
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

    public static final class IntegerValue {
        private int value;

        IntegerValue(int value) {
            this.value = value;
        }

        /** A player's /gamerule: sets the rule's value. */
        public void set(int value) {
            this.value = value;
        }
    }
}
