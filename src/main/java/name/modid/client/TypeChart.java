package name.modid.client;

import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.types.ElementalType;

// Placeholder until its issue fills it.
public class TypeChart {
    public static float getEffectiveness(MoveTemplate move, ElementalType type1, ElementalType type2) { return 1f; }
}
