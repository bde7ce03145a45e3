// Stand-in for Cobblemon's packet that sends the chosen battle actions: no server is rebuilt, so
// sending reports what would go out.
package com.cobblemon.mod.common.net.messages.server.battle;

import com.cobblemon.mod.common.battles.ShowdownActionResponse;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;

public class BattleSelectActionsPacket {
    private final UUID battleId;
    private final List<ShowdownActionResponse> showdownActionResponses;

    public BattleSelectActionsPacket(UUID battleId, List<ShowdownActionResponse> showdownActionResponses) {
        this.battleId = battleId;
        this.showdownActionResponses = showdownActionResponses;
    }

    public void sendToServer() {
        Minecraft.getInstance().report("packet: BattleSelectActions battle=" + battleId + " actions=" + showdownActionResponses);
    }
}
