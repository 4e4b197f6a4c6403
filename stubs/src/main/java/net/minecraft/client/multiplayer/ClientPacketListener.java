// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ServerboundPlayerCommandPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraftforge.network.LocalConnection;

/** The client's end of the connection to the integrated server of this JVM. */
public class ClientPacketListener implements ClientGamePacketListener {
    private final RandomSource random = RandomSource.m_216327_();

    /** Sends the packet; the server handles it for the joined player as the game's server does. */
    public void m_104955_(Packet<?> packet) {
        ServerPlayer player = LocalConnection.player();
        if (player == null) return;
        if (packet instanceof ServerboundPlayerCommandPacket command
                && command.action() == ServerboundPlayerCommandPacket.Action.START_FALL_FLYING) {
            player.m_36319_();
        }
    }

    /**
     * Host (the server's particles packet): count 0 makes one particle whose velocity is the offset times
     * the speed; else that many, spread by the offsets, each with a velocity of the speed at random.
     */
    public void handleParticles(ParticleOptions particle, double x, double y, double z, int count,
                                double dx, double dy, double dz, double speed) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (count == 0) {
            level.m_7106_(particle, x, y, z, speed * dx, speed * dy, speed * dz);
            return;
        }
        for (int i = 0; i < count; i++) {
            level.m_7106_(particle, x + random.nextGaussian() * dx, y + random.nextGaussian() * dy, z + random.nextGaussian() * dz,
                    random.nextGaussian() * speed, random.nextGaussian() * speed, random.nextGaussian() * speed);
        }
    }
}
