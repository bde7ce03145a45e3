// Stand-in for a Pokemon as the battle client knows it: species, properties and HP.
package com.cobblemon.mod.common.client.battle;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.UUID;

import net.minecraft.network.chat.Component;

public class ClientBattlePokemon {
    private final UUID uuid;
    private final Component displayName;
    private final PokemonProperties properties;
    private final Species species;
    /**
     * Cobblemon pairs this with an isHpFlat flag, since the value may be a ratio; this stub lacks
     * the flag.
     */
    private float hpValue;
    private final float maxHp;

    public ClientBattlePokemon(UUID uuid, Component displayName, PokemonProperties properties, Species species, float hpValue, float maxHp) {
        this.uuid = uuid;
        this.displayName = displayName;
        this.properties = properties;
        this.species = species;
        this.hpValue = hpValue;
        this.maxHp = maxHp;
    }

    public UUID getUuid() { return uuid; }

    public Component getDisplayName() { return displayName; }

    public PokemonProperties getProperties() { return properties; }

    public Species getSpecies() { return species; }

    public float getHpValue() { return hpValue; }

    public void setHpValue(float hpValue) { this.hpValue = hpValue; }

    public float getMaxHp() { return maxHp; }
}
