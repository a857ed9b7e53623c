package org.bukkit.inventory.meta;

/** Stand-in for Bukkit's ItemMeta. */
public interface ItemMeta {
}
