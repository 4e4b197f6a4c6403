// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

/** The client's side of the game connection. */
public interface ClientGamePacketListener extends PacketListener {
}
