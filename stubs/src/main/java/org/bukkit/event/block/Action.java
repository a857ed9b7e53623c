package org.bukkit.event.block;

/** Stand-in for Bukkit's interaction actions. */
public enum Action {
    LEFT_CLICK_BLOCK,
    RIGHT_CLICK_BLOCK
}
