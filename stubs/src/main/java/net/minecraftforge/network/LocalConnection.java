// Stand-in for Forge 47, so that the mod builds and runs here.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

/**
 * Host hook: the link between this JVM's client and the integrated server. The host sets the
 * server player the local client plays as when it joins. Packets the
 * client sends arrive with this player as sender; packets sent to this player reach the client.
 */
public final class LocalConnection {
    private static ServerPlayer player;

    private LocalConnection() {}

    public static void connect(ServerPlayer serverPlayer) {
        player = serverPlayer;
    }

    /** The server player the local client plays as, or null when none joined. */
    public static ServerPlayer player() {
        return player;
    }
}
