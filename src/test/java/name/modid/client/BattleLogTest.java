/*
 * Checks the battle log opened with B: it lists the current battle's messages in order, and a new
 * battle starts a fresh log. It also checks that BattleLogger.isPvPBattle is true only for a
 * battle against a player. Each test boots with a Pikachu party, and cleanUp ends the battle and
 * closes any screen.
 */
package name.modid.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BattleLogTest {
    private final Minecraft mc = Minecraft.getInstance();

    @BeforeEach
    void start() {
        Main.boot();
        Main.run("species Pikachu electric");
        Main.run("party Pikachu:5");
    }

    @AfterEach
    void cleanUp() {
        Main.run("endbattle");
        mc.setScreen(null);
    }

    /** The text the frame draws after the log screen's title. */
    private List<String> logLines() {
        List<String> drawn = mc.frame();
        int title = drawn.indexOf(drawn.stream().filter(l -> l.startsWith("text \"Battle Log\"")).findFirst().orElseThrow());
        // Every line drawn after the title must hold a quoted string; splitting on the quote mark
        // keeps the text between the first pair.
        return drawn.subList(title + 1, drawn.size()).stream().map(l -> l.split("\"")[1]).toList();
    }

    @Test
    void keyBOpensTheLogOfEachBattle() {
        Main.run("battle wild Pikachu:5");
        Main.run("msg Go! Pikachu!");
        Main.run("msg Turn 1");
        // B in the battle screen is dropped; with no screen open it opens the log.
        Main.run("key b");
        // The key takes effect on the next client tick.
        mc.tick();
        assertFalse(mc.screen instanceof BattleLogScreen);
        // Escape first closes the battle screen that starting a battle opens, so the next B meets
        // no open screen.
        Main.run("key escape");
        Main.run("key b");
        mc.tick();
        assertTrue(mc.screen instanceof BattleLogScreen);
        assertEquals(List.of("Go! Pikachu!", "Turn 1"), logLines());
        Main.run("key escape");
        // Escape on the log leaves no screen open rather than going back to the battle screen.
        assertNull(mc.screen);

        Main.run("endbattle");
        Main.run("battle npc Pikachu:5");
        Main.run("msg Trainer sent out Pikachu!");
        Main.run("key escape");
        Main.run("key b");
        mc.tick();
        // Only the second battle's line is listed; the first battle's lines are gone.
        assertEquals(List.of("Trainer sent out Pikachu!"), logLines());
    }

    @Test
    void pvpOnlyAgainstAPlayer() {
        Main.run("endbattle");
        assertFalse(BattleLogger.isPvPBattle());
        Main.run("battle wild Pikachu:5");
        assertFalse(BattleLogger.isPvPBattle());
        Main.run("battle player Pikachu:5");
        assertTrue(BattleLogger.isPvPBattle());
    }
}
