// Stand-in for a battle participant (a player, a wild Pokemon or an NPC) and its active Pokemon.
package com.cobblemon.mod.common.client.battle;

import com.cobblemon.mod.common.api.battles.model.actor.ActorType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ClientBattleActor {
    private final UUID uuid;
    private final ActorType type;
    private final List<ActiveClientBattlePokemon> activePokemon = new ArrayList<>();

    public ClientBattleActor(UUID uuid, ActorType type) {
        this.uuid = uuid;
        this.type = type;
    }

    public UUID getUuid() { return uuid; }

    public ActorType getType() { return type; }

    public List<ActiveClientBattlePokemon> getActivePokemon() { return activePokemon; }
}
