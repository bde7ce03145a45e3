// Stand-in for Minecraft's batched vertex buffers (text and entities drawn through it are recorded).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
