package name.modid.client;

import com.cobblemon.mod.common.client.gui.battle.BattleGUI;

import java.lang.reflect.Method;

import name.modid.CobblemonBattleInfoClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.Screen;

/**
 * Feeds a controller's D-pad and A button, read from MidnightControls by reflection, into the
 * battle screen's and the PC's navigation. Without MidnightControls it registers nothing.
 */
@Environment(EnvType.CLIENT)
public class ControllerIntegration {

    // D-pad buttons with their column and row steps; the last button activates.
    private static final String[] BUTTON_NAMES = {"DPAD_UP", "DPAD_DOWN", "DPAD_LEFT", "DPAD_RIGHT", "A"};
    private static final int[][] STEPS = {{0, -1}, {0, 1}, {-1, 0}, {1, 0}};

    private static final Object[] buttons = new Object[BUTTON_NAMES.length];
    private static final boolean[] wasDown = new boolean[BUTTON_NAMES.length];
    private static Method isButtonPressed;

    public static void init() {
        if (!FabricLoader.getInstance().isModLoaded("midnightcontrols")) return;
        try {
            // MidnightControls is only resolved by name, so the mod runs without it.
            Class<?> inputManager = Class.forName("eu.midnightdust.midnightcontrols.client.controller.InputManager");
            Class<?> controllerButton = Class.forName("eu.midnightdust.midnightcontrols.client.enums.ControllerButton");
            Method valueOf = controllerButton.getMethod("valueOf", String.class);
            for (int i = 0; i < BUTTON_NAMES.length; i++) buttons[i] = valueOf.invoke(null, BUTTON_NAMES[i]);
            isButtonPressed = inputManager.getMethod("isButtonPressed", controllerButton);
        } catch (Throwable t) {
            CobblemonBattleInfoClient.LOGGER.debug("[Controller] MidnightControls not usable", t);
            return;
        }
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            for (int i = 0; i < BUTTON_NAMES.length; i++) {
                boolean down = isPressed(i);
                boolean pressedNow = down && !wasDown[i];
                wasDown[i] = down;
                if (pressedNow) press(client.screen, i);
            }
        });
        CobblemonBattleInfoClient.LOGGER.debug("[Controller] MidnightControls found, controller navigation on");
    }

    private static boolean isPressed(int index) {
        try {
            return (Boolean) isButtonPressed.invoke(null, buttons[index]);
        } catch (Throwable t) {
            return false;
        }
    }

    private static void press(Screen screen, int index) {
        if (screen instanceof BattleGUI) {
            if (index < STEPS.length) CustomBattleController.navigate(STEPS[index][0], STEPS[index][1]);
            else CustomBattleController.activate();
        } else if (screen != null && screen.getClass().getName().contains("PCGUI")) {
            // The PC screen is known by name only; its navigation is PCPastureController's.
            if (index < STEPS.length) PCPastureController.navigate(STEPS[index][0], STEPS[index][1]);
            else PCPastureController.activate();
        }
    }
}
