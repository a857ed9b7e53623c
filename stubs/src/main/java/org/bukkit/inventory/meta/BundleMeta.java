package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.inventory.ItemStack;

/** Stand-in for Bukkit's BundleMeta: the items in a bundle, in order. */
public interface BundleMeta extends ItemMeta {

    List<ItemStack> getItems();
}
