// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * The client's resources: each mod's assets/ on the class path. The game's own assets (the minecraft
 * namespace) ship with the game and are not here, so they are taken as present. Keeps what was read and
 * what was missing, which the game would log.
 */
public class ReloadableResourceManager implements ResourceProvider {
    private static final String GAME = "minecraft";
    private final Set<ResourceLocation> read = new LinkedHashSet<>();
    /** Each missing resource with what needed it. */
    public final List<String> missing = new ArrayList<>();

    @Override
    public InputStream open(ResourceLocation id) throws IOException {
        InputStream in = getClass().getClassLoader().getResourceAsStream("assets/" + id.m_135827_() + "/" + id.m_135815_());
        if (in == null) throw new FileNotFoundException(id.toString());
        read.add(id);
        return in;
    }

    /** Whether the file is there; a missing one is reported with its user. */
    public boolean check(ResourceLocation file, Object user) {
        if (file.m_135827_().equals(GAME)) return true;
        try (InputStream in = open(file)) {
            return true;
        } catch (IOException e) {
            missing.add(file + " (for " + user + ")");
            return false;
        }
    }

    /** The files read, counted by their folder (lang, blockstates, models, textures, particles, sounds, shaders). */
    public Map<String, Integer> counts() {
        Map<String, Integer> counts = new TreeMap<>();
        for (ResourceLocation id : read) counts.merge(id.m_135815_().split("/")[0], 1, Integer::sum);
        return counts;
    }

    /** The ids a registry holds outside the game's namespace: the mods' entries, whose assets are read here. */
    public static <T> List<ResourceLocation> modIds(ResourceKey<? extends Registry<T>> key) {
        Registry<T> registry = BuiltInRegistries.registry(key);
        List<ResourceLocation> ids = new ArrayList<>();
        for (T value : registry) {
            ResourceLocation id = registry.m_7981_(value);
            if (!id.m_135827_().equals(GAME)) ids.add(id);
        }
        return ids;
    }
}
