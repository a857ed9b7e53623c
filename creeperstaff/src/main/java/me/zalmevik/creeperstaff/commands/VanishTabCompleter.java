/*
 * Suggests vanish arguments: enable or disable first, then normal, admin or owner, keeping only
 * those that start with the word being typed.
 */
package me.zalmevik.creeperstaff.commands;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;

public class VanishTabCompleter implements TabCompleter {

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        List<String> options = List.of();
        if (args.length == 1) options = List.of("enable", "disable");
        if (args.length == 2) options = List.of("normal", "admin", "owner");

        // Only the options that start with what is typed so far
        String typed = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
        return options.stream().filter(o -> o.startsWith(typed)).collect(Collectors.toList());
    }
}
