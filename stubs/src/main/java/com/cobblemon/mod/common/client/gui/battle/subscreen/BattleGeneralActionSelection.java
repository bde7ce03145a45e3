// Stand-in for the battle screen's general actions: Fight, Bag, Switch and Run in a 2x2 grid above
// the bottom-left corner.
package com.cobblemon.mod.common.client.gui.battle.subscreen;

import com.cobblemon.mod.common.client.battle.SingleActionRequest;
import com.cobblemon.mod.common.client.gui.battle.BattleGUI;
import com.cobblemon.mod.common.client.gui.battle.widgets.BattleOptionTile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class BattleGeneralActionSelection extends BattleActionSelection {
    private final List<BattleOptionTile> tiles = new ArrayList<>();

    public BattleGeneralActionSelection(BattleGUI gui, SingleActionRequest request) {
        super(gui, request);
        String[] labels = {"Fight", "Bag", "Switch", "Run"};
        // Bag and Run only report a line in this stub and answer no request; in Cobblemon, Bag
        // opens the battle item selection.
        Runnable[] actions = {
            () -> gui.changeActionSelection(new BattleMoveSelection(gui, request)),
            () -> Minecraft.getInstance().report("bag: no usable items"),
            () -> gui.changeActionSelection(new BattleSwitchPokemonSelection(gui, request)),
            () -> Minecraft.getInstance().report("run: Run away from the opposing Pok\u00e9mon to flee and end the battle.")
        };
        for (int i = 0; i < 4; i++) {
            int x = BattleGUI.OPTION_ROOT_X + (i % 2) * (BattleOptionTile.OPTION_WIDTH + BattleGUI.OPTION_HORIZONTAL_SPACING);
            int y = gui.height - BattleGUI.OPTION_VERTICAL_OFFSET - BattleOptionTile.OPTION_HEIGHT
                    - (1 - i / 2) * (BattleOptionTile.OPTION_HEIGHT + BattleGUI.OPTION_VERTICAL_SPACING);
            tiles.add(new BattleOptionTile(gui, x, y,
                    ResourceLocation.parse("cobblemon:textures/gui/battle/battle_menu_" + labels[i].toLowerCase() + ".png"),
                    Component.literal(labels[i]), actions[i]));
        }
    }

    public List<BattleOptionTile> getTiles() { return tiles; }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (BattleOptionTile tile : tiles) tile.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (BattleOptionTile tile : tiles) if (tile.mousePrimaryClicked(mouseX, mouseY)) return true;
        return false;
    }
}
