/*
 * Boots the plugin: on enable it stores a static self-reference, writes the default config if
 * absent, builds one instance of each command handler, and hands the vanish and freeze handlers to
 * their listeners. It then prints a console banner and starts an asynchronous update check. The
 * creeperstaff and staff commands both go to one CSCommand, which tells them apart by the label
 * typed. getInstance is how other classes reach the config; it is null before onEnable and after
 * onDisable.
 */
package me.zalmevik.creeperstaff;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import me.zalmevik.creeperstaff.commands.CSCommand;
import me.zalmevik.creeperstaff.commands.CommandManager;
import me.zalmevik.creeperstaff.commands.FreezeCommand;
import me.zalmevik.creeperstaff.commands.StaffChatCommand;
import me.zalmevik.creeperstaff.commands.VanishCommand;
import me.zalmevik.creeperstaff.listeners.FreezeListener;
import me.zalmevik.creeperstaff.listeners.InventoryListener;
import me.zalmevik.creeperstaff.listeners.VanishListener;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class CreeperStaff extends JavaPlugin {

    /**
     * Set first in onEnable and cleared in onDisable; CSCommand and ReportCommand read the config
     * through it, so it must be set before any command can run.
     */
    private static CreeperStaff instance;
    /**
     * Used both in the update API path and in the download link sent with the update notice.
     */
    private final String modrinthSlug = "creeperstaff";

    @Override
    public void onEnable() {
        // Assigned before anything else so every handler created below can reach the plugin
        // through getInstance.
        instance = this;
        saveDefaultConfig();

        // Initialize Systems
        VanishCommand vanishCommand = new VanishCommand();
        StaffChatCommand staffChatCommand = new StaffChatCommand();
        FreezeCommand freezeCommand = new FreezeCommand();
        CSCommand adminCommand = new CSCommand();

        // Register Commands
        CommandManager commandManager = new CommandManager(this);
        // The vanish and freeze objects passed here are the same ones handed to the listeners
        // below, so state they keep is seen by both the commands and the listeners.
        commandManager.registerAll(staffChatCommand, vanishCommand, freezeCommand);

        // CREEPERSTAFF & STAFF REGISTRATION
        if (getCommand("creeperstaff") != null) {
            // getCommand returns null when the name is not declared in plugin.yml, hence the
            // checks. Bukkit uses an executor that implements TabCompleter for completion when no
            // completer is set, so CSCommand also completes both commands.
            getCommand("creeperstaff").setExecutor(adminCommand);
        }
        if (getCommand("staff") != null) {
            getCommand("staff").setExecutor(adminCommand); // Connects /staff add
        }

        // Register Listeners
        getServer().getPluginManager().registerEvents(new VanishListener(vanishCommand), this);
        getServer().getPluginManager().registerEvents(new FreezeListener(freezeCommand), this);
        getServer().getPluginManager().registerEvents(new InventoryListener(), this);

        // The banner prints on the main thread; the update check then runs off it and may print
        // its notice later.
        sendStartupBox();
        checkUpdates();
    }

    /**
     * Sends seven console lines: two borders, the title with status, the version from plugin
     * metadata and the author, with blank lines between. Each line is built by appending segments,
     * so its plain text reads, for example, " CREEPER STAFF » ENABLED".
     */
    private void sendStartupBox() {
        String version = getPluginMeta().getVersion();
        String author = "SAMPLE DEVELOPER";

        Component borderTop = Component.text("============================================", NamedTextColor.DARK_AQUA, TextDecoration.BOLD);
        Component borderBot = Component.text("============================================", NamedTextColor.AQUA, TextDecoration.BOLD);

        Component titleAndStatus = Component.text(" CREEPER STAFF ", NamedTextColor.GREEN, TextDecoration.BOLD)
                .append(Component.text("» ", NamedTextColor.DARK_GRAY))
                .append(Component.text("ENABLED", NamedTextColor.YELLOW, TextDecoration.BOLD));

        Component verMsg = Component.text("  VERSION ", NamedTextColor.GRAY)
                .append(Component.text("» ", NamedTextColor.DARK_GRAY))
                .append(Component.text(version, NamedTextColor.WHITE));

        Component authMsg = Component.text("  AUTHOR  ", NamedTextColor.GRAY)
                .append(Component.text("» ", NamedTextColor.DARK_GRAY))
                .append(Component.text(author, NamedTextColor.WHITE, TextDecoration.BOLD));

        getServer().getConsoleSender().sendMessage(borderTop);
        getServer().getConsoleSender().sendMessage(titleAndStatus);
        getServer().getConsoleSender().sendMessage(Component.empty());
        getServer().getConsoleSender().sendMessage(verMsg);
        getServer().getConsoleSender().sendMessage(authMsg);
        getServer().getConsoleSender().sendMessage(Component.empty());
        getServer().getConsoleSender().sendMessage(borderBot);
    }

    /**
     * Runs on an async scheduler thread so the HTTP call never blocks the server tick. The URL is
     * the base from config key modrinth-api (with a default if unset), then the slug and /version.
     * The whole body is read into one string and the connection is closed in the finally block.
     * Any exception, such as no network or a body without a version field, ends the task with no
     * message.
     */
    public void checkUpdates() {
        Bukkit.getScheduler().runTaskAsynchronously(this, () -> {
            try {
                URL url = new URL(getConfig().getString("modrinth-api", "https://api.modrinth.com/v2/project/") + modrinthSlug + "/version");
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestProperty("User-Agent", "ZalmeVik/CreeperStaff/1.1");

                StringBuilder response = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                    String line;
                    while ((line = reader.readLine()) != null) response.append(line);
                } finally {
                    connection.disconnect();
                }

                // For a body that lists version_number 1.2 and then 1.1, the split below yields
                // 1.2. With no such key, the [1] index throws and the catch ends the task.
                String json = response.toString();
                // Takes the first "version_number" value in the response as the latest version
                String latestVersion = json.split("\"version_number\":\"")[1].split("\"")[0];

                // Any difference counts, not only a higher number: with plugin version 1.1, a
                // latest of 1.0 would also trigger the notice. Matching ignores case.
                if (!getPluginMeta().getVersion().equalsIgnoreCase(latestVersion)) {
                    // The click event sits on the combined component, so clicking either line
                    // opens the plugin page.
                    Component updateMsg = Component.text("\n[CreeperStaff] A new update (v" + latestVersion + ") is available on Modrinth!", NamedTextColor.YELLOW)
                            .append(Component.text("\nCLICK HERE TO DOWNLOAD THE LATEST BUILD", NamedTextColor.GREEN, TextDecoration.BOLD))
                            .clickEvent(ClickEvent.openUrl("https://modrinth.com/plugin/" + modrinthSlug));

                    Bukkit.getConsoleSender().sendMessage(updateMsg);
                    // Besides the console, only online players holding creeperstaff.admin get the
                    // notice.
                    Bukkit.getOnlinePlayers().stream()
                            .filter(p -> p.hasPermission("creeperstaff.admin"))
                            .forEach(p -> p.sendMessage(updateMsg));
                }
            } catch (Exception ignored) {}
        });
    }

    @Override
    public void onDisable() {
        // From here on getInstance returns null.
        instance = null;

        // The disable banner is a red border, the status line, and the same border again.
        Component border = Component.text("============================================", NamedTextColor.DARK_RED, TextDecoration.BOLD);
        Component disableMsg = Component.text(" CREEPER STAFF ", NamedTextColor.RED, TextDecoration.BOLD)
                .append(Component.text("» ", NamedTextColor.DARK_GRAY))
                .append(Component.text("DISABLED", NamedTextColor.GRAY, TextDecoration.BOLD));

        getServer().getConsoleSender().sendMessage(border);
        getServer().getConsoleSender().sendMessage(disableMsg);
        getServer().getConsoleSender().sendMessage(border);
    }

    public static CreeperStaff getInstance() { return instance; }
}
