// Stand-in for the move set in a battle request.
package com.cobblemon.mod.common.battles;

import java.util.List;

public class ShowdownMoveset {
    private final List<InBattleMove> moves;

    public ShowdownMoveset(List<InBattleMove> moves) { this.moves = moves; }

    public List<InBattleMove> getMoves() { return moves; }
}
