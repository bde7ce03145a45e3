/*
 * Checks keyboard control of the PC and pasture screens. A cursor walks the party slots, the box
 * grid, the box-change buttons and the pasture list, while Enter and Space pick up and place
 * Pokemon. Each action comes back as text on mc.reporter. Turning off enablePCNavigation makes the
 * keys do nothing and hides the cursor. close() puts back the option, screen and reporter and
 * empties every PC box, so no placed Pokemon carries into the next test.
 */
package name.modid.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.storage.ClientBox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PCPastureControllerTest {
    /**
     * Fill colour of the navigation cursor; the tests find the cursor by drawn lines that end in
     * it.
     */
    private static final String CURSOR = "#80FFFF80";
    private final Minecraft mc = Minecraft.getInstance();
    private final List<String> reports = new ArrayList<>();
    private Consumer<String> reporter;

    @BeforeEach
    void open() {
        Main.boot();
        reporter = mc.reporter;
        mc.reporter = reports::add;
        Main.run("species Pikachu electric");
        Main.run("species Eevee normal");
        Main.run("species Vulpix fire");
        Main.run("party Pikachu:5 Eevee:7");
    }

    @AfterEach
    void close() {
        BattleExtrasConfig.get().enablePCNavigation = true;
        mc.setScreen(null);
        mc.reporter = reporter;
        for (ClientBox box : CobblemonClient.INSTANCE.getStorage().getMyPC().getBoxes()) Collections.fill(box.getSlots(), null);
    }

    /** Presses and releases a key, with a client tick after each. */
    private static void step(String key, int times) {
        for (int i = 0; i < times; i++) {
            Main.run("press " + key);
            Main.run("tick");
            Main.run("release " + key);
            Main.run("tick");
        }
    }

    @Test
    void arrowsAndEnterMoveAPokemonAndChangeTheBox() {
        Main.run("pc");
        // The cursor starts on party slot 1; a key held for three ticks moves one step.
        step("enter", 1);
        Main.run("press right");
        Main.run("tick 3");
        Main.run("release right");
        Main.run("tick");
        step("space", 1);
        // Report 0 is left out; entries 1 and 2 show Pikachu moved from party slot 1 to box 1 slot
        // 1.
        assertEquals(List.of("picked up Pikachu from party slot 1", "placed Pikachu in box 1 slot 1"), reports.subList(1, 3));
        // The cursor now frames box 1 slot 1.
        assertTrue(mc.frame().contains("fill 110,50-150,86 " + CURSOR));

        // Up onto the previous-box button, right onto next-box.
        step("up", 1);
        step("right", 1);
        step("enter", 1);
        assertEquals("box 2", reports.get(3));
        assertTrue(mc.frame().contains("text \"Box 2\" 215,30 #FFFFFFFF"));

        // With the option off, left and Enter add no report beyond the four, and no cursor is
        // drawn.
        BattleExtrasConfig.get().enablePCNavigation = false;
        step("left", 1);
        step("enter", 1);
        assertEquals(4, reports.size());
        assertFalse(mc.frame().stream().anyMatch(line -> line.endsWith(CURSOR)));
    }

    @Test
    void pastureListIsReachedAndClicked() {
        Main.run("pasture Vulpix:10");
        step("enter", 1);
        // Six box columns, then the pasture list on the right.
        step("right", 7);
        step("enter", 1);
        // Placing Pikachu on a filled pasture slot swaps them: Vulpix goes to party slot 1, where
        // Pikachu was.
        assertEquals("placed Pikachu in pasture slot 1, Vulpix to party slot 1", reports.get(2));
        // The cursor now frames the first row of the pasture list.
        assertTrue(mc.frame().contains("fill 370,50-460,70 " + CURSOR));
    }
}
