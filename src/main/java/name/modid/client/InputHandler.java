/*
 * Registers three client key bindings and, at the end of each client tick, drains their queued
 * presses to move a shared selection index forward or backward over eight slots. The index is
 * static state read through getSelectedIndex; nextSelection and prevSelection wrap it modulo a
 * count and reset it to zero when the count is zero or negative. register must run before any tick
 * fires, because the tick handler reads the key fields it assigns.
 */
package name.modid.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.client.KeyMapping;

import org.lwjgl.glfw.GLFW;

/**
 * Client-side keybind registration and input handling.
 * Uses Fabric API KeyBindingHelper + ClientTickEvents.
 */
@Environment(EnvType.CLIENT)
public class InputHandler {

    private static KeyMapping nextMoveKey;
    private static KeyMapping prevMoveKey;
    private static KeyMapping openInfoKey;

    private static int selectedIndex = 0;

    public static int getSelectedIndex() {
        return selectedIndex;
    }

    public static void nextSelection(int count) {
        if (count <= 0) {
            selectedIndex = 0;
            return;
        }
        // Wraps past the end, so with a count of 8 an index of 7 becomes 0.
        selectedIndex = (selectedIndex + 1) % count;
    }

    public static void prevSelection(int count) {
        if (count <= 0) {
            selectedIndex = 0;
            return;
        }
        // Adding count before the modulo keeps the result non-negative, since Java's % keeps the
        // dividend's sign; an index of 0 with a count of 8 gives (0 - 1 + 8) % 8 = 7.
        selectedIndex = (selectedIndex - 1 + count) % count;
    }

    public static void register() {
        String category = "key.categories.cobblemon_battle_info";

        nextMoveKey = KeyBindingHelper.registerKeyBinding(
                new KeyMapping(
                        "key.cobblemon_battle_info.next_move",
                        InputConstants.Type.KEYSYM,
                        GLFW.GLFW_KEY_RIGHT,
                        category));

        prevMoveKey = KeyBindingHelper.registerKeyBinding(
                new KeyMapping(
                        "key.cobblemon_battle_info.prev_move",
                        InputConstants.Type.KEYSYM,
                        GLFW.GLFW_KEY_LEFT,
                        category));

        openInfoKey = KeyBindingHelper.registerKeyBinding(
                new KeyMapping(
                        "key.cobblemon_battle_info.open_info",
                        InputConstants.Type.KEYSYM,
                        GLFW.GLFW_KEY_B,
                        category));

        ClientTickEvents.END_CLIENT_TICK.register((client) -> {
            // Looping until consumeClick returns false handles every press queued since the last
            // tick, so two presses within one tick move the index two steps.
            while (nextMoveKey.consumeClick())
                nextSelection(8);
            while (prevMoveKey.consumeClick())
                prevSelection(8);
            while (openInfoKey.consumeClick()) {
                // Clicks are only drained here; no action is taken.
            }
        });
    }
}
