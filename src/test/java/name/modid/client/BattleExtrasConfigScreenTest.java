/*
 * Checks that the type-icon option can be switched off from the mod's config screen, reached
 * through the mod list. The click changes the setting at once and the label turns from ON to OFF.
 * Done then writes the file and goes back to the list. restore() clears the screen, deletes the
 * shared config file and reloads, so each test starts from defaults.
 */
package name.modid.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.terraformersmc.modmenu.gui.ModsScreen;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BattleExtrasConfigScreenTest {
    private final Path file = FabricLoader.getInstance().getConfigDir().resolve("cobblemon-battle-extras.json");

    @AfterEach
    void restore() throws IOException {
        Minecraft.getInstance().setScreen(null);
        Files.deleteIfExists(file);
        BattleExtrasConfig.load();
    }

    /** Clicks the centre of the drawn text that starts with the given words. */
    private static void click(String text) {
        String line = Minecraft.getInstance().frame().stream().filter(l -> l.startsWith("text \"" + text)).findFirst().orElseThrow();
        // A drawn line looks like text "Label" x,y …; skipping the last quote and the space after
        // it leaves "x,y" as the first token, so text "Done" 100,200 gives a click at 106,204,
        // just inside the label.
        String[] at = line.substring(line.lastIndexOf('"') + 2).split(" ")[0].split(",");
        Minecraft.getInstance().mouseClick(Integer.parseInt(at[0]) + 6, Integer.parseInt(at[1]) + 4);
    }

    @Test
    void toggleSavesAndReturnsToModMenu() throws IOException {
        Main.boot();
        Main.run("modmenu");
        click("Type Icons: §aON");
        assertFalse(BattleExtrasConfig.isTypeIconsEnabled());
        assertTrue(Minecraft.getInstance().frame().stream().anyMatch(l -> l.startsWith("text \"Type Icons: §cOFF")));
        click("Done");
        assertTrue(Files.readString(file).contains("\"enableTypeIcons\": false"));
        assertTrue(Minecraft.getInstance().screen instanceof ModsScreen);
    }
}
