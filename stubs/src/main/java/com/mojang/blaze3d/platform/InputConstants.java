// Stand-in for Minecraft's InputConstants: key codes (GLFW's) and the key-down state the host keeps.
package com.mojang.blaze3d.platform;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class InputConstants {
    public static final int KEY_B = 66;
    public static final int KEY_SPACE = 32;
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_RETURN = 257;
    public static final int KEY_TAB = 258;
    public static final int KEY_RIGHT = 262;
    public static final int KEY_LEFT = 263;
    public static final int KEY_DOWN = 264;
    public static final int KEY_UP = 265;

    private static final Set<Integer> DOWN = ConcurrentHashMap.newKeySet();

    public enum Type { KEYSYM, SCANCODE, MOUSE }

    /**
     * The window argument is ignored here, where Minecraft asks GLFW about that window; this stub
     * reads only the keys the host pressed.
     */
    public static boolean isKeyDown(long window, int key) {
        return DOWN.contains(key);
    }

    public static void press(int key) { DOWN.add(key); }

    public static void release(int key) { DOWN.remove(key); }
}
