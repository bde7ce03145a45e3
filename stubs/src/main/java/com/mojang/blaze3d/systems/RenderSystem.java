// Stand-in for Minecraft's render state: the bound texture, shader and shader colour (no GPU).
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
    private static final float[] SHADER_COLOR = {1f, 1f, 1f, 1f};
    private static ResourceLocation texture;

    /**
     * The unit is ignored: one texture is kept for every unit, where Minecraft tracks one per
     * unit.
     */
    public static void setShaderTexture(int unit, ResourceLocation location) { texture = location; }

    public static ResourceLocation getShaderTexture() { return texture; }

    /**
     * This and the two blend calls below do nothing here, unlike Minecraft, which sets that GPU
     * state.
     */
    public static void setShader(Supplier<ShaderInstance> shader) { }

    public static void enableBlend() { }

    public static void defaultBlendFunc() { }

    public static void setShaderColor(float r, float g, float b, float a) {
        SHADER_COLOR[0] = r;
        SHADER_COLOR[1] = g;
        SHADER_COLOR[2] = b;
        SHADER_COLOR[3] = a;
    }

    public static float[] getShaderColor() { return SHADER_COLOR; }
}
