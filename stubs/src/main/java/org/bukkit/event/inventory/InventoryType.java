package org.bukkit.event.inventory;

/** Stand-in for Bukkit's inventory types. */
public enum InventoryType {
    CHEST,
    CRAFTING,
    ENDER_CHEST,
    PLAYER,
    SHULKER_BOX
}
