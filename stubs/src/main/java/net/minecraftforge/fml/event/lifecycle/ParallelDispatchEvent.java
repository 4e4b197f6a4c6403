// Stand-in for Forge 47, so that the mod builds and runs here.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

/** A setup event whose listeners queue work for the main thread. */
public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();
    private final CompletableFuture<Void> done = new CompletableFuture<>();

    public CompletableFuture<Void> enqueueWork(Runnable r) {
        work.add(r);
        return done;
    }

    /** Host: runs the queued work in order, after the event was posted. */
    public void runEnqueuedWork() {
        for (Runnable r : work) r.run();
        done.complete(null);
    }
}
