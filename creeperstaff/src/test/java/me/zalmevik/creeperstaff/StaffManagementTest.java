/*
 * Checks /staff, with which an owner grants, changes and revokes roles. roles() reads back which
 * of the three creeperstaff permissions a player holds, so each step can be compared as a list.
 * Messages, usage, bad roles, non-owners and tab completion are checked too.
 */
package me.zalmevik.creeperstaff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class StaffManagementTest extends ServerTest {

    /**
     * Checks the three permissions in a fixed order, so a player with none gives an empty list and
     * each held role appears once.
     */
    private List<String> roles(Player player) {
        return List.of("staff", "admin", "owner").stream().filter(r -> player.hasPermission("creeperstaff." + r)).toList();
    }

    @Test
    void ownerAddsEditsAndRemovesRolesThroughLuckPerms() throws Exception {
        enable();
        type("join Olga creeperstaff.owner", "join Bob");
        Player bob = player("Bob");

        String printed = type("Olga /staff add Bob admin");
        assertTrue(printed.contains("[Olga] ✔ SUCCESS! BOB IS NOW ADMIN"), printed);
        assertTrue(printed.contains("[Bob] sound: ENTITY_PLAYER_LEVELUP"), printed);
        assertTrue(printed.contains("[Bob] ⭐ Your staff rank has been updated to: ADMIN"), printed);
        assertEquals(List.of("admin"), roles(bob));
        assertTrue(type("Bob /creepers").contains("[Bob] • /creepers reload"));

        // Bob is made owner and then edited to staff; the expected list holds staff alone, so an
        // edit replaces the role instead of adding one.
        type("Olga /staff add Bob owner", "Olga /staff edit Bob staff");
        assertEquals(List.of("staff"), roles(bob));
        type("Olga /staff add Bob owner");
        assertTrue(type("Olga /staff remove Bob").contains("[Bob] ❌ Your staff rank privileges have been revoked."));
        assertEquals(List.of(), roles(bob));

        assertTrue(type("Olga /staff add Bob king").contains("[Olga] ✖ Invalid role! Choose: staff, admin, or owner"));
        assertTrue(type("Olga /staff add Bob").contains("[Olga] Usage: /staff add Bob <role>"));
        assertTrue(type("Olga /staff").contains("[Olga] Usage: /staff <add|edit|remove> <player> [role]"));
        // Bob, no longer staff, is refused; Olga holds only the owner permission, and the check
        // below expects it to grant no staff permission by name.
        assertTrue(type("Bob /staff add Olga staff").contains("[Bob] ✖ Only the Owner can manage staff roles!"));
        assertEquals(List.of(), roles(bob));
        assertFalse(player("Olga").hasPermission("creeperstaff.staff"));
    }

    @Test
    void tabCompletion() throws Exception {
        enable();
        type("join Olga creeperstaff.owner", "join Bob");
        Player olga = player("Olga");

        assertEquals(List.of("add", "edit", "remove"), server.tabComplete(olga, "/staff "));
        assertEquals(List.of("Olga", "Bob"), server.tabComplete(olga, "/staff add "));
        assertEquals(List.of("staff", "admin", "owner"), server.tabComplete(olga, "/staff edit Bob "));
        // remove takes no role, so nothing is offered after the player name.
        assertEquals(List.of(), server.tabComplete(olga, "/staff remove Bob "));
        assertEquals(List.of("reload", "help"), server.tabComplete(olga, "/creepers "));
    }
}
