// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

/** Plays nothing. */
public class SoundManager {
    public void m_120367_(SoundInstance sound) {
    }
}
