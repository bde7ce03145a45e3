// Stand-in for MidnightControls' controller buttons.
package eu.midnightdust.midnightcontrols.client.enums;

public enum ControllerButton { A, B, X, Y, DPAD_UP, DPAD_DOWN, DPAD_LEFT, DPAD_RIGHT }
