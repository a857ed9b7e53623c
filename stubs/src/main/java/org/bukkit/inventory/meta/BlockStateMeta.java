package org.bukkit.inventory.meta;

import org.bukkit.block.BlockState;

/** Stand-in for Bukkit's BlockStateMeta: the block an item places, such as a shulker box with its contents. */
public interface BlockStateMeta extends ItemMeta {

    BlockState getBlockState();
}
