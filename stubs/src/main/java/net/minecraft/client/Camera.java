// Stand-in for Minecraft's camera: the entity it follows and its rotation.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;

import org.joml.Quaternionf;

public class Camera {
    private final Entity entity;
    private final Quaternionf rotation = new Quaternionf();

    public Camera(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() { return entity; }

    public Quaternionf rotation() { return rotation; }
}
