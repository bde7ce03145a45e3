// Stand-in for Cobblemon's battle screen: shows the action selection for the first unanswered
// request and the message pane; a chosen action answers it, and once all are answered the actions are sent.
package com.cobblemon.mod.common.client.gui.battle;

import com.cobblemon.mod.common.battles.ShowdownActionResponse;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.battle.SingleActionRequest;
import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleActionSelection;
import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleGeneralActionSelection;
import com.cobblemon.mod.common.client.gui.battle.widgets.BattleMessagePane;
import com.cobblemon.mod.common.net.messages.server.battle.BattleSelectActionsPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class BattleGUI extends Screen {
    public static final int OPTION_ROOT_X = 32;
    public static final int OPTION_VERTICAL_OFFSET = 19;
    public static final int OPTION_HORIZONTAL_SPACING = 4;
    public static final int OPTION_VERTICAL_SPACING = 4;

    private final BattleMessagePane messagePane;
    private BattleActionSelection actionSelection;

    public BattleGUI() {
        super(Component.literal("Battle"));
        messagePane = new BattleMessagePane(CobblemonClient.INSTANCE.getBattle().getMessages());
    }

    public BattleMessagePane getMessagePane() {
        return messagePane;
    }

    @Override
    protected void init() {
        ClientBattle battle = CobblemonClient.INSTANCE.getBattle();
        SingleActionRequest request = battle == null ? null : battle.getFirstUnansweredRequest();
        actionSelection = request == null ? null : new BattleGeneralActionSelection(this, request);
    }

    public BattleActionSelection getCurrentActionSelection() {
        return actionSelection;
    }

    public void changeActionSelection(BattleActionSelection selection) {
        actionSelection = selection;
    }

    /** Answers the request; when none is left unanswered the answers go to the server. */
    public void selectAction(SingleActionRequest request, ShowdownActionResponse response) {
        request.setResponse(response);
        minecraft.report("action: " + response);
        ClientBattle battle = CobblemonClient.INSTANCE.getBattle();
        SingleActionRequest next = battle.getFirstUnansweredRequest();
        if (next == null) {
            List<ShowdownActionResponse> responses = new ArrayList<>();
            for (SingleActionRequest answered : battle.getPendingActionRequests()) responses.add(answered.getResponse());
            new BattleSelectActionsPacket(battle.getBattleId(), responses).sendToServer();
        }
        actionSelection = next == null ? null : new BattleGeneralActionSelection(this, next);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        messagePane.render(graphics, width - 180, height - 100);
        if (actionSelection != null) actionSelection.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return actionSelection != null && actionSelection.mouseClicked(mouseX, mouseY, button);
    }
}
