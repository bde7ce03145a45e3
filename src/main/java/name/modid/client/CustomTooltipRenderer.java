package name.modid.client;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

// Placeholder until its issue fills it.
public class CustomTooltipRenderer {
    public static void renderMoveTooltip(GuiGraphics graphics, List<Component> lines, int x, int y, int typeColor) { }
}
