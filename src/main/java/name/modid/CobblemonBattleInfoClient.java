/*
 * Sets up the client-side battle extras at startup. Configuration is loaded before any renderer or
 * controller is initialized. A world-render pass passes every rendered entity to the battle
 * overlay, using coordinates relative to the camera. Two end-of-tick handlers run each client
 * tick: one drives the battle message subscriber, and the other opens the battle log screen when
 * the B key binding is pressed.
 */
package name.modid;

import com.mojang.blaze3d.platform.InputConstants;

import name.modid.client.AbilityPopupRenderer;
import name.modid.client.BattleEntityOverlayRenderer;
import name.modid.client.BattleExtrasConfig;
import name.modid.client.BattleLogScreen;
import name.modid.client.BattleLogger;
import name.modid.client.BattleMessageSubscriber;
import name.modid.client.ControllerIntegration;
import name.modid.client.CustomBattleController;
import name.modid.client.EntryHazardRenderer;
import name.modid.client.PCPastureController;
import name.modid.client.StatStageRenderer;
import name.modid.client.TypeIconRenderer;
import name.modid.client.WeatherTerrainRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class CobblemonBattleInfoClient implements ClientModInitializer {
    
    /**
     * Shared logger that other client classes, such as AbilityPopupRenderer, also write their
     * debug messages to.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("cobblemon-battle-extras");
    
    // Debug test state (not registered)
    private static final boolean DEBUG_TEST_RENDERERS = false;
    /**
     * Ticks counted by onDebugTick, but only ticks where a level is loaded.
     */
    private static int debugTickCounter = 0;
    /**
     * One-shot flag: once it is set, onDebugTick stops counting and never fires again.
     */
    private static boolean debugTriggered = false;
    
    // Keybind for battle logs
    private static KeyMapping battleLogKeyMapping;
    
    @Override
    public void onInitializeClient() {
        LOGGER.debug("Cobblemon Battle Extras initializing...");
        
        // Load configuration first
        BattleExtrasConfig.load();
        LOGGER.debug("Configuration loaded");
        
        // Register type icon renderer
        TypeIconRenderer.init();
        
        // Register stat stage renderer
        StatStageRenderer.init();
        
        // Register ability popup renderer
        AbilityPopupRenderer.init();

        WeatherTerrainRenderer.init();

        EntryHazardRenderer.init();

        // Battle nameplates: each rendered entity, placed relative to the camera
        WorldRenderEvents.AFTER_ENTITIES.register(context -> {
            // The renderer gets the entity position minus the camera position. For example, an
            // entity at x=105 with the camera at x=100 is drawn at offset 5.
            Vec3 cam = context.camera().getPosition();
            for (Entity entity : context.world().entitiesForRendering()) {
                BattleEntityOverlayRenderer.renderBattleOverlay(entity, context.matrixStack(), context.consumers(), context.camera(),
                        context.tickCounter().getGameTimeDeltaPartialTick(false), entity.getX() - cam.x, entity.getY() - cam.y, entity.getZ() - cam.z);
            }
        });

        // Register tick event for the battle message subscriber
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            BattleMessageSubscriber.tick();
        });
        // Initialize controller integration
        ControllerIntegration.init();
        CustomBattleController.init();

        // Initialize PC pasture controller
        PCPastureController.init();
        
        // Initialize battle logger
        BattleLogger.init();
        
        // Register battle log keybind
        battleLogKeyMapping = KeyBindingHelper.registerKeyBinding(new KeyMapping(
            "key.cobblemon-battle-extras.battle_logs",
            InputConstants.KEY_B,
            "category.cobblemon-battle-extras"
        ));
        
        // Check for keybind press
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop drains every press queued since the last tick. A press made while another
            // screen is open is still consumed, so it is dropped rather than opening the log
            // later.
            while (battleLogKeyMapping.consumeClick()) {
                if (client.screen == null) {
                    BattleLogScreen.open();
                }
            }
        });
        
        LOGGER.debug("Cobblemon Battle Extras initialized!");
    }
    
    /**
     * Fires exactly one test popup after 60 ticks with a level present. Ticks spent with no level
     * loaded do not advance the counter.
     */
    private static void onDebugTick(Minecraft client) {
        if (!debugTriggered && client.level != null) {
            debugTickCounter++;
            // Wait 3 seconds (60 ticks) before firing
            if (debugTickCounter >= 60) {
                debugTriggered = true;
                LOGGER.debug("[DEBUG] Firing test ability popup!");
                AbilityPopupRenderer.showAbilityPopup("Pikachu", "Static");
            }
        }
    }
}
