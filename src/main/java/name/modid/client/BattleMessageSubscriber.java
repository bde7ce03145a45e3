package name.modid.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Placeholder until its issue fills it.
public class BattleMessageSubscriber {
    public static void tick() { }
    static boolean isTerastallized(String p) { return false; }
    static String getTeraType(String p) { return null; }
    static boolean isSoaked(String p) { return false; }
    static String getTransformedType(String p) { return null; }
    static String getAddedType(String p) { return null; }
    static String getReflectTypeTarget(String p) { return null; }
    static List<String> getMegaTypes(String p) { return null; }
    static boolean isRoosted(String p) { return false; }
    static String getMeloettaForm(String p) { return null; }
    static boolean hasBurnedUp(String p) { return false; }
    static boolean hasDoubleShocked(String p) { return false; }
    static Map<String, Integer> getStatStagesForPokemon(String p) { return null; }
    static Map<String, Map<String, Integer>> getAllStatStages() { return new HashMap<>(); }
    static Map<String, Integer> getScreensForSide(String s) { return null; }
    static boolean hasAquaRing(String p) { return false; }
    static boolean isIngrained(String p) { return false; }
    static boolean hasSubstitute(String p) { return false; }
    static boolean isLeechSeeded(String p) { return false; }
    static int getTailwindTurns(String s) { return 0; }
    static boolean isSmackDownGrounded(String p) { return false; }
    static int getUngroundedTurns(String p) { return 0; }
    static int getEmbargoTurns(String p) { return 0; }
    static int getHealBlockTurns(String p) { return 0; }
    static Map<String, Integer> getHazardsForSide(String s) { return null; }
    static String getCurrentWeather() { return null; }
    static String getCurrentTerrain() { return null; }
    static int getWeatherTurns() { return 0; }
    static int getTerrainTurns() { return 0; }
    static int getTrickRoomTurns() { return 0; }
    static int getWaterSportTurns() { return 0; }
    static int getMudSportTurns() { return 0; }
    static int getGravityTurns() { return 0; }
    static int getWonderRoomTurns() { return 0; }
    static int getMagicRoomTurns() { return 0; }
}
