/*
 * Checks TypeChart.getEffectiveness against known multipliers: hit() builds a special move
 * template whose name is also its type, then asks for its multiplier against one or two defending
 * types. The cases cover immunities, products of two types and single types.
 */
package name.modid.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.categories.DamageCategories;
import com.cobblemon.mod.common.api.types.ElementalTypes;

import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class TypeChartTest {
    private static float hit(String move, String type1, String type2) {
        MoveTemplate template = new MoveTemplate(move, ElementalTypes.get(move), DamageCategories.INSTANCE.getSPECIAL(),
                90, 100, 10, Component.empty());
        // ElementalTypes.get lower-cases its argument, so a missing second type is passed as null
        // instead of looked up.
        return TypeChart.getEffectiveness(template, ElementalTypes.get(type1), type2 == null ? null : ElementalTypes.get(type2));
    }

    @Test
    void chartRules() {
        // Immunities, also when the other type would be weak to the move.
        assertEquals(0f, hit("electric", "ground", null));
        // Water's 2 times Ground's 0 still gives 0.
        assertEquals(0f, hit("electric", "water", "ground"));
        assertEquals(0f, hit("normal", "ghost", null));
        assertEquals(0f, hit("ghost", "normal", null));
        assertEquals(0f, hit("dragon", "fairy", null));
        assertEquals(0f, hit("psychic", "dark", null));
        assertEquals(0f, hit("poison", "steel", null));
        assertEquals(0f, hit("ground", "flying", null));
        assertEquals(0f, hit("fighting", "ghost", null));

        // Two types multiply.
        assertEquals(4f, hit("electric", "water", "flying"));
        // Each defending type halves Fire: 0.5 × 0.5 = 0.25.
        assertEquals(0.25f, hit("fire", "water", "rock"));
        // Grass doubles and Water halves Fire, so they cancel to 1.
        assertEquals(1f, hit("fire", "grass", "water"));
        assertEquals(2f, hit("ice", "dragon", "normal"));

        // No second type: only the first counts.
        assertEquals(2f, hit("water", "fire", null));
        assertEquals(0.5f, hit("steel", "steel", null));
        assertEquals(1f, hit("normal", "normal", null));
        assertEquals(2f, hit("fairy", "dragon", null));
    }
}
