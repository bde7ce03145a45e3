package name.modid.client;

// Placeholder until its issue fills it.
public class CustomBattleController {
    public static void init() { }
    public static boolean isTileControllerSelected(Object tile) { return false; }
    public static boolean isMouseHoveringAnyMoveTile() { return false; }
    public static int[] getSelectedTilePosition() { return null; }
    public static int getSelectedTileIndex() { return -1; }
    public static void navigate(int dx, int dy) { }
    public static void activate() { }
}
