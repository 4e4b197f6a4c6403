// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.sounds;

import com.google.gson.JsonElement;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ReloadableResourceManager;

/** Plays nothing, but keeps what it was given to play. */
public class SoundManager {
    public final List<SoundInstance> played = new ArrayList<>();

    /** play */
    public void m_120367_(SoundInstance sound) {
        played.add(sound);
    }

    /**
     * Host (resource load): reads each namespace's sounds.json. A sound file it names that is not there,
     * and a registered sound event it lacks, are reported.
     */
    public void load(ReloadableResourceManager resources, Set<String> namespaces) throws IOException {
        Set<ResourceLocation> events = new HashSet<>();
        for (String namespace : namespaces) {
            try {
                for (Map.Entry<String, JsonElement> event : resources.json(new ResourceLocation(namespace, "sounds.json")).entrySet()) {
                    events.add(new ResourceLocation(namespace, event.getKey()));
                    for (JsonElement sound : event.getValue().getAsJsonObject().getAsJsonArray("sounds")) {
                        ResourceLocation name = new ResourceLocation(sound.isJsonObject()
                                ? sound.getAsJsonObject().get("name").getAsString() : sound.getAsString());
                        resources.check(new ResourceLocation(name.m_135827_(), "sounds/" + name.m_135815_() + ".ogg"), event.getKey());
                    }
                }
            } catch (FileNotFoundException e) {
                // a namespace without sounds.json has no sounds
            }
        }
        for (ResourceLocation event : ReloadableResourceManager.modIds(Registries.f_256840_))
            if (!events.contains(event)) resources.missing.add("sounds.json entry " + event);
    }
}
