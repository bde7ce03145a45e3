package name.modid.client;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.gui.battle.BattleGUI;
import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleActionSelection;
import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleGeneralActionSelection;
import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleMoveSelection;
import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleSwitchPokemonSelection;
import com.cobblemon.mod.common.client.gui.battle.widgets.BattleOptionTile;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import name.modid.CobblemonBattleInfoClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

import org.lwjgl.glfw.GLFW;

/**
 * Keyboard navigation of Cobblemon's battle screen. The arrow keys move a selection over the
 * choices on screen (general actions, move tiles or switch tiles), and Enter or Space clicks the
 * selected one. ControllerIntegration drives the same navigate/activate from a controller.
 */
@Environment(EnvType.CLIENT)
public class CustomBattleController {

    // Arrow keys with their column and row steps.
    private static final int[][] ARROWS = {
        {InputConstants.KEY_UP, 0, -1}, {InputConstants.KEY_DOWN, 0, 1},
        {InputConstants.KEY_LEFT, -1, 0}, {InputConstants.KEY_RIGHT, 1, 0}
    };
    private static final int[] ACTIVATE_KEYS = {InputConstants.KEY_RETURN, InputConstants.KEY_SPACE};
    private static final int HIGHLIGHT_COLOR = 0xFFFFD700;

    private static final Set<Integer> keysDown = new HashSet<>();
    private static BattleActionSelection shownSelection;
    private static int selected = 0;
    // Set by the first navigation in a battle, so a mouse player never sees a selection.
    private static boolean active = false;
    private static UUID openedBattle;
    private static int mouseX = -1;
    private static int mouseY = -1;

    public static void init() {
        // BattleGUIKeyboardMixin keeps arrows from the screen, so they are read from the key-down
        // state each tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            long window = client.getWindow().getWindow();
            boolean inBattle = client.screen instanceof BattleGUI;
            for (int[] arrow : ARROWS) {
                if (pressedNow(window, arrow[0]) && inBattle) navigate(arrow[1], arrow[2]);
            }
            for (int key : ACTIVATE_KEYS) {
                if (pressedNow(window, key) && inBattle) activate();
            }
        });
    }

    /** True only on the tick the key goes down, so a held key counts once. */
    private static boolean pressedNow(long window, int key) {
        if (!InputConstants.isKeyDown(window, key)) {
            keysDown.remove(key);
            return false;
        }
        return keysDown.add(key);
    }

    /**
     * Moves within the 2x2 layout of the tiles (index = row * 2 + col). At an edge, or where no
     * tile is, the selection stays where it is.
     */
    public static void navigate(int dx, int dy) {
        List<int[]> tiles = tiles();
        if (tiles.isEmpty()) return;
        active = true;
        int col = selected % 2 + dx;
        int row = selected / 2 + dy;
        int next = row * 2 + col;
        if (col >= 0 && col < 2 && row >= 0 && next < tiles.size()) selected = next;
        CobblemonBattleInfoClient.LOGGER.debug("[Controller] ({}, {}) -> tile {}", dx, dy, selected);
    }

    /** Clicks the centre of the selected tile, as a mouse click would. */
    public static void activate() {
        List<int[]> tiles = tiles();
        if (tiles.isEmpty()) return;
        active = true;
        int[] tile = tiles.get(selected);
        CobblemonBattleInfoClient.LOGGER.debug("[Controller] ACTIVATE tile {}", selected);
        Minecraft.getInstance().screen.mouseClicked(tile[0] + tile[2] / 2, tile[1] + tile[3] / 2, GLFW.GLFW_MOUSE_BUTTON_LEFT);
    }

    /**
     * The bounds {x, y, width, height} of the open battle screen's choices; empty while the option
     * is off or no battle screen is open. A new selection starts at its first tile.
     */
    private static List<int[]> tiles() {
        List<int[]> tiles = new ArrayList<>();
        if (!BattleExtrasConfig.isControllerNavigationEnabled()) return tiles;
        if (!(Minecraft.getInstance().screen instanceof BattleGUI gui)) return tiles;
        BattleActionSelection selection = gui.getCurrentActionSelection();
        if (selection != shownSelection) {
            shownSelection = selection;
            selected = 0;
        }
        if (selection instanceof BattleGeneralActionSelection general) {
            for (BattleOptionTile tile : general.getTiles()) {
                tiles.add(new int[] {tile.getX(), tile.getY(), BattleOptionTile.OPTION_WIDTH, BattleOptionTile.OPTION_HEIGHT});
            }
        } else if (selection instanceof BattleMoveSelection moves) {
            for (BattleMoveSelection.MoveTile tile : moves.getMoveTiles()) {
                tiles.add(new int[] {tile.getX(), tile.getY(), BattleMoveSelection.MOVE_WIDTH, BattleMoveSelection.MOVE_HEIGHT});
            }
        } else if (selection instanceof BattleSwitchPokemonSelection switches) {
            for (BattleSwitchPokemonSelection.SwitchTile tile : switches.getTiles()) {
                tiles.add(new int[] {tile.getX(), tile.getY(), BattleSwitchPokemonSelection.SWITCH_WIDTH, BattleSwitchPokemonSelection.SWITCH_HEIGHT});
            }
        }
        return tiles;
    }

    private static BattleMoveSelection.MoveTile selectedMoveTile() {
        if (!active || tiles().isEmpty()) return null;
        return shownSelection instanceof BattleMoveSelection moves ? moves.getMoveTiles().get(selected) : null;
    }

    public static boolean isTileControllerSelected(Object tile) {
        return tile != null && tile == selectedMoveTile();
    }

    public static boolean isMouseHoveringAnyMoveTile() {
        if (!(Minecraft.getInstance().screen instanceof BattleGUI gui)) return false;
        if (!(gui.getCurrentActionSelection() instanceof BattleMoveSelection moves)) return false;
        for (BattleMoveSelection.MoveTile tile : moves.getMoveTiles()) {
            if (tile.isHovered(mouseX, mouseY)) return true;
        }
        return false;
    }

    public static int[] getSelectedTilePosition() {
        BattleMoveSelection.MoveTile tile = selectedMoveTile();
        return tile == null ? null : new int[] {tile.getX(), tile.getY()};
    }

    public static int getSelectedTileIndex() {
        return selectedMoveTile() == null ? -1 : selected;
    }

    /** Called as the battle screen starts drawing, with the mouse in GUI pixels. */
    public static void onRenderStart(int x, int y) {
        mouseX = x;
        mouseY = y;
    }

    /** Outlines the selected tile, drawn after the battle screen so it lies on top. */
    public static void renderHighlight(GuiGraphics graphics) {
        if (!active || !BattleExtrasConfig.isSelectionHighlightEnabled()) return;
        List<int[]> tiles = tiles();
        if (tiles.isEmpty()) return;
        int[] tile = tiles.get(selected);
        int x1 = tile[0] - 1;
        int y1 = tile[1] - 1;
        int x2 = tile[0] + tile[2] + 1;
        int y2 = tile[1] + tile[3] + 1;
        graphics.fill(x1, y1, x2, y1 + 1, HIGHLIGHT_COLOR);
        graphics.fill(x1, y2 - 1, x2, y2, HIGHLIGHT_COLOR);
        graphics.fill(x1, y1, x1 + 1, y2, HIGHLIGHT_COLOR);
        graphics.fill(x2 - 1, y1, x2, y2, HIGHLIGHT_COLOR);
    }

    /**
     * Called each time a battle screen opens. The first opening in a battle starts without a
     * selection and, with the option on, with the message pane expanded.
     */
    public static void onBattleScreenOpened(BattleGUI gui) {
        ClientBattle battle = CobblemonClient.INSTANCE.getBattle();
        if (battle == null || battle.getBattleId().equals(openedBattle)) return;
        openedBattle = battle.getBattleId();
        active = false;
        if (BattleExtrasConfig.isAutoExpandLogEnabled()) gui.getMessagePane().setExpanded(true);
    }
}
