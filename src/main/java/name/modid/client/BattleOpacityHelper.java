package name.modid.client;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.gui.battle.BattleOverlay;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Lets the HUD overlays fade in and out with Cobblemon's battle overlay. */
@Environment(EnvType.CLIENT)
class BattleOpacityHelper {
    static float getBattleOpacity() {
        BattleOverlay overlay = CobblemonClient.INSTANCE.getBattleOverlay();
        return overlay == null ? 1f : overlay.getOpacity();
    }

    /** The colour with its alpha byte scaled by the opacity, e.g. 0x80000000 at 0.5 gives 0x40000000. */
    static int applyOpacity(int argb, float opacity) {
        int alpha = (int) (((argb >>> 24) & 0xFF) * opacity);
        return (alpha << 24) | (argb & 0xFFFFFF);
    }
}
