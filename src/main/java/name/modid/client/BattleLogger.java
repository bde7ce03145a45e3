package name.modid.client;

// Placeholder until its issue fills it.
public class BattleLogger {
    public static void init() { }
    public static boolean isPvPBattle() { return false; }
}
