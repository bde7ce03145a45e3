// Stand-in for Minecraft's entity renderer: records which entity is drawn where.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

import org.joml.Vector3f;

public class EntityRenderDispatcher {
    private boolean renderShadow = true;

    public void setRenderShadow(boolean renderShadow) { this.renderShadow = renderShadow; }

    /**
     * Draws nothing and ignores yaw, partialTick, buffers and light; it reports only the
     * transformed position and the shadow flag.
     */
    public <E extends Entity> void render(E entity, double x, double y, double z, float yaw, float partialTick,
                                          PoseStack pose, MultiBufferSource buffers, int light) {
        Vector3f at = pose.last().pose().transformPosition(new Vector3f((float) x, (float) y, (float) z));
        Minecraft.getInstance().draw(String.format("entity %s %.2f,%.2f,%.2f shadow=%s", entity, at.x, at.y, at.z, renderShadow));
    }
}
