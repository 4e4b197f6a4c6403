// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/** One sound to play: which, and where (nothing is played here). */
public class SimpleSoundInstance implements SoundInstance {
    public final ResourceLocation location;
    public final double x, y, z;

    public SimpleSoundInstance(ResourceLocation location, SoundSource source, float volume, float pitch, RandomSource random,
                               boolean looping, int delay, SoundInstance.Attenuation attenuation,
                               double x, double y, double z, boolean relative) {
        this.location = location;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** A menu sound: master channel, volume 0.25, not placed in the world. */
    public static SimpleSoundInstance m_263171_(Holder<SoundEvent> sound, float pitch) {
        return new SimpleSoundInstance(sound.value().m_11660_(), SoundSource.MASTER, 0.25F, pitch,
                RandomSource.m_216327_(), false, 0, SoundInstance.Attenuation.NONE, 0.0, 0.0, 0.0, true);
    }
}
