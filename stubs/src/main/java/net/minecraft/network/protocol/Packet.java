// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

/** A message for the listener type T. */
public interface Packet<T extends PacketListener> {
}
