/*
 * Checks keyboard and gamepad control of the battle screen through CustomBattleController. Arrows
 * and Enter, or D-pad and A, open Fight and move a highlight over a two-by-two grid of move tiles.
 * Space or A then chooses the move, which shows up as an "action:" line on mc.reporter. It also
 * checks that the message pane opens expanded only with enableAutoExpandLog, and that
 * enableControllerNavigation off ignores input and hides the selection. Each test swaps the
 * reporter for a list, and endBattle puts the reporter and both options back.
 */
package name.modid.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.client.gui.battle.BattleGUI;
import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleMoveSelection;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CustomBattleControllerTest {
    /**
     * Drawn one pixel up and to the left of the third tile's position, 32,227.
     */
    private static final String THIRD_MOVE_HIGHLIGHT = "fill 31,226-125,227 #FFFFD700";

    private final Minecraft mc = Minecraft.getInstance();
    private final List<String> reported = new ArrayList<>();
    private Consumer<String> reporter;

    @BeforeEach
    void startBattle() {
        Main.boot();
        // The original reporter is kept so it can be put back; meanwhile every report lands in the
        // reported list.
        reporter = mc.reporter;
        mc.reporter = reported::add;
        Main.run("species Pikachu electric");
        Main.run("species Gyarados water/flying");
        for (String move : new String[] {"thunderbolt electric", "quickattack normal", "irontail steel", "growl normal"}) {
            Main.run("move " + move + " special 50 100 10");
        }
        // Party order puts Iron Tail on the third tile, index 2.
        Main.run("party Pikachu:25:thunderbolt,quickattack,irontail,growl");
    }

    @AfterEach
    void endBattle() {
        Main.run("endbattle");
        mc.setScreen(null);
        mc.reporter = reporter;
        BattleExtrasConfig.get().enableControllerNavigation = true;
        BattleExtrasConfig.get().enableAutoExpandLog = true;
    }

    /** One press of a key, seen by one client tick. */
    private static void hit(String key) {
        // The release with its own tick matters because a held key counts once, so the next press
        // of the same key is seen as new.
        Main.run("press " + key);
        Main.run("tick");
        Main.run("release " + key);
        Main.run("tick");
    }

    private static void pad(String button) {
        Main.run("pad " + button + " on");
        Main.run("tick");
        Main.run("pad " + button + " off");
        Main.run("tick");
    }

    private BattleGUI gui() {
        return (BattleGUI) mc.screen;
    }

    @Test
    void arrowsAndEnterOpenFightAndChooseTheThirdMove() {
        Main.run("battle wild Gyarados:30");
        // Right and then left ends on the action the cursor started on, which Enter opens as
        // Fight.
        hit("right");
        hit("left");
        hit("enter");
        BattleMoveSelection moves = (BattleMoveSelection) gui().getCurrentActionSelection();
        hit("down");
        // Down from tile 0 goes to row 1, column 0: index 1 * 2 + 0 = 2.
        assertEquals(2, CustomBattleController.getSelectedTileIndex());
        assertArrayEquals(new int[] {32, 227}, CustomBattleController.getSelectedTilePosition());
        assertTrue(CustomBattleController.isTileControllerSelected(moves.getMoveTiles().get(2)));
        assertTrue(mc.frame().contains(THIRD_MOVE_HIGHLIGHT));
        hit("space");
        assertTrue(reported.contains("action: move irontail"), reported.toString());
    }

    @Test
    void dpadAndAChooseTheThirdMove() {
        Main.run("battle wild Gyarados:30");
        // A opens Fight as Enter does, and the D-pad moves the highlight as the arrows do.
        pad("a");
        pad("dpad_down");
        assertEquals(2, CustomBattleController.getSelectedTileIndex());
        assertTrue(mc.frame().contains(THIRD_MOVE_HIGHLIGHT));
        pad("a");
        assertTrue(reported.contains("action: move irontail"), reported.toString());
    }

    @Test
    void battleLogOpensExpandedOnlyWithTheOption() {
        Main.run("battle wild Gyarados:30");
        assertTrue(gui().getMessagePane().isExpanded());
        gui().getMessagePane().setExpanded(false);
        // Reopened in the same battle, the pane stays as the player left it.
        mc.setScreen(new BattleGUI());
        assertFalse(gui().getMessagePane().isExpanded());
        Main.run("endbattle");

        BattleExtrasConfig.get().enableAutoExpandLog = false;
        Main.run("battle wild Gyarados:30");
        assertFalse(gui().getMessagePane().isExpanded());
    }

    @Test
    void gridEdgesHeldKeysAndTheOption() {
        Main.run("battle wild Gyarados:30");
        Main.run("click 40 210");
        // Opened by the mouse: no selection until a key is used.
        assertEquals(-1, CustomBattleController.getSelectedTileIndex());
        // No drawn line ends in the highlight colour, so no tile is highlighted.
        assertFalse(mc.frame().stream().anyMatch(line -> line.endsWith("#FFFFD700")));

        // index = row * 2 + col; at an edge the selection stays.
        String[] keys = {"up", "left", "right", "right", "down", "down", "left", "left", "up"};
        // For example, down from tile 1 (row 0, column 1) gives 1 * 2 + 1 = 3, and a second down
        // stays at 3 on the bottom edge.
        int[] expected = {0, 0, 1, 1, 3, 3, 2, 2, 0};
        for (int i = 0; i < keys.length; i++) {
            hit(keys[i]);
            assertEquals(expected[i], CustomBattleController.getSelectedTileIndex(), "after " + keys[i]);
        }

        // With three moves there is no tile below the second: the selection stays.
        Main.run("endbattle");
        Main.run("party Pikachu:25:thunderbolt,quickattack,irontail");
        Main.run("battle wild Gyarados:30");
        // Enter held over several ticks counts once: it opens Fight and chooses no move.
        Main.run("press enter");
        Main.run("tick 3");
        Main.run("release enter");
        hit("right");
        hit("down");
        assertEquals(1, CustomBattleController.getSelectedTileIndex());

        // With the option off, arrow, D-pad and Enter input is ignored and the index reads -1.
        // Turning it back on shows 1 again, so the selection was kept, only hidden.
        BattleExtrasConfig.get().enableControllerNavigation = false;
        hit("left");
        pad("dpad_left");
        hit("enter");
        assertEquals(-1, CustomBattleController.getSelectedTileIndex());
        BattleExtrasConfig.get().enableControllerNavigation = true;
        assertEquals(1, CustomBattleController.getSelectedTileIndex());
        // No move was chosen in this test, neither by the held Enter that opened Fight nor by the
        // Enter sent while the option was off.
        assertFalse(reported.stream().anyMatch(line -> line.startsWith("action:")), reported.toString());
    }
}
