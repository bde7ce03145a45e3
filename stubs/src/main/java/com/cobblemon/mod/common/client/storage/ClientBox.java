// Stand-in for one PC box as the client knows it: 30 slots, empty ones null.
package com.cobblemon.mod.common.client.storage;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClientBox {
    private final List<Pokemon> slots = new ArrayList<>(Collections.nCopies(30, null));

    public List<Pokemon> getSlots() { return slots; }
}
