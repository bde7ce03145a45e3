// Stand-in for a general action tile of the battle screen (Fight, Bag, Switch, Run).
package com.cobblemon.mod.common.client.gui.battle.widgets;

import com.cobblemon.mod.common.client.gui.battle.BattleGUI;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class BattleOptionTile {
    public static final int OPTION_WIDTH = 71;
    public static final int OPTION_HEIGHT = 23;

    private final BattleGUI battleGUI;
    private final int x;
    private final int y;
    private final ResourceLocation texture;
    private final Component text;
    private final Runnable onClick;

    public BattleOptionTile(BattleGUI battleGUI, int x, int y, ResourceLocation texture, Component text, Runnable onClick) {
        this.battleGUI = battleGUI;
        this.x = x;
        this.y = y;
        this.texture = texture;
        this.text = text;
        this.onClick = onClick;
    }

    public int getX() { return x; }

    public int getY() { return y; }

    public boolean isHovered(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + OPTION_WIDTH && mouseY < y + OPTION_HEIGHT;
    }

    public boolean mousePrimaryClicked(double mouseX, double mouseY) {
        if (!isHovered(mouseX, mouseY)) return false;
        onClick.run();
        return true;
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.blit(texture, x, y, OPTION_WIDTH, OPTION_HEIGHT, 0, 0, OPTION_WIDTH, OPTION_HEIGHT, OPTION_WIDTH, OPTION_HEIGHT);
        graphics.drawString(Minecraft.getInstance().font, text.getString(), x + 8, y + 8, 0xFFFFFFFF, true);
    }
}
