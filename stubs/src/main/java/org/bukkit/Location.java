package org.bukkit;

/** Stand-in for Bukkit's Location: the stand-in world has no coordinates, so it only marks where a sound plays. */
public class Location {
}
