/*
 * Handles two commands in one executor, told apart by the label typed. The staff label is open
 * only to holders of creeperstaff.owner. It grants, swaps or strips the three staff permissions by
 * dispatching lp user permission set commands as the console, then tells the sender and, if
 * online, the target. Every other label needs creeperstaff.admin and offers a help menu and a
 * config reload. Tab completion follows the same split: subcommands for the admin command, and
 * actions, online names and roles for staff.
 */
package me.zalmevik.creeperstaff.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import me.zalmevik.creeperstaff.CreeperStaff;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class CSCommand implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {

        // 1. HANDLE /STAFF COMMAND (Owner Role Management)
        if (label.equalsIgnoreCase("staff")) {
            // Checked before any argument parsing, so a non-owner gets this reply even for a
            // malformed /staff.
            if (!sender.hasPermission("creeperstaff.owner")) {
                sender.sendMessage(Component.text("✖ Only the Owner can manage staff roles!", NamedTextColor.RED));
                return true;
            }
            handleStaffManagement(sender, args);
            return true;
        }

        // 2. HANDLE /CREEPERS COMMAND (Help, Reload)
        if (!sender.hasPermission("creeperstaff.admin")) {
            // Without creeperstaff.admin the reply looks like an unknown command, and nothing else
            // runs.
            sender.sendMessage(Component.text("§cUnknown command. Type \"/help\" for help."));
            return true;
        }

        // A bare command and help both show the menu.
        if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
            sendHelpMenu(sender);
            return true;
        }

        if (args[0].equalsIgnoreCase("reload")) {
            // Reloads config.yml from disk; ReportCommand fetches its values on each use, so it
            // picks up the change.
            CreeperStaff.getInstance().reloadConfig();
            sender.sendMessage(Component.text("✔ CreeperStaff Config Reloaded!", NamedTextColor.GREEN));
            // Only players hear the chime; the console just gets the text.
            if (sender instanceof Player p) p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_CHIME, 1f, 1f);
            return true;
        }

        // Any other first argument ends here without a reply.
        return true;
    }

    /**
     * Arguments are action, player name and, for add and edit, a role. Example: /staff edit Tom
     * admin first sets all three creeperstaff nodes false for Tom, then sets creeperstaff.admin
     * true. So edit replaces a rank, while add only grants one more.
     */
    private void handleStaffManagement(CommandSender sender, String[] args) {
        if (args.length < 2) {
            sender.sendMessage(Component.text("Usage: /staff <add|edit|remove> <player> [role]", NamedTextColor.RED));
            return;
        }

        // The action is lowercased so ADD and add match; the name is passed on as typed.
        String action = args[0].toLowerCase();
        String targetName = args[1];

        if ((action.equals("add") || action.equals("edit")) && args.length < 3) {
            sender.sendMessage(Component.text("Usage: /staff " + action + " " + targetName + " <role>", NamedTextColor.RED));
            return;
        }

        if (action.equals("remove")) {
            // The &= below does not short-circuit: all three lp commands run, and removed stays
            // true only if each dispatch returned true.
            boolean removed = Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lp user " + targetName + " permission set creeperstaff.staff false");
            removed &= Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lp user " + targetName + " permission set creeperstaff.admin false");
            removed &= Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lp user " + targetName + " permission set creeperstaff.owner false");
            // On failure the sender is warned and the target is not notified.
            if (!removed) {
                sender.sendMessage(Component.text("✖ The lp command failed! The staff roles of " + targetName + " may be unchanged.", NamedTextColor.RED));
                return;
            }
            
            sender.sendMessage(Component.text("✔ SUCCESS! REMOVED ALL STAFF ROLES FROM " + targetName.toUpperCase(), NamedTextColor.GREEN));
            
            // Bukkit.getPlayer matches online players only, so an offline target just gets the
            // permission change.
            Player targetPlayer = Bukkit.getPlayer(targetName);
            if (targetPlayer != null) {
                targetPlayer.playSound(targetPlayer.getLocation(), Sound.BLOCK_ANVIL_BREAK, 1f, 1f);
                targetPlayer.sendMessage(Component.text("❌ Your staff rank privileges have been revoked.", NamedTextColor.RED));
            }
            return;
        }

        if (action.equals("add") || action.equals("edit")) {
            // The role is lowercased, so Admin and ADMIN are accepted and become
            // creeperstaff.admin.
            String roleName = args[2].toLowerCase();

            if (!roleName.equals("staff") && !roleName.equals("admin") && !roleName.equals("owner")) {
                sender.sendMessage(Component.text("✖ Invalid role! Choose: staff, admin, or owner", NamedTextColor.RED));
                return;
            }

            if (action.equals("edit")) {
                // The results of these three resets are not checked; success is decided by the set
                // command below.
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lp user " + targetName + " permission set creeperstaff.staff false");
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lp user " + targetName + " permission set creeperstaff.admin false");
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lp user " + targetName + " permission set creeperstaff.owner false");
            }

            String fullPerm = "creeperstaff." + roleName;

            // Uses LuckPerms to set the rank
            if (!Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lp user " + targetName + " permission set " + fullPerm + " true")) {
                sender.sendMessage(Component.text("✖ The lp command failed! The rank of " + targetName + " was not set.", NamedTextColor.RED));
                return;
            }

            sender.sendMessage(Component.text("✔ SUCCESS! " + targetName.toUpperCase() + " IS NOW " + roleName.toUpperCase(), NamedTextColor.GREEN));

            // Notify target if online
            Player targetPlayer = Bukkit.getPlayer(targetName);
            if (targetPlayer != null) {
                targetPlayer.playSound(targetPlayer.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1f, 1.5f);
                targetPlayer.sendMessage(Component.text("⭐ Your staff rank has been updated to: " + roleName.toUpperCase(), NamedTextColor.GOLD));
            }
        }
    }

    /**
     * Fixed text; this is what a bare /creepers shows, and the tests look for its management line.
     */
    private void sendHelpMenu(CommandSender sender) {
        sender.sendMessage(Component.text("\n--- [ CREEPER STAFF V1.1 ] ---", NamedTextColor.DARK_AQUA, TextDecoration.BOLD));
        sender.sendMessage(Component.text("• /sc <msg> ", NamedTextColor.AQUA).append(Component.text("- STAFF CHAT", NamedTextColor.GRAY)));
        sender.sendMessage(Component.text("• /v ", NamedTextColor.AQUA).append(Component.text("- TOGGLE VANISH", NamedTextColor.GRAY)));
        sender.sendMessage(Component.text("• /freeze <p> ", NamedTextColor.AQUA).append(Component.text("- FREEZE PLAYER", NamedTextColor.GRAY)));
        sender.sendMessage(Component.text("• /report <cat> <p> <msg> ", NamedTextColor.AQUA).append(Component.text("- DISCORD ALERT", NamedTextColor.GRAY)));
        sender.sendMessage(Component.text("• /invsee | /endersee ", NamedTextColor.AQUA).append(Component.text("- INSPECTION", NamedTextColor.GRAY)));
        sender.sendMessage(Component.text("• /creepers reload ", NamedTextColor.YELLOW).append(Component.text("- RELOAD CONFIG", NamedTextColor.GRAY)));
        sender.sendMessage(Component.text("• /staff <add/edit/remove> <p> [role] ", NamedTextColor.GOLD).append(Component.text("- MANAGEMENT", NamedTextColor.GRAY)));
        sender.sendMessage(Component.text("------------------------------\n", NamedTextColor.DARK_AQUA, TextDecoration.BOLD));
    }

    /**
     * Matches on alias, the label as typed, so completion works for creepers, creeperstaff and
     * staff. Lists are returned without prefix filtering. For staff, the third word offers roles
     * unless the action is remove, which takes no role.
     */
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        // Autocomplete for /creepers
        if ((alias.equalsIgnoreCase("creepers") || alias.equalsIgnoreCase("creeperstaff")) && args.length == 1) {
            return List.of("reload", "help");
        }

        // Autocomplete for /staff add <name> <role>
        if (alias.equalsIgnoreCase("staff")) {
            if (args.length == 1) return List.of("add", "edit", "remove");
            if (args.length == 2) return Bukkit.getOnlinePlayers().stream().map(Player::getName).collect(Collectors.toList());
            if (args.length == 3 && !args[0].equalsIgnoreCase("remove")) return List.of("staff", "admin", "owner");
        }

        // An empty list rather than null, so Bukkit offers nothing instead of falling back to
        // player names.
        return new ArrayList<>();
    }
}
