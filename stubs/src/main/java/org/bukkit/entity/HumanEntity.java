package org.bukkit.entity;

/** Stand-in for Bukkit's HumanEntity: who clicks in an inventory. */
public interface HumanEntity extends Entity {
}
