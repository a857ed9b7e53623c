package org.bukkit.entity;

/** Stand-in for Bukkit's Entity: what a mob can target. */
public interface Entity {
}
