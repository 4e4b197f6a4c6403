// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
    ResourceLocation getLocation();

    SoundSource getSource();

    float getVolume();

    float getPitch();

    enum Attenuation {
        NONE, LINEAR
    }
}
