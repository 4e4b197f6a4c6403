// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

/** Plays nothing; remembers every sound it was asked to play, in order. */
public class SoundManager {
    private final List<SoundInstance> played = new ArrayList<>();

    public void m_120367_(SoundInstance sound) {
        played.add(sound);
    }

    /** Host: the sounds played so far. */
    public List<SoundInstance> played() {
        return played;
    }
}
