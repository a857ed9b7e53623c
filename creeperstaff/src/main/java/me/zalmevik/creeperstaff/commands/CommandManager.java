/*
 * Connects each command name to its executor and optional tab completer by looking the name up on
 * the plugin, and logs a warning for any name the plugin does not declare. The staff chat, vanish
 * and freeze executors are passed in by the caller, while the inspection, report and admin-suite
 * handlers are built here.
 */
package me.zalmevik.creeperstaff.commands;

import me.zalmevik.creeperstaff.CreeperStaff;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;

public class CommandManager {

    private final CreeperStaff plugin;

    public CommandManager(CreeperStaff plugin) {
        this.plugin = plugin;
    }

    public void registerAll(StaffChatCommand staffChat, VanishCommand vanish, FreezeCommand freeze) {
        // 1. Core Staff Tools
        register("staffchat", staffChat, null);

        // Vanish is the only core tool with a separate tab completer object; staff chat and freeze
        // get none.
        register("vanish", vanish, new VanishTabCompleter());

        register("freeze", freeze, null);

        // 2. Inspection Tools
        InspectCommand inspectCommand = new InspectCommand();
        // The same InspectCommand instance handles both invsee and endersee.
        register("invsee", inspectCommand, null);
        register("endersee", inspectCommand, null);

        // 3. Reporting System
        ReportCommand reportCommand = new ReportCommand();
        register("report", reportCommand, reportCommand);

        // 4. ADMIN SUITE & MANAGEMENT (/staff)
        CSCommand adminSuite = new CSCommand();
        // One CSCommand instance serves both creeperstaff and staff as executor and completer.
        register("creeperstaff", adminSuite, adminSuite);
        register("staff", adminSuite, adminSuite);
    }

    /**
     * A null completer leaves the command's tab completion untouched rather than clearing it.
     */
    private void register(String name, CommandExecutor executor, TabCompleter tabCompleter) {
        PluginCommand command = plugin.getCommand(name);
        // getCommand gives null for names not declared in plugin.yml, so a missing entry only
        // skips that one command.
        if (command != null) {
            command.setExecutor(executor);
            if (tabCompleter != null) {
                command.setTabCompleter(tabCompleter);
            }
        } else {
            plugin.getLogger().warning("⚠ Could not register /" + name + ". Check your plugin.yml!");
        }
    }
}
