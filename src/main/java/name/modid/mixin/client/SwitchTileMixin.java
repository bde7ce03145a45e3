package name.modid.mixin.client;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleSwitchPokemonSelection;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import name.modid.CobblemonBattleInfoClient;
import name.modid.client.BattleExtrasConfig;
import name.modid.client.CustomTooltipRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lists a Pokemon's moves (name, type, PP) in a tooltip while its switch tile is under the mouse.
 */
@Environment(EnvType.CLIENT)
@Mixin(BattleSwitchPokemonSelection.SwitchTile.class)
public abstract class SwitchTileMixin {

    @Shadow
    public abstract boolean isHovered(double mouseX, double mouseY);

    @Shadow
    public abstract Pokemon getPokemon();

    /** At TAIL, so the tooltip lies on top of the tile, as with the move tiles. */
    @Inject(
        method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V",
        at = @At("TAIL"),
        remap = false
    )
    public void onRender(GuiGraphics context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (!BattleExtrasConfig.isSwitchTooltipsEnabled() || !this.isHovered(mouseX, mouseY)) return;
        Pokemon pokemon = this.getPokemon();
        if (pokemon == null) return;
        try {
            List<Component> tooltip = new ArrayList<>();
            tooltip.add(Component.literal(pokemon.getSpecies().getName()).withStyle(ChatFormatting.WHITE, ChatFormatting.BOLD));
            for (Move move : pokemon.getMoveSet().getMoves()) {
                ElementalType type = move.getTemplate().getElementalType();
                // Each move in its type's colour, as the move tiles colour it.
                tooltip.add(Component.literal(capitalize(move.getName()) + " | " + capitalize(type.getName())
                        + " | PP " + move.getCurrentPp() + "/" + move.getMaxPp())
                    .withStyle(style -> style.withColor(type.getHue())));
            }
            if (tooltip.size() == 1) {
                tooltip.add(Component.literal("No moves").withStyle(ChatFormatting.GRAY));
            }
            CustomTooltipRenderer.renderMoveTooltip(context, tooltip, mouseX, mouseY, pokemon.getPrimaryType().getHue());
        } catch (Exception e) {
            // A broken Pokemon leaves this frame without a tooltip rather than breaking the screen.
            CobblemonBattleInfoClient.LOGGER.debug("Switch tooltip skipped", e);
        }
    }

    private static String capitalize(String text) {
        return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
