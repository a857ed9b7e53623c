package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.ShulkerBox;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.BundleMeta;
import org.bukkit.inventory.meta.ItemMeta;

/** Stand-in for Bukkit's ItemStack: a shulker box's meta holds its 27-slot inventory, a bundle's its items. */
public class ItemStack {

    private final Material type;
    private final ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
        if (type.name().contains("SHULKER_BOX")) {
            Inventory contents = new Inventory(null, InventoryType.SHULKER_BOX, 27);
            ShulkerBox box = () -> contents;
            meta = (BlockStateMeta) () -> box;
        } else if (type == Material.BUNDLE) {
            List<ItemStack> items = new ArrayList<>();
            meta = (BundleMeta) () -> items;
        } else {
            meta = new ItemMeta() { };
        }
    }

    public Material getType() {
        return type;
    }

    public ItemMeta getItemMeta() {
        // Returns the same meta on each call, so edits stick without setItemMeta, unlike Bukkit,
        // which returns a copy.
        return meta;
    }
}
