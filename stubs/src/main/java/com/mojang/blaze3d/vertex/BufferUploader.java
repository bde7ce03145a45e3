// Stand-in for Minecraft's immediate draw: records the quad's corners and its texture or colour.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;

public class BufferUploader {
    public static void drawWithShader(MeshData mesh) {
        float[] first = mesh.vertices().get(0);
        // Only vertices 0 and 2 are read, as one quad's corners, and reported as text, where
        // Minecraft uploads and draws the whole mesh.
        float[] opposite = mesh.vertices().get(Math.min(2, mesh.vertices().size() - 1));
        String paint = mesh.format() == DefaultVertexFormat.POSITION_COLOR
                ? String.format("#%02X%02X%02X", (int) first[5], (int) first[6], (int) first[7])
                : String.format("%s uv=%.3f,%.3f-%.3f,%.3f", RenderSystem.getShaderTexture(), first[3], first[4], opposite[3], opposite[4]);
        Minecraft.getInstance().draw(String.format("quad %.3f,%.3f,%.3f-%.3f,%.3f,%.3f %s",
                first[0], first[1], first[2], opposite[0], opposite[1], opposite[2], paint));
    }
}
