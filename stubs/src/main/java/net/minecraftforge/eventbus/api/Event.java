// Stand-in for Forge 47, so that the mod builds and runs here.
package net.minecraftforge.eventbus.api;

/** Base of all events: may be canceled (if @Cancelable). */
public class Event {
    private boolean canceled;

    public boolean isCancelable() {
        return getClass().isAnnotationPresent(Cancelable.class);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable())
            throw new UnsupportedOperationException(getClass().getSimpleName() + " can't be cancelled");
        canceled = cancel;
    }
}
