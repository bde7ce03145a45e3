// Stand-in for the answer switching in another party Pokemon.
package com.cobblemon.mod.common.battles;

import java.util.UUID;

public class SwitchActionResponse extends ShowdownActionResponse {
    private final UUID newPokemonId;

    public SwitchActionResponse(UUID newPokemonId) { this.newPokemonId = newPokemonId; }

    @Override
    public String toString() { return "switch " + newPokemonId; }
}
