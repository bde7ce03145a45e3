// Stand-in for Cobblemon's species registry.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.HashMap;
import java.util.Map;

public final class PokemonSpecies {
    private static final Map<String, Species> SPECIES = new HashMap<>();

    public static void register(Species species) {
        SPECIES.put(species.getName().toLowerCase(), species);
    }

    public static Species getByName(String name) {
        return SPECIES.get(name.toLowerCase());
    }
}
