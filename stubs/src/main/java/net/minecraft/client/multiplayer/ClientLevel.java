// Stand-in for Minecraft's client world: the entities in it.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;

public class ClientLevel {
    private final List<Entity> entities = new ArrayList<>();

    public Iterable<Entity> entitiesForRendering() {
        return entities;
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    /**
     * Removes by the entity object; Minecraft's takes an entity id and a removal reason.
     */
    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }
}
