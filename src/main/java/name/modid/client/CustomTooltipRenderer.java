package name.modid.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Draws a tooltip box whose border takes a type colour, for the move and switch tooltips.
 */
@Environment(EnvType.CLIENT)
public class CustomTooltipRenderer {
    private static final int LINE_HEIGHT = 10;
    private static final int PADDING = 4;
    private static final int BACKGROUND = 0xF0100010;

    /**
     * Like a vanilla tooltip the box sits 12 px right of and above (x, y), so the cursor does not
     * cover it; it flips to the left of x and is pushed up or down to stay on screen.
     */
    public static void renderMoveTooltip(GuiGraphics graphics, List<Component> lines, int x, int y, int typeColor) {
        if (lines.isEmpty()) return;
        Font font = Minecraft.getInstance().font;
        int textWidth = 0;
        for (Component line : lines) textWidth = Math.max(textWidth, font.width(line.getString()));
        int width = textWidth + 2 * PADDING;
        int height = lines.size() * LINE_HEIGHT + 2 * PADDING - 1;

        int screenWidth = Minecraft.getInstance().getWindow().getGuiScaledWidth();
        int screenHeight = Minecraft.getInstance().getWindow().getGuiScaledHeight();
        int left = x + 12;
        if (left + width + PADDING > screenWidth) left = x - 12 - width;
        left = Math.max(PADDING, Math.min(left, screenWidth - width - PADDING));
        int top = Math.max(PADDING, Math.min(y - 12, screenHeight - height - PADDING));
        int right = left + width;
        int bottom = top + height;
        int border = 0xFF000000 | typeColor;

        // Raised above the tiles drawn after this one, as vanilla tooltips are.
        graphics.pose().pushPose();
        graphics.pose().translate(0f, 0f, 400f);
        graphics.fill(left, top, right, bottom, BACKGROUND);
        graphics.fill(left, top, right, top + 1, border);
        graphics.fill(left, bottom - 1, right, bottom, border);
        graphics.fill(left, top, left + 1, bottom, border);
        graphics.fill(right - 1, top, right, bottom, border);

        int lineY = top + PADDING;
        for (Component line : lines) {
            // Empty lines only add space between the sections.
            if (!line.getString().isEmpty()) {
                graphics.drawString(font, line, left + PADDING, lineY, 0xFFFFFFFF);
            }
            lineY += LINE_HEIGHT;
        }
        graphics.pose().popPose();
    }
}
