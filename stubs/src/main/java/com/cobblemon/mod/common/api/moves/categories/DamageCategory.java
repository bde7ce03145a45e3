// Stand-in for a Cobblemon move category.
package com.cobblemon.mod.common.api.moves.categories;

public class DamageCategory {
    private final String name;

    DamageCategory(String name) { this.name = name; }

    public String getName() { return name; }
}
