package org.bukkit.event;

/**
 * Stand-in for Bukkit's Event: what the stand-in PluginManager hands to @EventHandler methods. It keeps the
 * cancelled flag for the events that implement Cancellable.
 */
public abstract class Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
