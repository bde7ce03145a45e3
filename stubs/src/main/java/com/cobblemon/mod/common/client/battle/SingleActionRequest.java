// Stand-in for one action the server asks this player for: the active Pokemon, its usable moves and
// the answer once given.
package com.cobblemon.mod.common.client.battle;

import com.cobblemon.mod.common.battles.ShowdownActionResponse;
import com.cobblemon.mod.common.battles.ShowdownMoveset;

public class SingleActionRequest {
    private final ActiveClientBattlePokemon activePokemon;
    private final ShowdownMoveset moveSet;
    private ShowdownActionResponse response;

    public SingleActionRequest(ActiveClientBattlePokemon activePokemon, ShowdownMoveset moveSet) {
        this.activePokemon = activePokemon;
        this.moveSet = moveSet;
    }

    public ActiveClientBattlePokemon getActivePokemon() { return activePokemon; }

    public ShowdownMoveset getMoveSet() { return moveSet; }

    public ShowdownActionResponse getResponse() { return response; }

    public void setResponse(ShowdownActionResponse response) { this.response = response; }
}
