// Stand-in for a Cobblemon species: name, types and extra forms (defined by the host's script).
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.types.ElementalType;

import java.util.ArrayList;
import java.util.List;

public class Species {
    private final String name;
    private final ElementalType primaryType;
    private final ElementalType secondaryType;
    private final List<FormData> forms = new ArrayList<>();

    public Species(String name, ElementalType primaryType, ElementalType secondaryType) {
        this.name = name;
        this.primaryType = primaryType;
        this.secondaryType = secondaryType;
    }

    public String getName() { return name; }

    public ElementalType getPrimaryType() { return primaryType; }

    public ElementalType getSecondaryType() { return secondaryType; }

    public Iterable<ElementalType> getTypes() {
        return secondaryType == null ? List.of(primaryType) : List.of(primaryType, secondaryType);
    }

    public List<FormData> getForms() { return forms; }

    @Override
    public String toString() { return name; }
}
