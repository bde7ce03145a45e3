package name.modid.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Lists the battle log, newest line at the bottom; the mouse wheel scrolls back. Escape closes it
 * through Screen's own handling.
 */
@Environment(EnvType.CLIENT)
public class BattleLogScreen extends Screen {

    private static final int TOP = 24;
    private static final int BOTTOM_MARGIN = 8;
    private static final int LINE_HEIGHT = 10;
    private static final int MARGIN_X = 10;

    /** Lines scrolled back from the newest one; 0 keeps the newest line at the bottom. */
    private int scrolledBack;

    public BattleLogScreen() {
        super(Component.literal("Battle Log"));
    }

    public static void open() {
        Minecraft.getInstance().setScreen(new BattleLogScreen());
    }

    private int visibleLines() {
        return Math.max(1, (this.height - TOP - BOTTOM_MARGIN) / LINE_HEIGHT);
    }

    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, this.width, this.height, 0xD0101010);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(this.font, this.title, this.width / 2, 10, 0xFFFFFF);

        List<Component> log = BattleLogger.getLog();
        if (log == null || log.isEmpty()) {
            graphics.drawCenteredString(this.font, Component.literal("No battle log yet"), this.width / 2, this.height / 2, 0xAAAAAA);
            return;
        }
        // The log may grow while the screen is open; the clamp is redone each frame so a scroll
        // position never runs past the oldest line.
        int visible = visibleLines();
        scrolledBack = Math.min(scrolledBack, Math.max(0, log.size() - visible));
        int end = log.size() - scrolledBack;
        int start = Math.max(0, end - visible);
        // Bottom-aligned, so a short log sits just above the bottom edge like chat.
        int y = TOP + (visible - (end - start)) * LINE_HEIGHT;
        for (int i = start; i < end; i++, y += LINE_HEIGHT) {
            graphics.drawString(this.font, log.get(i), MARGIN_X, y, 0xFFFFFF);
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Wheel up (positive) goes back to older lines, three a notch.
        List<Component> log = BattleLogger.getLog();
        int max = log == null ? 0 : Math.max(0, log.size() - visibleLines());
        scrolledBack = Math.max(0, Math.min(max, scrolledBack + (int) Math.round(scrollY * 3)));
        return true;
    }
}
