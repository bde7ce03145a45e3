// Stand-in for Minecraft's entity: id, position, size and rotation.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.phys.AABB;

public abstract class Entity {
    private final UUID uuid;
    private double x;
    private double y;
    private double z;
    private final float bbWidth;
    private final float bbHeight;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;

    protected Entity(UUID uuid, float width, float height) {
        this.uuid = uuid;
        this.bbWidth = width;
        this.bbHeight = height;
    }

    public UUID getUUID() { return uuid; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Rebuilt from position and size on each call; Minecraft stores the box and setPos moves it.
     */
    public AABB getBoundingBox() {
        return new AABB(x - bbWidth / 2, y, z - bbWidth / 2, x + bbWidth / 2, y + bbHeight, z + bbWidth / 2);
    }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public float getXRot() { return xRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }
}
