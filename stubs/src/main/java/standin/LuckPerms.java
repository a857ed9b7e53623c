package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Stand-in for LuckPerms: answers "lp user NAME permission set PERMISSION true|false" by granting or taking the
 * permission, from NAME now if online and again whenever NAME joins.
 */
public class LuckPerms implements CommandExecutor, Listener {

    private final Map<String, Map<String, Boolean>> users = new HashMap<>();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only this one lp form, exactly six words, is handled; LuckPerms itself has many more
        // subcommands.
        if (args.length != 6 || !args[0].equals("user") || !args[2].equals("permission") || !args[3].equals("set")) {
            sender.sendMessage("Usage: lp user <name> permission set <permission> <true|false>");
            return true;
        }
        boolean value = Boolean.parseBoolean(args[5]);
        users.computeIfAbsent(args[1].toLowerCase(), name -> new HashMap<>()).put(args[4], value);
        Player player = Bukkit.getPlayer(args[1]);
        if (player != null) player.setPermission(args[4], value);
        sender.sendMessage("[LP] Set " + args[4] + " to " + value + " for " + args[1] + ".");
        return true;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        users.getOrDefault(player.getName().toLowerCase(), Map.of()).forEach(player::setPermission);
    }
}
