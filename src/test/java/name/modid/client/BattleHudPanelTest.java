/*
 * Drives the battle HUD panel end to end. After BattleHudRenderer and InputHandler register,
 * species, moves and a party are defined through Main.run and a wild battle is started. The frame
 * must then show the opponent's name and types, each move with its effectiveness multiplier and
 * colour, and a highlight on the selected move. An arrow key handled on a tick moves the
 * highlight, and swapping the battle's sides checks the opponent lookup. The finally block ends
 * the battle and rolls back the selection and the registrations.
 */
package name.modid.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ClientBattle;

import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class BattleHudPanelTest {
    private static String frame() {
        // Joined into one string so a single contains() can match any drawn line and a failure
        // prints the whole frame.
        return String.join("\n", Minecraft.getInstance().frame());
    }

    @Test
    void panelShowsTheOpponentAndMoveEffectivenessAndFollowsArrowKeys() {
        Main.boot();
        // The two public register() calls add a HUD callback, a tick callback and three key
        // mappings; they are taken out again so the other tests see the mod as its start leaves it.
        List<HudRenderCallback> hud = List.copyOf(HudRenderCallback.EVENT.listeners());
        List<ClientTickEvents.EndTick> ticks = List.copyOf(ClientTickEvents.END_CLIENT_TICK.listeners());
        List<KeyMapping> keys = List.copyOf(KeyMapping.ALL);
        try {
            BattleHudRenderer.register();
            InputHandler.register();
            InputHandler.nextSelection(0);
            // The panel background is drawn even before any battle has started.
            assertTrue(frame().contains("fill 6,6-168,60 #80000000"));

            for (String line : new String[] {"species Pikachu electric", "species Gyarados water/flying",
                    "move thunderbolt electric special 90 100 15 A strong electric blast.",
                    "move growl normal status 0 100 40 The user growls.",
                    "party Pikachu:25:thunderbolt,growl", "battle wild Gyarados:30"}) {
                Main.run(line);
            }
            String frame = frame();
            assertTrue(frame.contains("text \"Gyarados\" 14,14") && frame.contains("text \"Water, Flying\" 14,26"), frame);
            // Electric against Water/Flying is 2 × 2 = 4.0x and gets a different colour from
            // neutral Growl at 1.0x.
            assertTrue(frame.contains("text \"Thunderbolt (4.0x)\" 18,41 #00FF5555"), frame);
            assertTrue(frame.contains("text \"Growl (1.0x)\" 18,53 #00FFFFFF"), frame);
            // The highlight spans the first move's row, whose text sits at y 41.
            assertTrue(frame.contains("fill 10,39-202,50 #40FFFFFF"), frame);

            Main.run("key right");
            Main.run("tick");
            frame = frame();
            // Right, plus the tick that handles it, moves the highlight one 12-pixel row down to
            // Growl, from 39 to 51.
            assertTrue(frame.contains("fill 10,51-202,62 #40FFFFFF") && !frame.contains("fill 10,39-202,50"), frame);

            // With the player on side 2, the opponent is read from side 1.
            ClientBattle battle = CobblemonClient.INSTANCE.getBattle();
            CobblemonClient.INSTANCE.setBattle(new ClientBattle(battle.getBattleId(), battle.getSide2(), battle.getSide1()));
            // No tick runs after the swap, so the panel reads the battle's sides on each frame.
            assertTrue(frame().contains("text \"Gyarados\" 14,14"));
        } finally {
            Main.run("endbattle");
            InputHandler.nextSelection(0);
            // retainAll drops only the listeners and keys added after the snapshots were taken.
            HudRenderCallback.EVENT.listeners().retainAll(hud);
            ClientTickEvents.END_CLIENT_TICK.listeners().retainAll(ticks);
            KeyMapping.ALL.retainAll(keys);
        }
    }
}
