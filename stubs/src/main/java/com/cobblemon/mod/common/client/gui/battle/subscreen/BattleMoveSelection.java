// Stand-in for the battle screen's move choice: one tile per move of the request, 2x2 above the
// bottom-left corner; a click on a tile chooses that move.
package com.cobblemon.mod.common.client.gui.battle.subscreen;

import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.battles.InBattleMove;
import com.cobblemon.mod.common.battles.MoveActionResponse;
import com.cobblemon.mod.common.client.battle.SingleActionRequest;
import com.cobblemon.mod.common.client.gui.battle.BattleGUI;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class BattleMoveSelection extends BattleActionSelection {
    public static final int MOVE_WIDTH = 92;
    public static final int MOVE_HEIGHT = 24;

    private final List<MoveTile> moveTiles = new ArrayList<>();

    public BattleMoveSelection(BattleGUI gui, SingleActionRequest request) {
        super(gui, request);
        List<InBattleMove> moves = request.getMoveSet().getMoves();
        for (int i = 0; i < moves.size(); i++) {
            int x = BattleGUI.OPTION_ROOT_X + (i % 2) * (MOVE_WIDTH + BattleGUI.OPTION_HORIZONTAL_SPACING);
            int y = gui.height - BattleGUI.OPTION_VERTICAL_OFFSET - MOVE_HEIGHT - (1 - i / 2) * (MOVE_HEIGHT + BattleGUI.OPTION_VERTICAL_SPACING);
            moveTiles.add(new MoveTile(this, moves.get(i), moves.get(i).getMove(), x, y));
        }
    }

    public List<MoveTile> getMoveTiles() { return moveTiles; }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (MoveTile tile : moveTiles) tile.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (MoveTile tile : moveTiles) {
            if (tile.isHovered(mouseX, mouseY)) {
                battleGUI.selectAction(request, new MoveActionResponse(tile.move.getId()));
                return true;
            }
        }
        return false;
    }

    public static class MoveTile {
        private final BattleMoveSelection selection;
        private final InBattleMove move;
        public MoveTemplate moveTemplate;
        private final int x;
        private final int y;

        public MoveTile(BattleMoveSelection selection, InBattleMove move, MoveTemplate moveTemplate, int x, int y) {
            this.selection = selection;
            this.move = move;
            this.moveTemplate = moveTemplate;
            this.x = x;
            this.y = y;
        }

        public int getX() { return x; }

        public int getY() { return y; }

        public boolean isHovered(double mouseX, double mouseY) {
            return mouseX >= x && mouseY >= y && mouseX < x + MOVE_WIDTH && mouseY < y + MOVE_HEIGHT;
        }

        public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            graphics.fill(x, y, x + MOVE_WIDTH, y + MOVE_HEIGHT, 0xFF000000 | moveTemplate.getElementalType().getHue());
            graphics.drawString(Minecraft.getInstance().font, moveTemplate.getName() + " " + move.getPp() + "/" + move.getMaxpp(),
                    x + 4, y + 8, 0xFFFFFFFF, true);
        }
    }
}
