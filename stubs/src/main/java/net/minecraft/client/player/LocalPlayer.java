// Stand-in for Minecraft's local player.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;

public class LocalPlayer extends LivingEntity {
    public LocalPlayer(UUID uuid) {
        super(uuid, 0.6f, 1.8f);
    }
}
