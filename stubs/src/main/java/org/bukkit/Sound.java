package org.bukkit;

/** Stand-in for Bukkit's sounds: the ones the plug-in plays. */
public enum Sound {
    BLOCK_ANVIL_BREAK,
    BLOCK_NOTE_BLOCK_CHIME,
    ENTITY_PLAYER_LEVELUP
}
