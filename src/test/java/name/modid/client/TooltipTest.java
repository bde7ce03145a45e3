/*
 * Checks the battle tooltips by scripting a running client: before each test Main boots, defines
 * species and moves, gives the player Pikachu and Onix and starts a wild battle with Gyarados;
 * after each test the battle ends and both tooltip options are switched back on. Tests move or
 * click the mouse through script commands, then read the rendered frame's text and fill lines, and
 * confirm that each tooltip leaves the frame once its BattleExtrasConfig option is off.
 */
package name.modid.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ClientBattle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TooltipTest {
    @BeforeEach
    void battle() {
        Main.boot();
        // Move lines follow MoveTemplate's constructor order (name, type, category, power,
        // accuracy, PP, description); party entries read species:level:moves.
        for (String line : new String[] {"species Pikachu electric", "species Gyarados water/flying", "species Onix rock/ground",
                "move thunderbolt electric special 90 100 15 A strong electric blast crashes down on the target.",
                "move growl normal status 0 100 40 The user growls.",
                "move rockthrow rock physical 50 90 15 The user throws a small rock.",
                "party Pikachu:25:thunderbolt,growl Onix:20:rockthrow", "battle wild Gyarados:30"}) {
            Main.run(line);
        }
    }

    @AfterEach
    void end() {
        Main.run("endbattle");
        // Each test switches one option off; restoring both keeps that from carrying into the next
        // test.
        BattleExtrasConfig.get().enableMoveTooltips = true;
        BattleExtrasConfig.get().enableSwitchTooltips = true;
    }

    private static String frame() {
        return String.join("\n", Minecraft.getInstance().frame());
    }

    @Test
    void hoveredMoveTileShowsItsTooltip() {
        Main.run("click 32 201");
        // If the screen is 270 high, BattleMoveSelection lays Thunderbolt's tile over x 32–123, y
        // 199–222 and Growl's over x 128–219, so 40,205 hovers Thunderbolt and 130,205 later
        // hovers Growl.
        Main.run("mouse 40 205");
        String frame = frame();
        assertTrue(frame.contains("text \"Electric | Special\""), frame);
        assertTrue(frame.contains("text \"⚔ Power: 90\"") && frame.contains("text \"✦ PP: 15/15\""), frame);
        // Gyarados is water/flying and Electric doubles on each: 2 × 2 = 4.
        assertTrue(frame.contains("text \"▲ ×4 Super Effective!\""), frame);
        // Thunderbolt paralyses one time in ten.
        assertTrue(frame.contains("text \"★ Effect: 10% Paralyze\""), frame);
        // The tile's own fill and the four border sides in Electric's colour.
        assertEquals(5, frame.split("#FFF7D02C", -1).length - 1, frame);
        // Pushed up so the box ends inside the 270-pixel-high screen.
        Matcher box = Pattern.compile("fill (\\d+),(\\d+)-(\\d+),(\\d+) #F0100010").matcher(frame);
        // Group 4 is the fill's second y, its bottom edge.
        assertTrue(box.find() && Integer.parseInt(box.group(4)) <= 270, frame);

        Main.run("mouse 130 205");
        frame = frame();
        assertTrue(frame.contains("text \"Normal | Status\""), frame);
        assertFalse(frame.contains("Power") || frame.contains("Effective"), frame);

        // With the player on side 2, effectiveness is still against the opponent on side 1.
        ClientBattle battle = CobblemonClient.INSTANCE.getBattle();
        ClientBattle swapped = new ClientBattle(battle.getBattleId(), battle.getSide2(), battle.getSide1());
        // A new ClientBattle starts with an empty request list, so the old requests are added to
        // the swapped one.
        swapped.getPendingActionRequests().addAll(battle.getPendingActionRequests());
        CobblemonClient.INSTANCE.setBattle(swapped);
        Main.run("mouse 40 205");
        assertTrue(frame().contains("text \"▲ ×4 Super Effective!\""));

        BattleExtrasConfig.get().enableMoveTooltips = false;
        assertFalse(frame().contains("#F0100010"));
    }

    @Test
    void hoveredSwitchTileListsThatPokemonsMoves() {
        // The mouse stays on Onix's tile after the click on Switch.
        Main.run("click 32 228");
        String frame = frame();
        assertTrue(frame.contains("text \"Rockthrow | Rock | PP 15/15\""), frame);

        BattleExtrasConfig.get().enableSwitchTooltips = false;
        assertFalse(frame().contains("Rockthrow"));
    }
}
