// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ServerboundPlayerCommandPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.LocalConnection;

/** The client's end of the connection to the integrated server of this JVM. */
public class ClientPacketListener implements ClientGamePacketListener {
    /** Sends the packet; the server handles it for the joined player as the game's server does. */
    public void m_104955_(Packet<?> packet) {
        ServerPlayer player = LocalConnection.player();
        if (player == null) return;
        if (packet instanceof ServerboundPlayerCommandPacket command
                && command.action() == ServerboundPlayerCommandPacket.Action.START_FALL_FLYING) {
            player.m_36319_();
        }
    }
}
