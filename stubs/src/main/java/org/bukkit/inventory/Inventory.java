package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.event.inventory.InventoryType;

/** Stand-in for Bukkit's Inventory: a type, a holder and a fixed number of slots. */
public class Inventory {

    private final InventoryHolder holder;
    private final InventoryType type;
    private final ItemStack[] contents;

    public Inventory(InventoryHolder holder, InventoryType type, int size) {
        this.holder = holder;
        this.type = type;
        this.contents = new ItemStack[size];
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public InventoryType getType() {
        return type;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void setContents(ItemStack[] items) {
        Arrays.fill(contents, null);
        // An array longer than the inventory throws ArrayIndexOutOfBoundsException here, where
        // Bukkit throws IllegalArgumentException.
        System.arraycopy(items, 0, contents, 0, items.length);
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }
}
