// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * The client's copy of a level: its particles go to the particle engine, its sounds to the sound manager,
 * its time runs with the client ticks.
 */
public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    @Override
    public List<AbstractClientPlayer> m_6907_() {
        return m_6443_(AbstractClientPlayer.class, null, p -> true);
    }

    /** Made by the provider registered for the particle's type; a type without one adds nothing. */
    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        Minecraft.m_91087_().f_91061_.createParticle(this, particle, x, y, z, dx, dy, dz);
    }

    /** playSound: heard here when this client's own player plays it; the server sends the others' sounds. */
    @Override
    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (player != null && player == Minecraft.m_91087_().f_91074_) m_7785_(x, y, z, sound, source, volume, pitch, false);
    }

    /** playLocalSound: kept in sounds and handed to the sound manager */
    @Override
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
        super.m_6263_(null, x, y, z, sound, source, volume, pitch);
        Minecraft.m_91087_().m_91106_().m_120367_(new SimpleSoundInstance(sound.m_11660_(), source, volume, pitch,
                f_46441_, false, 0, SoundInstance.Attenuation.LINEAR, x, y, z, false));
    }

    /** Host: one client tick of the level's clock and its entities. */
    public void tick() {
        gameTime++;
        tickEntities();
    }
}
