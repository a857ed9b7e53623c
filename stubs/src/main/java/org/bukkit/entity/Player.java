package org.bukkit.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.title.Title;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's Player: an online player with their permissions, who they cannot see and what they
 * have open. What they receive prints as [NAME] ...
 */
public class Player implements CommandSender, HumanEntity, InventoryHolder {

    private final Server server;
    private final String name;
    private final UUID uniqueId = UUID.randomUUID();
    private final Set<String> permissions;
    private final Set<UUID> hidden = new HashSet<>();
    private final Location location = new Location();
    private final Inventory inventory = new Inventory(this, InventoryType.PLAYER, 36);
    private final Inventory enderChest = new Inventory(this, InventoryType.ENDER_CHEST, 27);
    private InventoryView openInventory = new InventoryView(this, new Inventory(this, InventoryType.CRAFTING, 5));

    public Player(Server server, String name, Collection<String> permissions) {
        this.server = server;
        this.name = name;
        this.permissions = new HashSet<>(permissions);
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only permissions granted by name count here; Bukkit also applies op status and
        // plugin.yml defaults.
        return permissions.contains(permission);
    }

    /** Grants or takes a permission, as a permissions plug-in does. */
    public void setPermission(String permission, boolean value) {
        if (value) permissions.add(permission);
        else permissions.remove(permission);
    }

    @Override
    public void sendMessage(Component message) {
        receive(Server.plain(message));
    }

    public void showTitle(Title title) {
        receive("title: " + Server.plain(title.title()) + " | " + Server.plain(title.subtitle()));
    }

    public void clearTitle() {
        receive("title cleared");
    }

    public Location getLocation() {
        return location;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        receive("sound: " + sound);
    }

    /**
     * The plugin argument is ignored, so one plugin's showPlayer undoes every hide, whereas Bukkit
     * keeps a player hidden until each plugin that hid them shows them.
     */
    public void hidePlayer(JavaPlugin plugin, Player player) {
        if (hidden.add(player.getUniqueId())) receive("can no longer see " + player.getName());
    }

    public void showPlayer(JavaPlugin plugin, Player player) {
        if (hidden.remove(player.getUniqueId())) receive("can see " + player.getName() + " again");
    }

    public boolean canSee(Player player) {
        return !hidden.contains(player.getUniqueId());
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    public Inventory getEnderChest() {
        return enderChest;
    }

    public InventoryView getOpenInventory() {
        return openInventory;
    }

    public InventoryView openInventory(Inventory inventory) {
        // Unlike Bukkit, no inventory events fire here, so listeners never see this opening and it
        // cannot be cancelled.
        openInventory = new InventoryView(this, inventory);
        String holder = inventory.getHolder() instanceof Player owner ? " of " + owner.getName() : "";
        receive("opened " + inventory.getType() + holder + " (" + inventory.getContents().length + " slots)");
        return openInventory;
    }

    private void receive(String line) {
        server.print("[" + name + "] " + line);
    }
}
