// Stand-in for the battle screen's message pane: the latest battle messages, three lines when
// collapsed and eight when expanded.
package com.cobblemon.mod.common.client.gui.battle.widgets;

import com.cobblemon.mod.common.client.battle.ClientBattleMessageQueue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class BattleMessagePane {
    private final List<Component> messages = new ArrayList<>();
    private boolean expanded;

    public BattleMessagePane(ClientBattleMessageQueue queue) {
        queue.subscribe(messages::add);
    }

    public boolean isExpanded() { return expanded; }

    public void setExpanded(boolean expanded) { this.expanded = expanded; }

    public void render(GuiGraphics graphics, int x, int y) {
        int shown = Math.min(messages.size(), expanded ? 8 : 3);
        graphics.drawString(Minecraft.getInstance().font, expanded ? "[messages, expanded]" : "[messages]", x, y, 0xFFAAAAAA, false);
        for (int i = 0; i < shown; i++) {
            graphics.drawString(Minecraft.getInstance().font, messages.get(messages.size() - shown + i).getString(), x, y + 10 * (i + 1), 0xFFFFFFFF, false);
        }
    }
}
