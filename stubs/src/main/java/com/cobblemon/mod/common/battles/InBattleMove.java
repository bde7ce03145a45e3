// Stand-in for a move slot in a battle request: move id and PP.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.Moves;

public class InBattleMove {
    private final String id;
    private final int pp;
    private final int maxpp;

    public InBattleMove(String id, int pp, int maxpp) {
        this.id = id;
        this.pp = pp;
        this.maxpp = maxpp;
    }

    public String getId() { return id; }

    public int getPp() { return pp; }

    public int getMaxpp() { return maxpp; }

    public MoveTemplate getMove() { return Moves.getByName(id); }
}
