// Stand-in for a Cobblemon Pokemon: species, level, types, owner and its moves.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.api.moves.MoveSet;

import java.util.UUID;

public class Pokemon {
    private final UUID uuid = UUID.randomUUID();
    private final Species species;
    private final int level;
    private final MoveSet moveSet = new MoveSet();
    private UUID ownerUUID;

    public Pokemon(Species species, int level) {
        this.species = species;
        this.level = level;
    }

    public UUID getUuid() { return uuid; }

    public Species getSpecies() { return species; }

    public int getLevel() { return level; }

    /**
     * In this stub both types come from the species alone, while Cobblemon's Pokemon takes them
     * from its current form.
     */
    public ElementalType getPrimaryType() { return species.getPrimaryType(); }

    public ElementalType getSecondaryType() { return species.getSecondaryType(); }

    public MoveSet getMoveSet() { return moveSet; }

    public UUID getOwnerUUID() { return ownerUUID; }

    public void setOwnerUUID(UUID ownerUUID) { this.ownerUUID = ownerUUID; }

    @Override
    public String toString() { return species.getName(); }
}
