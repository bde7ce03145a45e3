// Stand-in for Minecraft's font: fixed-width, 6 pixels a character and 9 a line; text drawn into
// the world is recorded like GUI text.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class Font {
    public final int lineHeight = 9;

    public enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }

    public int width(String text) {
        return 6 * text.replaceAll("\u00a7.", "").length();
    }

    public int drawInBatch(String text, float x, float y, int color, boolean shadow, Matrix4f pose,
                           MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        Vector3f at = pose.transformPosition(new Vector3f(x, y, 0));
        Minecraft.getInstance().draw(String.format("world-text \"%s\" %.2f,%.2f,%.2f #%06X", text, at.x, at.y, at.z, color & 0xFFFFFF));
        return (int) x + width(text);
    }
}
