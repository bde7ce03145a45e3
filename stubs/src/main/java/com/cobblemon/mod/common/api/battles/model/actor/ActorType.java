// Stand-in for Cobblemon's battle actor kinds.
package com.cobblemon.mod.common.api.battles.model.actor;

public enum ActorType { PLAYER, WILD, NPC }
