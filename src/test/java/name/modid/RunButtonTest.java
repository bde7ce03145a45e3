/*
 * Drives a booted client through a wild battle and a player battle by clicking the run tile, then
 * checks which battle packets are sent and which screen is left open. Against a wild Pokemon the
 * first click forfeits at once. Against a player a confirmation screen comes first: declining it
 * sends nothing, and only accepting it sends the forfeit.
 */
package name.modid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.gui.battle.BattleGUI;
import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleMoveSelection;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RunButtonTest {
    private final Minecraft mc = Minecraft.getInstance();
    private final List<String> reports = new ArrayList<>();

    /**
     * Keeps only the packet lines from everything reported, in order.
     */
    private List<String> packets() {
        return reports.stream().filter(line -> line.startsWith("packet:")).toList();
    }

    /**
     * Ends any battle and stops collecting reports, so a later test starts outside a battle with
     * no reporter attached.
     */
    @AfterEach
    void cleanUp() {
        Main.run("endbattle");
        mc.reporter = line -> { };
    }

    @Test
    void runForfeitsAtOnceAgainstWildAndAsksFirstAgainstAPlayer() {
        Main.boot();
        mc.reporter = reports::add;
        Main.run("species Pikachu electric");
        Main.run("party Pikachu:5");

        Main.run("battle wild Pikachu:5");
        String battleId = CobblemonClient.INSTANCE.getBattle().getBattleId().toString();
        Main.run("click 115 236");
        Main.run("tick");
        assertEquals(List.of("packet: BattleSelectActions battle=" + battleId + " actions=[forfeit]"), packets());
        assertNull(mc.screen);

        // Cleared so that the player battle's checks count only its own packets.
        reports.clear();
        Main.run("battle player Pikachu:5");
        Main.run("click 115 236");
        Main.run("tick");
        assertTrue(mc.screen instanceof ConfirmScreen);
        Main.run("click 320 151");
        assertNull(mc.screen);
        assertEquals(List.of(), packets());
        // Declining closed the screen, so a new battle screen is opened to click run again.
        mc.setScreen(new BattleGUI());
        Main.run("click 115 236");
        Main.run("tick");
        Main.run("click 160 151");
        assertEquals(1, packets().size());
        assertNull(mc.screen);

        // Another tile is left to the tile: Fight opens the move selection.
        Main.run("battle wild Pikachu:5");
        Main.run("click 40 209");
        assertTrue(((BattleGUI) mc.screen).getCurrentActionSelection() instanceof BattleMoveSelection);
    }
}
