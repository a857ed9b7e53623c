package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** Stand-in for Bukkit's InventoryClickEvent: a click on a slot holding the current item. */
public class InventoryClickEvent extends InventoryInteractEvent {

    private final ClickType click;
    private final ItemStack currentItem;

    public InventoryClickEvent(InventoryView view, ClickType click, ItemStack currentItem) {
        super(view);
        this.click = click;
        this.currentItem = currentItem;
    }

    public ClickType getClick() {
        return click;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }
}
