package org.bukkit.block;

/** Stand-in for Bukkit's ShulkerBox. */
public interface ShulkerBox extends Container {
}
