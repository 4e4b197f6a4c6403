// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.item.alchemy;

import java.util.HashMap;
import java.util.Map;

/** A potion type, known by its name ("water"). */
public class Potion {
    private static final Map<String, Potion> BY_NAME = new HashMap<>();
    private final String name;

    public Potion(String name) {
        this.name = name;
        BY_NAME.put(name, this);
    }

    public String name() {
        return name;
    }

    /** The potion of that name, or the empty potion. */
    public static Potion byName(String name) {
        Potion potion = BY_NAME.get(name.startsWith("minecraft:") ? name.substring(10) : name);
        return potion == null ? Potions.EMPTY : potion;
    }
}
