// Stand-in for the forfeit answer.
package com.cobblemon.mod.common.battles;

public class ForfeitActionResponse extends ShowdownActionResponse {
    @Override
    public String toString() { return "forfeit"; }
}
