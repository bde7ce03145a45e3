package name.modid.client;

import java.util.List;

// Placeholder until its issue fills it.
class CobblemonAdapter {
    BattleInfo getActiveBattleInfo() { return null; }

    static class BattleInfo {
        String enemyName;
        List<String> enemyTypes;
        List<MoveInfo> moves;
    }

    static class MoveInfo {
        String name;
        double effectiveness;
    }
}
