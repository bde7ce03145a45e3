// Stand-in for the answer choosing a move.
package com.cobblemon.mod.common.battles;

public class MoveActionResponse extends ShowdownActionResponse {
    private final String moveName;

    public MoveActionResponse(String moveName) { this.moveName = moveName; }

    @Override
    public String toString() { return "move " + moveName; }
}
