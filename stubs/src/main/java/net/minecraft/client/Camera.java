// Stand-in for Minecraft's camera: the entity it follows, its eye position and its rotation.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public class Camera {
    private final Entity entity;
    private final Quaternionf rotation = new Quaternionf();

    public Camera(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() { return entity; }

    public Quaternionf rotation() { return rotation; }

    /** At the entity's eyes: Minecraft's default eye height is 0.85 of the entity's height. */
    public Vec3 getPosition() {
        return new Vec3(entity.getX(), entity.getY() + 0.85 * entity.getBoundingBox().getYsize(), entity.getZ());
    }
}
