// Stand-in for a species form (e.g. the Mega form) and its types.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.types.ElementalType;

import java.util.List;

public class FormData {
    private final String name;
    private final List<ElementalType> types;

    public FormData(String name, List<ElementalType> types) {
        this.name = name;
        this.types = types;
    }

    public String getName() { return name; }

    public Iterable<ElementalType> getTypes() { return types; }
}
