/*
 * Hooks the end of the PC screen's render so that PCPastureController can draw its cursor.
 */
package name.modid.mixin.client;

import com.cobblemon.mod.common.client.gui.pc.PCGUI;

import name.modid.client.PCPastureController;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the PC navigation cursor over the PC screen, after everything the screen draws.
 */
@Mixin(PCGUI.class)
@Environment(EnvType.CLIENT)
public abstract class PCGUIMixin {

    @Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At("TAIL"))
    private void drawNavigationCursor(GuiGraphics graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // renderCursor draws nothing unless this is the current screen and PC navigation is on, so
        // this hook needs no checks of its own.
        PCPastureController.renderCursor((Screen) (Object) this, graphics);
    }
}
