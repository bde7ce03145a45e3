// Stand-in for Cobblemon's move registry.
package com.cobblemon.mod.common.api.moves;

import java.util.HashMap;
import java.util.Map;

public final class Moves {
    private static final Map<String, MoveTemplate> MOVES = new HashMap<>();

    public static void register(MoveTemplate move) {
        MOVES.put(move.getName().toLowerCase(), move);
    }

    public static MoveTemplate getByName(String name) {
        return MOVES.get(name.toLowerCase());
    }
}
