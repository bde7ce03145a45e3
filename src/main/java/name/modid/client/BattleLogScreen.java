package name.modid.client;

// Placeholder until its issue fills it.
public class BattleLogScreen {
    public static void open() { }
}
