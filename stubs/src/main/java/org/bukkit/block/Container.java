package org.bukkit.block;

import org.bukkit.inventory.InventoryHolder;

/** Stand-in for Bukkit's Container: a block state with an inventory, such as a chest. */
public interface Container extends BlockState, InventoryHolder {
}
