package name.modid.client;

// Placeholder until its issue fills it.
class BattleOpacityHelper {
    static float getBattleOpacity() { return 1f; }
    static int applyOpacity(int argb, float opacity) { return argb; }
}
