// Stand-in for Minecraft's input listener interface.
package net.minecraft.client.gui.components.events;

import net.minecraft.client.gui.navigation.ScreenRectangle;

/**
 * Unlike Minecraft's interface, has no keyPressed or mouseMoved defaults and no focus methods.
 */
public interface GuiEventListener {
    default boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }

    default boolean mouseReleased(double mouseX, double mouseY, int button) { return false; }

    default boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }

    default boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }

    default boolean isMouseOver(double mouseX, double mouseY) { return false; }

    default ScreenRectangle getRectangle() { return ScreenRectangle.empty(); }
}
