// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** The client's copy of a level: its particles go to the particle engine, its time runs with the client ticks. */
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

    /** Host: one client tick of the level's clock and its entities. */
    public void tick() {
        gameTime++;
        tickEntities();
    }
}
