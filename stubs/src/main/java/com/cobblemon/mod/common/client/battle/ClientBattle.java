// Stand-in for Cobblemon's client-side battle: its id, two sides, the action requests sent to this
// player and the message queue.
package com.cobblemon.mod.common.client.battle;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ClientBattle {
    private final UUID battleId;
    private final ClientBattleSide side1;
    private final ClientBattleSide side2;
    private final List<SingleActionRequest> pendingActionRequests = new ArrayList<>();
    private final ClientBattleMessageQueue messages = new ClientBattleMessageQueue();

    public ClientBattle(UUID battleId, ClientBattleSide side1, ClientBattleSide side2) {
        this.battleId = battleId;
        this.side1 = side1;
        this.side2 = side2;
    }

    public UUID getBattleId() { return battleId; }

    public ClientBattleSide getSide1() { return side1; }

    public ClientBattleSide getSide2() { return side2; }

    public ClientBattleMessageQueue getMessages() { return messages; }

    public List<SingleActionRequest> getPendingActionRequests() { return pendingActionRequests; }

    public SingleActionRequest getFirstUnansweredRequest() {
        for (SingleActionRequest request : pendingActionRequests) if (request.getResponse() == null) return request;
        return null;
    }
}
