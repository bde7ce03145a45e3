// Stand-in for MidnightControls' input manager over a stand-in pad whose buttons the host sets.
package eu.midnightdust.midnightcontrols.client.controller;

import eu.midnightdust.midnightcontrols.client.enums.ControllerButton;

import java.util.EnumSet;
import java.util.Set;

public class InputManager {
    private static final Set<ControllerButton> PRESSED = EnumSet.noneOf(ControllerButton.class);

    public static boolean isButtonPressed(ControllerButton button) {
        return PRESSED.contains(button);
    }

    /** Host side: the pad's button goes down or up. */
    public static void setPressed(ControllerButton button, boolean pressed) {
        if (pressed) PRESSED.add(button);
        else PRESSED.remove(button);
    }
}
