/*
 * A mixin into Screen that, when the screen's class name contains "BattleGUI", consumes arrow and
 * Tab presses at the head of keyPressed by returning true, so the screen's own key handling is
 * skipped for them. Alongside this it keeps a static selection index over a two by two grid of
 * battle options, helpers that step that index within the grid, and helpers that turn the index
 * into a screen point, using layout constants read reflectively from the screen, then move the
 * pointer there or click it. A controller mod is queried reflectively for button state, with every
 * failure reported as not pressed. All state is static, so it is shared by every Screen instance.
 */
package name.modid.mixin.client;

import java.lang.reflect.Field;

import name.modid.CobblemonBattleInfoClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Controller navigation helpers for the battle screen, with MidnightControls lookups via reflection.
 * Swallows arrow and tab key presses in the battle screen.
 */
@Mixin(Screen.class)
@Environment(EnvType.CLIENT)
public abstract class BattleGUIKeyboardMixin {

    /**
     * Index layout is row = index / 2 and column = index % 2, so 0 and 1 form the top row and 2
     * and 3 the bottom row.
     */
    @Unique
    private static int selectedButton = 0; // 0=Fight, 1=Bag, 2=Switch, 3=Run

    @SuppressWarnings("unused")
    @Unique
    private static boolean wasInBattle = false;
    
    @SuppressWarnings("unused")
    @Unique
    private static final int BUTTON_WIDTH = 71;
    @SuppressWarnings("unused")
    @Unique
    private static final int BUTTON_HEIGHT = 23;

    static {
        // Logs once when the mixin class is initialised; the catch keeps a logging failure from
        // breaking class initialisation.
        try {
            CobblemonBattleInfoClient.LOGGER.debug("[ControllerMixin] BattleGUIKeyboardMixin loaded");
        } catch (Throwable ignored) {
        }
    }

    /**
     * Consumes arrow and tab key presses in the battle GUI.
     */
    @Inject(method = "keyPressed(III)Z", at = @At("HEAD"), cancellable = true)
    private void onKeyPressed(int keyCode, int scanCode, int modifiers, CallbackInfoReturnable<Boolean> cir) {
        Screen self = (Screen) (Object) this;
        // Matching on the class name substring applies this to any screen whose class name
        // contains "BattleGUI", subclasses included if their names match.
        if (!self.getClass().getName().contains("BattleGUI")) return;

        if (keyCode == GLFW.GLFW_KEY_UP || keyCode == GLFW.GLFW_KEY_DOWN || keyCode == GLFW.GLFW_KEY_LEFT || keyCode == GLFW.GLFW_KEY_RIGHT || keyCode == GLFW.GLFW_KEY_TAB) {
            // Setting a return value on this cancellable head injection skips the original
            // keyPressed and reports the key as handled; all other keys fall through untouched.
            cir.setReturnValue(true);
        }
    }

    @Unique
    private static void navigateUp() {
        // Moves from the bottom row to the one above it, e.g. 3 becomes 1; a top-row index is left
        // as it is.
        if (selectedButton == 2) selectedButton = 0;
        else if (selectedButton == 3) selectedButton = 1;
        CobblemonBattleInfoClient.LOGGER.debug("[Controller] UP -> {}", getButtonName(selectedButton));
    }

    @Unique
    private static void navigateDown() {
        // Moves from the top row down, e.g. 0 becomes 2; a bottom-row index is left as it is.
        if (selectedButton == 0) selectedButton = 2;
        else if (selectedButton == 1) selectedButton = 3;
        CobblemonBattleInfoClient.LOGGER.debug("[Controller] DOWN -> {}", getButtonName(selectedButton));
    }

    @Unique
    private static void navigateLeft() {
        // Moves from the right column to the left, e.g. 3 becomes 2; left-column indices stay.
        if (selectedButton == 1) selectedButton = 0;
        else if (selectedButton == 3) selectedButton = 2;
        CobblemonBattleInfoClient.LOGGER.debug("[Controller] LEFT -> {}", getButtonName(selectedButton));
    }

    @Unique
    private static void navigateRight() {
        // Moves from the left column to the right, e.g. 2 becomes 3; right-column indices stay.
        if (selectedButton == 0) selectedButton = 1;
        else if (selectedButton == 2) selectedButton = 3;
        CobblemonBattleInfoClient.LOGGER.debug("[Controller] RIGHT -> {}", getButtonName(selectedButton));
    }

    @SuppressWarnings("unused")
    @Unique
    private static void moveMouseToButton(Screen gui) {
        try {
            // Each layout value falls back to the given default when the field cannot be read.
            int rootX = getFieldInt(gui, "OPTION_ROOT_X", 32);
            int verticalOffset = getFieldInt(gui, "OPTION_VERTICAL_OFFSET", 19);
            int horizontalSpacing = getFieldInt(gui, "OPTION_HORIZONTAL_SPACING", 4);
            int verticalSpacing = getFieldInt(gui, "OPTION_VERTICAL_SPACING", 4);
            int screenHeight = Minecraft.getInstance().getWindow().getGuiScaledHeight();

            int row = selectedButton / 2;
            int col = selectedButton % 2;
            int x = rootX + col * (BUTTON_WIDTH + horizontalSpacing) + BUTTON_WIDTH / 2;
            // Rows are measured up from the screen bottom; with the defaults, index 0 gives x = 32
            // + 35 = 67 and y = height - 19 - 27 - 11, and index 3 gives x = 32 + 75 + 35 = 142
            // and y = height - 19 - 11.
            int y = screenHeight - verticalOffset - (1 - row) * (BUTTON_HEIGHT + verticalSpacing) - BUTTON_HEIGHT / 2;

            gui.mouseMoved(x, y);
        } catch (Throwable ignored) {
        }
    }

    @Unique
    private static void activateButton(Screen gui) {
        try {
            int rootX = getFieldInt(gui, "OPTION_ROOT_X", 32);
            int verticalOffset = getFieldInt(gui, "OPTION_VERTICAL_OFFSET", 19);
            int horizontalSpacing = getFieldInt(gui, "OPTION_HORIZONTAL_SPACING", 4);
            int verticalSpacing = getFieldInt(gui, "OPTION_VERTICAL_SPACING", 4);
            int screenHeight = Minecraft.getInstance().getWindow().getGuiScaledHeight();

            int row = selectedButton / 2;
            int col = selectedButton % 2;
            int x = rootX + col * (BUTTON_WIDTH + horizontalSpacing) + BUTTON_WIDTH / 2;
            int y = screenHeight - verticalOffset - (1 - row) * (BUTTON_HEIGHT + verticalSpacing) - BUTTON_HEIGHT / 2;

            CobblemonBattleInfoClient.LOGGER.debug("[Controller] ACTIVATE {} at ({}, {})", getButtonName(selectedButton), x, y);
            // A synthetic left click at the button centre goes through the screen's normal
            // mouseClicked path; failures are logged rather than thrown.
            gui.mouseClicked(x, y, GLFW.GLFW_MOUSE_BUTTON_LEFT);
        } catch (Throwable t) {
            CobblemonBattleInfoClient.LOGGER.error("[Controller] Failed to activate button", t);
        }
    }

    @SuppressWarnings("unused")
    @Unique
    private static String getButtonName(int index) {
        // Any index outside 0 to 3 gives "Unknown".
        switch (index) {
            case 0: return "Fight";
            case 1: return "Bag";
            case 2: return "Switch";
            case 3: return "Run";
            default: return "Unknown";
        }
    }

    @Unique
    private static int getFieldInt(Object obj, String fieldName, int defaultValue) {
        try {
            // getDeclaredField looks only at fields declared on the runtime class itself, not
            // inherited ones; a missing field, access failure or non-Integer value all return the
            // default.
            Field f = obj.getClass().getDeclaredField(fieldName);
            f.setAccessible(true);
            Object v = f.get(obj);
            return v instanceof Integer ? (Integer) v : defaultValue;
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }

    @SuppressWarnings("unused")
    @Unique
    private static boolean isControllerButtonPressed(String buttonName) {
        try {
            // If either class is not present the lookup throws, and like any other reflective
            // failure in this method that yields false.
            Class<?> inputManager = Class.forName("eu.midnightdust.midnightcontrols.client.controller.InputManager");
            Class<?> controllerButton = Class.forName("eu.midnightdust.midnightcontrols.client.enums.ControllerButton");
            
            @SuppressWarnings("unchecked")
            java.lang.reflect.Method valueOf = controllerButton.getMethod("valueOf", String.class);
            Object button = valueOf.invoke(null, buttonName);
            
                java.lang.reflect.Method isButtonPressed = inputManager.getMethod("isButtonPressed", controllerButton);
                // Both the name lookup and the pressed check are invoked statically with a null
                // receiver.
                return (Boolean) isButtonPressed.invoke(null, button);
        } catch (Throwable t) {
            return false;
        }
    }
}
