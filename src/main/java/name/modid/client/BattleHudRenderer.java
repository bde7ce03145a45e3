package name.modid.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

/**
 * A simple client-side HUD that shows battle info provided by CobblemonAdapter.
 */
@Environment(EnvType.CLIENT)
public class BattleHudRenderer {

    public BattleHudRenderer() {
    }

    public void render(GuiGraphics gui, DeltaTracker tickDelta) {
        try {
            // A new adapter is created on every frame, so nothing is cached between frames.
            CobblemonAdapter adapter = new CobblemonAdapter();
            CobblemonAdapter.BattleInfo info = adapter.getActiveBattleInfo();
            // With no active battle, an empty 162x54 panel still occupies the same corner.
            if (info == null) {
                // Keep the HUD area reserved with an empty semi-transparent panel.
                int x0 = 8, y0 = 8, w = 160, h = 52;
                gui.fill(x0 - 2, y0 - 2, x0 + w, y0 + h, 0x80000000);
                return;
            }

            // simple panel
            int x = 8, y = 8;
            int movesCount = (info.moves == null) ? 0 : info.moves.size();
            // Always reserves at least one row. For example, 4 moves give 32 + 48 + 8 = 88px.
            int height = 32 + Math.max(1, movesCount) * 12 + 8; // name/type + rows + padding
            int width = 200;

            // draw semi-transparent background
            gui.fill(x - 2, y - 2, x + width, y + height, 0x80000000);

            // draw enemy name and types
            try {
                gui.drawString(Minecraft.getInstance().font, info.enemyName == null ? "" : info.enemyName, x + 6, y + 6, 0xFFFFFF);
            } catch (Throwable ignored) { }
            if (info.enemyTypes != null && !info.enemyTypes.isEmpty()) {
                String typesLine = String.join(", ", info.enemyTypes);
                try {
                    gui.drawString(Minecraft.getInstance().font, typesLine, x + 6, y + 18, 0xAAAAAA);
                } catch (Throwable ignored) { }
            }

            // start of the moves list
            int movesStartY = y + 32;

            // draw selection highlight + moves list
            int idx = 0;
            // Only the row whose index equals this value is highlighted; an index outside the list
            // highlights nothing.
            int selected = InputHandler.getSelectedIndex();
            for (CobblemonAdapter.MoveInfo m : info.moves) {
                int rowY = movesStartY + idx * 12;
                int color = 0xFFFFFF;
                // At 2.0 or more the row is red, below 1.0 light blue, and from 1.0 up to 2.0
                // white.
                if (m.effectiveness >= 2.0) color = 0xFF5555; // strong: red
                else if (m.effectiveness < 1.0) color = 0xAAAAFF; // resisted: light blue

                if (idx == selected) {
                    gui.fill(x + 2, rowY - 1, x + width - 6, rowY + 10, 0x40FFFFFF);
                }

                // One decimal place, for example 0.5 gives " (0.5x)".
                String label = (m.name == null ? "" : m.name) + String.format(" (%.1fx)", m.effectiveness);
                try { gui.drawString(Minecraft.getInstance().font, label, x + 10, rowY + 1, color); } catch (Throwable ignored) { }
                idx++;
            }
        } catch (Throwable ex) {
            // swallow to avoid crashing the client
        }
    }

    public static void register() {
        BattleHudRenderer renderer = new BattleHudRenderer();
        // Runs render on every HUD frame.
        HudRenderCallback.EVENT.register(renderer::render);
    }
}
