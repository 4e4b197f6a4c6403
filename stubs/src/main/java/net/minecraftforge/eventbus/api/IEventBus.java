// Stand-in for Forge 47, so that the mod builds and runs here.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Adds a listener for the event type its parameter names. */
    <T extends Event> void addListener(Consumer<T> consumer);

    /** Sends the event to every matching listener in order; true if it ended canceled. */
    boolean post(Event event);
}
