/*
 * Keeps one lazily created settings object whose public boolean fields are read from and written
 * to a pretty-printed JSON file in the Fabric config directory using Gson. The first call to get()
 * triggers load(). load() replaces the shared instance from disk, or falls back to an all-defaults
 * object when the file is missing, empty or unreadable, and writes a new defaults file when none
 * exists. save() writes out whichever instance is current. Every is...Enabled helper except the
 * selection-highlight one reads its field through get(), so callers never have to trigger loading
 * themselves.
 */
package name.modid.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import name.modid.CobblemonBattleInfoClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Configuration manager for Cobblemon Battle Extras.
 * Stores settings in config/cobblemon-battle-extras.json
 */
@Environment(EnvType.CLIENT)
public class BattleExtrasConfig {
    
    /**
     * One pretty-printing Gson is shared by load and save, so the saved file stays readable and
     * easy to edit by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String CONFIG_FILE = "cobblemon-battle-extras.json";
    
    // Singleton instance
    private static BattleExtrasConfig INSTANCE;
    
    // Config fields - UI Features
    public boolean enableTypeIcons = true;
    /**
     * Every toggle defaults to true. The class has an implicit no-argument constructor, and Gson
     * builds instances through it, so a key absent from the JSON keeps this default instead of
     * becoming false.
     */
    public boolean enableStatStages = true;
    public boolean enableAbilityPopups = true;
    public boolean enableWeatherTerrain = true;
    public boolean enableEntryHazards = true;
    public boolean enableControllerNavigation = true;
    public boolean enablePCNavigation = true;
    public boolean enableAutoExpandLog = true;
    public boolean enableBattleNameplates = true;
    public boolean enableScreensDisplay = true;
    public boolean enableVolatileStatusIcons = true;
    public boolean enableMoveTooltips = true;
    public boolean enableSwitchTooltips = true;
    
    /**
     * Gets the singleton instance, loading from file if necessary.
     */
    public static BattleExtrasConfig get() {
        // Loading is deferred to the first caller, and later calls return the same object without
        // touching the disk.
        if (INSTANCE == null) {
            load();
        }
        return INSTANCE;
    }
    
    /**
     * Loads configuration from file.
     */
    public static void load() {
        File configFile = getConfigFile();
        
        if (configFile.exists()) {
            try (FileReader reader = new FileReader(configFile)) {
                // Gson returns null for an empty file rather than throwing, which is why null is
                // checked here separately from parse errors.
                INSTANCE = GSON.fromJson(reader, BattleExtrasConfig.class);
                if (INSTANCE == null) {
                    INSTANCE = new BattleExtrasConfig();
                }
                CobblemonBattleInfoClient.LOGGER.debug("Loaded config from {}", configFile.getAbsolutePath());
            } catch (IOException | JsonParseException e) {
                // A malformed or unreadable file is left untouched and defaults are used for this
                // session, so the next save() overwrites it with those defaults plus any changes.
                CobblemonBattleInfoClient.LOGGER.error("Failed to load config: {}", e.getMessage());
                INSTANCE = new BattleExtrasConfig();
            }
        } else {
            INSTANCE = new BattleExtrasConfig();
            // Writing defaults right away gives the user a complete file to edit after the first
            // launch.
            save(); // Create the file with defaults
        }
    }
    
    /**
     * Saves configuration to file.
     */
    public static void save() {
        // save() called before any load still writes a file, and that file holds the defaults.
        if (INSTANCE == null) {
            INSTANCE = new BattleExtrasConfig();
        }
        
        File configFile = getConfigFile();
        
        try {
            // Ensure config directory exists
            configFile.getParentFile().mkdirs();
            
            try (FileWriter writer = new FileWriter(configFile)) {
                GSON.toJson(INSTANCE, writer);
                CobblemonBattleInfoClient.LOGGER.debug("Saved config to {}", configFile.getAbsolutePath());
            }
        } catch (IOException e) {
            // Failures are only logged; the in-memory settings stay as they are and remain in
            // effect until the game closes.
            CobblemonBattleInfoClient.LOGGER.error("Failed to save config: {}", e.getMessage());
        }
    }
    
    /**
     * Gets the config file path.
     */
    private static File getConfigFile() {
        return FabricLoader.getInstance().getConfigDir().resolve(CONFIG_FILE).toFile();
    }
    
    // Convenience static methods for checking if features are enabled
    
    public static boolean isTypeIconsEnabled() {
        // Each helper reads the shared instance on every call, so a change made to its fields, for
        // example by the settings screen, takes effect immediately without a reload.
        return get().enableTypeIcons;
    }
    
    public static boolean isStatStagesEnabled() {
        return get().enableStatStages;
    }
    
    public static boolean isAbilityPopupsEnabled() {
        return get().enableAbilityPopups;
    }
    
    public static boolean isWeatherTerrainEnabled() {
        return get().enableWeatherTerrain;
    }
    
    public static boolean isEntryHazardsEnabled() {
        return get().enableEntryHazards;
    }
    
    public static boolean isControllerNavigationEnabled() {
        return get().enableControllerNavigation;
    }
    
    public static boolean isPCNavigationEnabled() {
        return get().enablePCNavigation;
    }
    
    public static boolean isAutoExpandLogEnabled() {
        return get().enableAutoExpandLog;
    }
    
    /**
     * Selection highlight is always enabled; there is no config option for it.
     */
    public static boolean isSelectionHighlightEnabled() {
        return true; // Always on
    }
    
    public static boolean isBattleNameplatesEnabled() {
        return get().enableBattleNameplates;
    }
    
    public static boolean isScreensDisplayEnabled() {
        return get().enableScreensDisplay;
    }
    
    public static boolean isVolatileStatusIconsEnabled() {
        return get().enableVolatileStatusIcons;
    }
    
    public static boolean isMoveTooltipsEnabled() {
        return get().enableMoveTooltips;
    }
    
    public static boolean isSwitchTooltipsEnabled() {
        return get().enableSwitchTooltips;
    }
}
