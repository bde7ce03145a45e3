// Stand-in for Cobblemon's Pokemon properties: enough to create the Pokemon they describe.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

public class PokemonProperties {
    private final String species;
    private final int level;

    public PokemonProperties(String species, int level) {
        this.species = species;
        this.level = level;
    }

    public String getSpecies() { return species; }

    public Pokemon create() {
        return new Pokemon(PokemonSpecies.getByName(species), level);
    }
}
