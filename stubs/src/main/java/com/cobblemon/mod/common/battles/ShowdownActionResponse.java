// Stand-in for an answer to a battle request.
package com.cobblemon.mod.common.battles;

public abstract class ShowdownActionResponse {
}
