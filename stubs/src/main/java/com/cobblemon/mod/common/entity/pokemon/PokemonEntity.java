// Stand-in for Cobblemon's Pokemon entity: a sent-out or wild Pokemon in the world and the battle it is in.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;

public class PokemonEntity extends LivingEntity {
    private final Pokemon pokemon;
    private UUID battleId;

    public PokemonEntity(Pokemon pokemon) {
        super(UUID.randomUUID(), 1f, 1f);
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() { return pokemon; }

    public UUID getBattleId() { return battleId; }

    public void setBattleId(UUID battleId) { this.battleId = battleId; }

    @Override
    public String toString() { return "PokemonEntity[" + pokemon + "]"; }
}
