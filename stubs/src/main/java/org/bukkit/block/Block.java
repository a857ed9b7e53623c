package org.bukkit.block;

/** Stand-in for Bukkit's Block: a block in the world and its state. */
public interface Block {

    BlockState getState();
}
