package org.bukkit;

/** Stand-in for Bukkit's materials: the containers the plug-in previews and one plain item. */
public enum Material {
    BUNDLE,
    DIAMOND,
    SHULKER_BOX
}
