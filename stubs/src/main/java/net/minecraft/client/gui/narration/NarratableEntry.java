// Stand-in for Minecraft's narration marker (no narrator is rebuilt).
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
