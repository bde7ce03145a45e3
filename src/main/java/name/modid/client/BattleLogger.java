package name.modid.client;

import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.battle.ClientBattleActor;
import com.cobblemon.mod.common.client.battle.ClientBattleSide;
import com.cobblemon.mod.common.client.battle.SingleActionRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import name.modid.CobblemonBattleInfoClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * Keeps every message line of the current battle, and of the last one after it ended.
 */
@Environment(EnvType.CLIENT)
public class BattleLogger {

    private static UUID loggedBattleId;
    /** Null until the first battle is seen. */
    private static List<Component> log;

    public static void init() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> track());
    }

    /**
     * Starts a fresh log when a new battle appears. The queue replays the lines it already holds on
     * subscribe, so a battle noticed a tick late loses nothing. Each subscriber writes into its own
     * battle's list, so lines from an older battle never reach the current log.
     */
    private static void track() {
        ClientBattle battle = CobblemonClient.INSTANCE.getBattle();
        if (battle == null || battle.getBattleId().equals(loggedBattleId)) {
            return;
        }
        loggedBattleId = battle.getBattleId();
        List<Component> lines = new ArrayList<>();
        log = lines;
        battle.getMessages().subscribe(lines::add);
        CobblemonBattleInfoClient.LOGGER.debug("Battle log started for " + loggedBattleId);
    }

    /** The log of the current or last battle, oldest first; null before any battle. */
    public static List<Component> getLog() {
        track();
        return log;
    }

    /** True while the side the player is not on has a player actor. */
    public static boolean isPvPBattle() {
        ClientBattle battle = CobblemonClient.INSTANCE.getBattle();
        if (battle == null) {
            return false;
        }
        ClientBattleSide opponents = isPlayerSide(battle.getSide2(), battle) ? battle.getSide1() : battle.getSide2();
        for (ClientBattleActor actor : opponents.getActors()) {
            if (actor.getType() == ActorType.PLAYER) {
                return true;
            }
        }
        return false;
    }

    /**
     * The player's own actor has the player's UUID; failing that, the side asked for an action is
     * the player's. Side 1 is assumed otherwise.
     */
    public static boolean isPlayerSide(ClientBattleSide side, ClientBattle battle) {
        Minecraft client = Minecraft.getInstance();
        for (ClientBattleActor actor : side.getActors()) {
            if (client.player != null && actor.getUuid().equals(client.player.getUUID())) {
                return true;
            }
        }
        SingleActionRequest request = battle.getFirstUnansweredRequest();
        return request != null && side.getActors().contains(request.getActivePokemon().getActor());
    }
}
