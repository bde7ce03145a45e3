// Stand-in for Fabric API's world render context: the level, camera, pose stack, buffers and timing of a frame.
package net.fabricmc.fabric.api.client.rendering.v1;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;

public interface WorldRenderContext {
    ClientLevel world();

    Camera camera();

    PoseStack matrixStack();

    MultiBufferSource consumers();

    DeltaTracker tickCounter();

    /** Host side: the context the stand-in Minecraft hands out. */
    record Of(ClientLevel world, Camera camera, PoseStack matrixStack, MultiBufferSource consumers,
              DeltaTracker tickCounter) implements WorldRenderContext {
    }
}
