// Stand-in for Forge 47, so that the mod builds and runs here.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    /** What a packet handler learns about the packet: where it went and who sent it. */
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;

        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        public NetworkDirection getDirection() {
            return direction;
        }

        /** The sending player on the server side; null on the client. */
        public ServerPlayer getSender() {
            return sender;
        }

        /** Forge only warns about packets left unhandled; nothing here reads the flag. */
        public void setPacketHandled(boolean handled) {
        }
    }
}
