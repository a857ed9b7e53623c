package org.bukkit.command;

/** Stand-in for Bukkit's Command, the type that executors are handed. */
public abstract class Command {
}
