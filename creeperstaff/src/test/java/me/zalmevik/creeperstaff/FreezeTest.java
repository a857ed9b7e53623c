/*
 * Tests freezing through the /freeze command and FreezeListener. Freezing shows a title and a
 * warning to the target and stops only the target's moves, and a second /freeze on the same player
 * undoes it. The second test covers refusals and power ranks: staff cannot freeze an admin, but an
 * admin can freeze staff.
 */
package me.zalmevik.creeperstaff;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.jupiter.api.Test;

class FreezeTest extends ServerTest {

    private boolean moveCancelled(String name) {
        // Fires the move event through the plugin manager so FreezeListener sees it; the result is
        // whether any listener cancelled it.
        PlayerMoveEvent move = new PlayerMoveEvent(player(name));
        server.getPluginManager().callEvent(move);
        return move.isCancelled();
    }

    @Test
    void freezeStopsMovesAndASecondFreezeUnfreezes() throws Exception {
        enable();
        type("join Sam creeperstaff.staff", "join Pat");

        // Words after the name form the reason, here xray on spawn.
        String printed = type("Sam /freeze Pat xray on spawn");
        assertTrue(printed.contains("[Pat] title: YOU ARE FROZEN | Reason: xray on spawn"), printed);
        assertTrue(printed.contains("[Pat] DO NOT LOG OUT!"), printed);
        assertTrue(printed.contains("[Sam] Pat has been frozen."), printed);
        assertTrue(moveCancelled("Pat"));
        assertFalse(moveCancelled("Sam"));

        // Freeze toggles: a reason word is still given, but this second call unfreezes Pat and
        // clears the title.
        printed = type("Sam /freeze Pat x");
        assertTrue(printed.contains("[Pat] title cleared"), printed);
        assertTrue(printed.contains("[Sam] Pat is no longer frozen."), printed);
        assertFalse(moveCancelled("Pat"));
    }

    @Test
    void powerRulesAndRefusals() throws Exception {
        enable();
        type("join Sam creeperstaff.staff", "join Ada creeperstaff.admin", "join Pat");

        assertTrue(type("Sam /freeze Ada x").contains("[Sam] You do not have enough power to freeze/unfreeze Ada!"));
        assertTrue(type("Sam /freeze Sam x").contains("[Sam] You cannot freeze yourself!"));
        assertTrue(type("Sam /freeze Pat").contains("[Sam] Usage: /freeze <player> <reason>"));
        assertTrue(type("Sam /freeze Nobody x").contains("[Sam] Player not found!"));
        assertTrue(type("Pat /freeze Sam x").contains("[Pat] No permission!"));
        assertTrue(type("/freeze Pat x").contains("Only players can use this command."));

        assertTrue(type("Ada /freeze Sam x").contains("[Ada] Sam has been frozen."));
        // Once frozen, Sam's own commands are refused.
        assertTrue(type("Sam /freeze Pat x").contains("[Sam] You cannot use commands while frozen!"));
    }
}
