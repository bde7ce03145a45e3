// Stand-in for Minecraft's GuiGraphics: each draw call is recorded as one text line of the frame
// (positions after the pose's translation) instead of being rasterised. A scissor clips fills and
// drops text outside it, as a scrolling list's clip does.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private int[] scissor;

    public PoseStack pose() {
        return pose;
    }

    public void setColor(float r, float g, float b, float a) {
        RenderSystem.setShaderColor(r, g, b, a);
    }

    /**
     * Only one scissor exists here: a second enable replaces the first and disable clears all
     * clipping, whereas Minecraft keeps a stack that intersects nested scissors and pops one per
     * disable.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) { scissor = new int[] {x1, y1, x2, y2}; }

    public void disableScissor() { scissor = null; }

    public boolean containsPointInScissor(int x, int y) {
        return scissor == null || x >= scissor[0] && y >= scissor[1] && x < scissor[2] && y < scissor[3];
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        if (scissor != null) {
            x1 = Math.max(x1, scissor[0]);
            y1 = Math.max(y1, scissor[1]);
            x2 = Math.min(x2, scissor[2]);
            y2 = Math.min(y2, scissor[3]);
            if (x1 >= x2 || y1 >= y2) return;
        }
        record(String.format("fill %s-%s #%08X", at(x1, y1), at(x2, y2), color));
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        // Only the text's start point is tested, so text beginning inside the scissor is kept
        // whole; Minecraft clips its pixels at the edge.
        if (!containsPointInScissor(x, y)) return x + font.width(text);
        record(String.format("text \"%s\" %s #%08X", text, at(x, y), color));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text.getString(), x, y, text.getStyle().getColor() != null ? text.getStyle().getColor() : color);
    }

    /**
     * The component's style colour is dropped here and the given colour always applies; in
     * Minecraft the component's own colour takes precedence.
     */
    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text.getString(), x - font.width(text.getString()) / 2, y, color);
    }

    public void renderTooltip(Font font, Component text, int x, int y) {
        record(String.format("tooltip \"%s\" %s", text.getString(), at(x, y)));
    }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                     int uWidth, int vHeight, int textureWidth, int textureHeight) {
        record(String.format("blit %s %s %dx%d uv=%d,%d%s", texture, at(x, y), width, height, (int) u, (int) v, alpha()));
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        blit(texture, x, y, width, height, u, v, width, height, textureWidth, textureHeight);
    }

    private String at(int x, int y) {
        Vector3f p = pose.last().pose().transformPosition(new Vector3f(x, y, 0));
        return Math.round(p.x) + "," + Math.round(p.y);
    }

    private static String alpha() {
        float a = RenderSystem.getShaderColor()[3];
        return a < 1f ? String.format(" alpha=%.2f", a) : "";
    }

    private static void record(String line) {
        Minecraft.getInstance().draw(line);
    }
}
