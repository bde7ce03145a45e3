package name.modid.client;

import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.battles.InBattleMove;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.battle.ClientBattleActor;
import com.cobblemon.mod.common.client.battle.ClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattleSide;
import com.cobblemon.mod.common.client.battle.SingleActionRequest;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Reads what BattleHudRenderer shows from Cobblemon's client battle: the opponent and how well
 * each of the player's moves hits it.
 */
@Environment(EnvType.CLIENT)
class CobblemonAdapter {

    /** Null while no battle is running. */
    BattleInfo getActiveBattleInfo() {
        ClientBattle battle = CobblemonClient.INSTANCE.getBattle();
        if (battle == null) return null;

        BattleInfo info = new BattleInfo();
        // The opposing side is side 2, or side 1 when side 2 is the player's, as the move tooltip
        // reads it; its first active Pokemon counts.
        ElementalType type1 = null;
        ElementalType type2 = null;
        ClientBattlePokemon enemy = null;
        ClientBattleSide opponents = BattleLogger.isPlayerSide(battle.getSide2(), battle) ? battle.getSide1() : battle.getSide2();
        for (ClientBattleActor actor : opponents.getActors()) {
            if (!actor.getActivePokemon().isEmpty()) {
                enemy = actor.getActivePokemon().get(0).getBattlePokemon();
                break;
            }
        }
        if (enemy != null) {
            info.enemyName = enemy.getDisplayName().getString();
            // Created from the battle properties only to read its types.
            Pokemon pokemon = enemy.getProperties().create();
            type1 = pokemon.getPrimaryType();
            type2 = pokemon.getSecondaryType();
            info.enemyTypes = new ArrayList<>();
            if (type1 != null) info.enemyTypes.add(capitalize(type1.getName()));
            if (type2 != null) info.enemyTypes.add(capitalize(type2.getName()));
        }

        // The renderer iterates the moves without a null check, so there is always a list.
        info.moves = new ArrayList<>();
        SingleActionRequest request = battle.getFirstUnansweredRequest();
        if (request != null && request.getMoveSet() != null) {
            for (InBattleMove move : request.getMoveSet().getMoves()) {
                MoveTemplate template = move.getMove();
                MoveInfo moveInfo = new MoveInfo();
                moveInfo.name = capitalize(template == null ? move.getId() : template.getName());
                moveInfo.effectiveness = template == null ? 1.0 : TypeChart.getEffectiveness(template, type1, type2);
                info.moves.add(moveInfo);
            }
        }
        return info;
    }

    private static String capitalize(String text) {
        return text == null || text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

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
