// Stand-in for the battle screen's switch choice: one tile per party Pokemon other than the active
// one, in two columns above the bottom-left corner; a click on a tile switches that Pokemon in.
package com.cobblemon.mod.common.client.gui.battle.subscreen;

import com.cobblemon.mod.common.battles.SwitchActionResponse;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.SingleActionRequest;
import com.cobblemon.mod.common.client.gui.battle.BattleGUI;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class BattleSwitchPokemonSelection extends BattleActionSelection {
    public static final int SWITCH_WIDTH = 92;
    public static final int SWITCH_HEIGHT = 22;

    private final List<SwitchTile> tiles = new ArrayList<>();

    public BattleSwitchPokemonSelection(BattleGUI gui, SingleActionRequest request) {
        super(gui, request);
        List<Pokemon> party = new ArrayList<>(CobblemonClient.INSTANCE.getStorage().getMyParty().getSlots());
        party.removeIf(pokemon -> pokemon.getUuid().equals(request.getActivePokemon().getBattlePokemon().getUuid()));
        int rows = (party.size() + 1) / 2;
        for (int i = 0; i < party.size(); i++) {
            int x = BattleGUI.OPTION_ROOT_X + (i % 2) * (SWITCH_WIDTH + BattleGUI.OPTION_HORIZONTAL_SPACING);
            int y = gui.height - BattleGUI.OPTION_VERTICAL_OFFSET - (rows - i / 2) * (SWITCH_HEIGHT + BattleGUI.OPTION_VERTICAL_SPACING);
            tiles.add(new SwitchTile(this, party.get(i), x, y));
        }
    }

    public List<SwitchTile> getTiles() { return tiles; }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (SwitchTile tile : tiles) tile.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (SwitchTile tile : tiles) {
            if (tile.isHovered(mouseX, mouseY)) {
                battleGUI.selectAction(request, new SwitchActionResponse(tile.pokemon.getUuid()));
                return true;
            }
        }
        return false;
    }

    public static class SwitchTile {
        private final BattleSwitchPokemonSelection selection;
        private final Pokemon pokemon;
        private final int x;
        private final int y;

        public SwitchTile(BattleSwitchPokemonSelection selection, Pokemon pokemon, int x, int y) {
            this.selection = selection;
            this.pokemon = pokemon;
            this.x = x;
            this.y = y;
        }

        public Pokemon getPokemon() { return pokemon; }

        public int getX() { return x; }

        public int getY() { return y; }

        public boolean isHovered(double mouseX, double mouseY) {
            return mouseX >= x && mouseY >= y && mouseX < x + SWITCH_WIDTH && mouseY < y + SWITCH_HEIGHT;
        }

        public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            graphics.fill(x, y, x + SWITCH_WIDTH, y + SWITCH_HEIGHT, 0xFF404040);
            graphics.drawString(Minecraft.getInstance().font, pokemon.getSpecies().getName() + " Lv." + pokemon.getLevel(),
                    x + 4, y + 7, 0xFFFFFFFF, true);
        }
    }
}
