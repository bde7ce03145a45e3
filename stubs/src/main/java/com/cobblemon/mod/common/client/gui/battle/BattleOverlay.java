// Stand-in for Cobblemon's battle HUD overlay: only its opacity (the host sets it).
package com.cobblemon.mod.common.client.gui.battle;

public class BattleOverlay {
    private float opacity = 1f;

    public float getOpacity() { return opacity; }

    public void setOpacity(float opacity) { this.opacity = opacity; }
}
