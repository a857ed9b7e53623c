package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;

/** Stand-in for Bukkit's InventoryDragEvent: items dragged across the open view. */
public class InventoryDragEvent extends InventoryInteractEvent {

    public InventoryDragEvent(InventoryView view) {
        super(view);
    }
}
