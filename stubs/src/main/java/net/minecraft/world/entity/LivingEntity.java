// Stand-in for Minecraft's living entity: head and body rotations.
package net.minecraft.world.entity;

import java.util.UUID;

public abstract class LivingEntity extends Entity {
    public float yHeadRot;
    public float yHeadRotO;
    public float yBodyRot;
    public float yBodyRotO;

    protected LivingEntity(UUID uuid, float width, float height) {
        super(uuid, width, height);
    }
}
