/*
 * Runs the config file through load() and save(). A missing file is recreated with every option
 * on, and a partial file overrides only the keys it names. Empty or truncated JSON falls back to
 * defaults, and a changed field reaches the file on save(). restoreDefaults leaves no file and the
 * defaults loaded.
 */
package name.modid.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BattleExtrasConfigTest {
    private final Path file = FabricLoader.getInstance().getConfigDir().resolve("cobblemon-battle-extras.json");

    @AfterEach
    void restoreDefaults() throws IOException {
        Files.deleteIfExists(file);
        BattleExtrasConfig.load();
    }

    @Test
    void fileRules() throws IOException {
        Files.deleteIfExists(file);
        BattleExtrasConfig.load();
        String created = Files.readString(file);
        assertTrue(created.contains("\"enableTypeIcons\": true") && created.contains("\"enableSwitchTooltips\": true"));
        // Counts "true" by splitting: the JSON ends in a brace, not "true", so n matches give n +
        // 1 pieces, and thirteen options must be on.
        assertTrue(created.split("true").length - 1 == 13, created);

        Files.writeString(file, "{\"enableTypeIcons\": false, \"enablePCNavigation\": false}");
        BattleExtrasConfig.load();
        assertFalse(BattleExtrasConfig.isTypeIconsEnabled());
        assertFalse(BattleExtrasConfig.isPCNavigationEnabled());
        // A key missing from the file keeps its default.
        assertTrue(BattleExtrasConfig.isStatStagesEnabled());

        // Neither broken file may throw; both leave the defaults in place.
        for (String broken : new String[] {"", "{\"enableTypeIcons\": fals"}) {
            Files.writeString(file, broken);
            BattleExtrasConfig.load();
            assertTrue(BattleExtrasConfig.isTypeIconsEnabled() && BattleExtrasConfig.isMoveTooltipsEnabled());
        }

        BattleExtrasConfig.get().enableMoveTooltips = false;
        BattleExtrasConfig.save();
        assertTrue(Files.readString(file).contains("\"enableMoveTooltips\": false"));
    }
}
