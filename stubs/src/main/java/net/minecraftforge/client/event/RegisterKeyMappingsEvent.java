// Stand-in for Forge 47, so that the mod builds and runs here.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

/** Mods add their key bindings; no keyboard drives them here. */
public class RegisterKeyMappingsEvent extends Event {
    public void register(KeyMapping key) {
    }
}
