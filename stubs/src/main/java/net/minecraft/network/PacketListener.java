// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.network;

/** The receiving end of one side's packets. */
public interface PacketListener {
}
