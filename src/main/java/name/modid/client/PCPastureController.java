package name.modid.client;

import com.cobblemon.mod.common.client.gui.pc.PCGUI;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import name.modid.CobblemonBattleInfoClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.screens.Screen;

/**
 * Keyboard and controller navigation of the PC screen (opened from a PC or a pasture block): a
 * cursor moves by position over the screen's clickable areas and clicks the one it is on.
 */
@Environment(EnvType.CLIENT)
public class PCPastureController {

    // Up, down, left, right, then Enter and Space, which both click.
    private static final int[] KEYS = {InputConstants.KEY_UP, InputConstants.KEY_DOWN, InputConstants.KEY_LEFT,
            InputConstants.KEY_RIGHT, InputConstants.KEY_RETURN, InputConstants.KEY_SPACE};
    private static final int[] DX = {0, 0, -1, 1};
    private static final int[] DY = {-1, 1, 0, 0};
    private static final boolean[] wasDown = new boolean[KEYS.length];

    private static final int HIGHLIGHT_COLOR = 0x80FFFF80;
    // Larger than any score on the screen, so an area out of line never beats one in line.
    private static final int OUT_OF_LINE = 1 << 16;

    // The cursor is kept as its target's area, so it outlives widgets rebuilt by the screen.
    private static Screen cursorScreen;
    private static ScreenRectangle cursor;

    public static void init() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            long window = client.getWindow().getWindow();
            for (int i = 0; i < KEYS.length; i++) {
                boolean down = InputConstants.isKeyDown(window, KEYS[i]);
                // One step per press: a key acts when it goes down, not while it is held.
                if (down && !wasDown[i]) {
                    if (i < DX.length) navigate(DX[i], DY[i]);
                    else activate();
                }
                wasDown[i] = down;
            }
        });
    }

    /** Moves the cursor to the nearest clickable area in that direction (dx, dy each -1, 0 or 1). */
    public static void navigate(int dx, int dy) {
        Screen screen = pcScreen();
        ScreenRectangle from = screen == null ? null : current(screen);
        if (from == null) return;
        ScreenRectangle best = null;
        int bestScore = Integer.MAX_VALUE;
        for (ScreenRectangle target : targets(screen)) {
            int ex = centreX(target) - centreX(from);
            int ey = centreY(target) - centreY(from);
            int ahead = dx * ex + dy * ey;
            // Areas in line with the cursor (overlapping it across the direction) come first; among
            // them or, if none, among all ahead, the sideways offset counts double.
            boolean inLine = dx != 0 ? target.top() < from.bottom() && from.top() < target.bottom()
                    : target.left() < from.right() && from.left() < target.right();
            int score = ahead + 2 * Math.abs(dx * ey + dy * ex) + (inLine ? 0 : OUT_OF_LINE);
            if (ahead > 0 && score < bestScore) {
                best = target;
                bestScore = score;
            }
        }
        if (best != null) cursor = best;
        CobblemonBattleInfoClient.LOGGER.debug("PC cursor " + dx + "," + dy + " -> " + cursor);
    }

    /** Clicks the cursor's area at its centre, as the mouse would. */
    public static void activate() {
        Screen screen = pcScreen();
        ScreenRectangle target = screen == null ? null : current(screen);
        if (target == null) return;
        double x = target.left() + target.width() / 2.0;
        double y = target.top() + target.height() / 2.0;
        screen.mouseClicked(x, y, 0);
        screen.mouseReleased(x, y, 0);
    }

    /** Draws the cursor over the PC screen; called after the screen has drawn itself. */
    public static void renderCursor(Screen screen, GuiGraphics graphics) {
        if (screen != pcScreen()) return;
        ScreenRectangle area = current(screen);
        if (area != null) graphics.fill(area.left(), area.top(), area.right(), area.bottom(), HIGHLIGHT_COLOR);
    }

    private static Screen pcScreen() {
        Screen screen = Minecraft.getInstance().screen;
        return screen instanceof PCGUI && BattleExtrasConfig.isPCNavigationEnabled() ? screen : null;
    }

    /** The cursor on this screen: the first area when the screen is new, the nearest one if its area went away. */
    private static ScreenRectangle current(Screen screen) {
        if (screen != cursorScreen) {
            cursorScreen = screen;
            cursor = null;
        }
        List<ScreenRectangle> targets = targets(screen);
        if (targets.isEmpty()) return null;
        if (targets.contains(cursor)) return cursor;
        ScreenRectangle was = cursor;
        cursor = targets.get(0);
        if (was == null) return cursor;
        for (ScreenRectangle target : targets) {
            if (distance(target, was) < distance(cursor, was)) cursor = target;
        }
        return cursor;
    }

    private static List<ScreenRectangle> targets(Screen screen) {
        List<ScreenRectangle> targets = new ArrayList<>();
        for (GuiEventListener child : screen.children()) {
            ScreenRectangle area = child.getRectangle();
            if (area.width() > 0 && area.height() > 0) targets.add(area);
        }
        return targets;
    }

    private static int distance(ScreenRectangle a, ScreenRectangle b) {
        return Math.abs(centreX(a) - centreX(b)) + Math.abs(centreY(a) - centreY(b));
    }

    private static int centreX(ScreenRectangle area) {
        return area.left() + area.width() / 2;
    }

    private static int centreY(ScreenRectangle area) {
        return area.top() + area.height() / 2;
    }
}
