// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.locale;

import com.google.gson.JsonElement;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

/** The language in use (en_us): the texts that translatable text resolves to. */
public final class Language {
    private static final Map<String, String> TEXTS = new HashMap<>();

    private Language() {}

    /** Host (resource load): adds the namespace's lang/en_us.json; a namespace without one adds nothing. */
    public static void load(ResourceProvider resources, String namespace) throws IOException {
        try {
            for (Map.Entry<String, JsonElement> e : resources.json(new ResourceLocation(namespace, "lang/en_us.json")).entrySet())
                TEXTS.put(e.getKey(), e.getValue().getAsString());
        } catch (FileNotFoundException e) {
            // the game skips a namespace without this language
        }
    }

    /** The key's text, or the key itself when the language lacks it. */
    public static String get(String key) {
        return TEXTS.getOrDefault(key, key);
    }
}
