// Stand-in for Cobblemon's type registry: the 18 types in icon-sheet order.
package com.cobblemon.mod.common.api.types;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ElementalTypes {
    private static final Map<String, ElementalType> TYPES = new LinkedHashMap<>();

    static {
        String[] names = {"normal", "fire", "water", "grass", "electric", "ice", "fighting", "poison", "ground",
                "flying", "psychic", "bug", "rock", "ghost", "dragon", "dark", "steel", "fairy"};
        int[] hues = {0xA8A77A, 0xEE8130, 0x6390F0, 0x7AC74C, 0xF7D02C, 0x96D9D6, 0xC22E28, 0xA33EA1, 0xE2BF65,
                0xA98FF3, 0xF95587, 0xA6B91A, 0xB6A136, 0x735797, 0x6F35FC, 0x705746, 0xB7B7CE, 0xD685AD};
        for (int i = 0; i < names.length; i++) TYPES.put(names[i], new ElementalType(names[i], hues[i], i));
    }

    public static ElementalType get(String name) {
        return TYPES.get(name.toLowerCase());
    }

    public static Collection<ElementalType> all() {
        return TYPES.values();
    }
}
