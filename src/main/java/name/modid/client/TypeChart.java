package name.modid.client;

import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.types.ElementalType;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The type chart from Generation 6 onward: how well a move's type hits a defender of one or two
 * types.
 */
@Environment(EnvType.CLIENT)
public class TypeChart {

    /** "attacker>defender" to its multiplier; pairs not listed are 1. */
    private static final Map<String, Float> FACTORS = new HashMap<>();

    static {
        // Attacking type: the defending types it hits for double, for half, and not at all.
        row("normal", "", "rock steel", "ghost");
        row("fire", "grass ice bug steel", "fire water rock dragon", "");
        row("water", "fire ground rock", "water grass dragon", "");
        row("electric", "water flying", "electric grass dragon", "ground");
        row("grass", "water ground rock", "fire grass poison flying bug dragon steel", "");
        row("ice", "grass ground flying dragon", "fire water ice steel", "");
        row("fighting", "normal ice rock dark steel", "poison flying psychic bug fairy", "ghost");
        row("poison", "grass fairy", "poison ground rock ghost", "steel");
        row("ground", "fire electric poison rock steel", "grass bug", "flying");
        row("flying", "grass fighting bug", "electric rock steel", "");
        row("psychic", "fighting poison", "psychic steel", "dark");
        row("bug", "grass psychic dark", "fire fighting poison flying ghost steel fairy", "");
        row("rock", "fire ice flying bug", "fighting ground steel", "");
        row("ghost", "psychic ghost", "dark", "normal");
        row("dragon", "dragon", "steel", "fairy");
        row("dark", "psychic ghost", "fighting dark fairy", "");
        row("steel", "ice rock fairy", "fire water electric steel", "");
        row("fairy", "fighting dragon dark", "fire poison steel", "");
    }

    private static void row(String attacker, String doubled, String halved, String immune) {
        put(attacker, doubled, 2f);
        put(attacker, halved, 0.5f);
        put(attacker, immune, 0f);
    }

    private static void put(String attacker, String defenders, float factor) {
        for (String defender : defenders.split(" ")) {
            if (!defender.isEmpty()) FACTORS.put(attacker + ">" + defender, factor);
        }
    }

    /**
     * The product of the move type's multiplier against each defending type, so 0, 0.25, 0.5, 1,
     * 2 or 4. A missing second type (null) counts as 1.
     */
    public static float getEffectiveness(MoveTemplate move, ElementalType type1, ElementalType type2) {
        String attacker = move.getElementalType().getName().toLowerCase();
        return factor(attacker, type1) * factor(attacker, type2);
    }

    private static float factor(String attacker, ElementalType defender) {
        if (defender == null) return 1f;
        return FACTORS.getOrDefault(attacker + ">" + defender.getName().toLowerCase(), 1f);
    }
}
