// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

/** A player action sent by the client (here: starting to glide). */
public class ServerboundPlayerCommandPacket implements Packet<ServerGamePacketListener> {
    private final Action action;

    public ServerboundPlayerCommandPacket(Entity entity, Action action) {
        this.action = action;
    }

    public Action action() {
        return action;
    }

    public enum Action {
        START_FALL_FLYING
    }
}
