package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.destroystokyo.paper.event.server.PaperServerListPingEvent;
import com.destroystokyo.paper.profile.PlayerProfile;

import io.papermc.paper.plugin.configuration.PluginMeta;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the host server (the game itself is not rebuilt): loads the plug-in as a server does, reads
 * console lines (join, ping, /COMMAND, NAME /COMMAND, stop) and answers LuckPerms' lp command.
 */
public class StandInServer extends Server {

    private final File pluginsFolder;
    private JavaPlugin plugin;

    public StandInServer(File pluginsFolder, PrintStream out) {
        super(out);
        this.pluginsFolder = pluginsFolder;
        LuckPerms luckPerms = new LuckPerms();
        PluginCommand lp = new PluginCommand();
        lp.setExecutor(luckPerms);
        registerCommand("lp", lp);
        getPluginManager().registerEvents(luckPerms, null);
    }

    /** Reads plugin.yml through the loader, registers its commands and aliases, then creates and enables the main class. */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader) throws ReflectiveOperationException, IOException {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        commands.forEach((name, options) -> {
            PluginCommand command = new PluginCommand();
            registerCommand(name, command);
            if (options != null && options.get("aliases") instanceof List<?> aliases) {
                aliases.forEach(alias -> registerCommand(alias.toString(), command));
            }
        });
        String name = description.get("name").toString();
        // Paper also reads depend, api-version and the like, and calls onLoad before onEnable;
        // only name, main, version and commands are read here.
        plugin = (JavaPlugin) Class.forName(description.get("main").toString(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, new PluginMeta(name, description.get("version").toString()), new File(pluginsFolder, name));
        getScheduler().runOnMain(plugin::onEnable);
    }

    /** Handles one console line on the main thread. */
    public void handle(String line) {
        getScheduler().runOnMain(() -> {
            String[] words = line.trim().split(" +");
            // No network exists here, so join, ping and NAME /COMMAND are console words that act
            // out a player joining, a server-list ping and a player's command.
            if (words[0].equals("join") && words.length > 1) {
                join(words[1], Arrays.asList(words).subList(2, words.length));
            } else if (words[0].equals("ping")) {
                ping();
            } else if (words[0].startsWith("/")) {
                dispatchCommand(getConsoleSender(), line);
            } else if (words.length > 1 && words[1].startsWith("/")) {
                Player player = getPlayer(words[0]);
                if (player == null) print(words[0] + " is not online");
                else dispatchCommand(player, line.trim().substring(words[0].length()));
            } else {
                print("Unknown input. Use: join NAME [PERMISSION ...], /COMMAND, NAME /COMMAND, ping or stop");
            }
        });
    }

    private void ping() {
        List<PlayerProfile> sample = new ArrayList<>();
        getOnlinePlayers().forEach(p -> sample.add(new PlayerProfile(p.getUniqueId(), p.getName())));
        PaperServerListPingEvent event = new PaperServerListPingEvent(sample.size(), sample);
        getPluginManager().callEvent(event);
        print("Ping: " + event.getNumPlayers() + " online ["
                + event.getPlayerSample().stream().map(PlayerProfile::getName).collect(Collectors.joining(", ")) + "]");
    }

    /** Disables the plug-in and stops the scheduler. */
    public void stop() {
        if (plugin != null) getScheduler().runOnMain(plugin::onDisable);
        getScheduler().shutdown();
    }

    /** java standin.StandInServer PLUGIN.jar, run in the folder that holds plugins/. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("plugins"), System.out);
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader()));
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop"); ) {
            if (line.isBlank()) continue;
            try {
                server.handle(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        server.stop();
    }
}
