// Stand-in for Cobblemon's client singleton: the current battle, the battle overlay and
// the player's storage.
package com.cobblemon.mod.common.client;

import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.gui.battle.BattleOverlay;
import com.cobblemon.mod.common.client.storage.ClientStorageManager;

public final class CobblemonClient {
    public static final CobblemonClient INSTANCE = new CobblemonClient();

    private final BattleOverlay battleOverlay = new BattleOverlay();
    private final ClientStorageManager storage = new ClientStorageManager();
    private ClientBattle battle;

    public ClientBattle getBattle() { return battle; }

    public void setBattle(ClientBattle battle) { this.battle = battle; }

    public BattleOverlay getBattleOverlay() { return battleOverlay; }

    public ClientStorageManager getStorage() { return storage; }
}
