/*
 * Passes three points in the battle screen's life to CustomBattleController: the end of init, the
 * start of each render and the end of each render. In one frame the mouse position is stored
 * before the screen draws anything, and the highlight is drawn after everything else, so it covers
 * the tiles.
 */
package name.modid.mixin.client;

import com.cobblemon.mod.common.client.gui.battle.BattleGUI;

import name.modid.client.CustomBattleController;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks the battle screen for keyboard/controller navigation: opening it (auto-expanded battle
 * log), and drawing it (the mouse for the move tooltips, then the selection highlight on top).
 */
@Mixin(value = BattleGUI.class, remap = false)
@Environment(EnvType.CLIENT)
public abstract class BattleGUIMixin {

    /**
     * At TAIL the screen's own setup has already run, so the message pane that the controller may
     * expand already exists.
     */
    @Inject(method = "init()V", at = @At("TAIL"))
    private void onInit(CallbackInfo ci) {
        CustomBattleController.onBattleScreenOpened((BattleGUI) (Object) this);
    }

    @Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At("HEAD"))
    private void onRenderStart(GuiGraphics context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        CustomBattleController.onRenderStart(mouseX, mouseY);
    }

    @Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At("TAIL"))
    private void onRenderEnd(GuiGraphics context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        CustomBattleController.renderHighlight(context);
    }
}
