/*
 * Intercepts primary clicks on battle option tiles and turns a click on a tile labelled run, flee,
 * escape or forfeit into a forfeit request to the server. The label is read reflectively from the
 * tile's "text" field, and hovering is checked through isHovered, then isMouseOver, then raw x, y,
 * width and height fields. For a PvP battle, according to BattleLogger, the first click opens a
 * confirmation screen and sets a pending flag; confirming sends the forfeit, and either answer
 * clears the flag and closes the screen. Otherwise the forfeit is sent at once and the screen is
 * closed. Any Throwable leaves the click to the tile's normal handling, since the return value is
 * set only at the end of each path.
 */
package name.modid.mixin.client;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.gui.battle.widgets.BattleOptionTile;

import java.lang.reflect.Field;
import java.util.UUID;

import name.modid.CobblemonBattleInfoClient;
import name.modid.client.BattleLogger;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Instant-forfeit on Run button click with PvP confirmation.
 */
@Mixin(value = BattleOptionTile.class, remap = false)
@Environment(EnvType.CLIENT)
public abstract class BattleGeneralActionSelectionMixin {

    /**
     * Static, so it is shared by all tiles; it is true from the moment the confirmation screen is
     * requested until the user answers it.
     */
    @Unique
    private static boolean pendingForfeitConfirmation = false;

    @Inject(method = "mousePrimaryClicked(DD)Z", at = @At("HEAD"), cancellable = true)
    private void onRunButtonClick(double mouseX, double mouseY, CallbackInfoReturnable<Boolean> cir) {
        try {
            String textString = null;
            // Only fields declared on the runtime class are scanned, and the first one named
            // "text" ends the loop; a null value leaves textString null and the click is passed
            // through.
            for (Field f : this.getClass().getDeclaredFields()) {
                if (!f.getName().equals("text")) continue;
                f.setAccessible(true);
                Object textObj = f.get(this);
                if (textObj != null) {
                    // Component#getString()
                    java.lang.reflect.Method getStringMethod = textObj.getClass().getMethod("getString");
                    textString = ((String) getStringMethod.invoke(textObj)).toLowerCase();
                }
                break;
            }
            if (textString == null) return;

            String txt = textString.trim().toLowerCase();
            // Matches the whole trimmed label, e.g. " Run " becomes "run" and matches, while "run
            // away" does not.
            if (!(txt.equals("run") || txt.equals("flee") || txt.equals("escape") || txt.equals("forfeit"))) return;

            boolean hovered = false;
            try {
                // Each fallback is tried only when the previous method is missing; getMethod finds
                // public methods only, and any other failure forces hovered to false.
                java.lang.reflect.Method isHoveredMethod = this.getClass().getMethod("isHovered", double.class, double.class);
                hovered = (Boolean) isHoveredMethod.invoke(this, mouseX, mouseY);
            } catch (NoSuchMethodException ignored) {
                try {
                    java.lang.reflect.Method isMouseOver = this.getClass().getMethod("isMouseOver", double.class, double.class);
                    hovered = (Boolean) isMouseOver.invoke(this, mouseX, mouseY);
                } catch (NoSuchMethodException ignored2) {
                    try {
                        Field fx = this.getClass().getDeclaredField("x"); fx.setAccessible(true);
                        Field fy = this.getClass().getDeclaredField("y"); fy.setAccessible(true);
                        Field fw = this.getClass().getDeclaredField("width"); fw.setAccessible(true);
                        Field fh = this.getClass().getDeclaredField("height"); fh.setAccessible(true);
                        double x = ((Number) fx.get(this)).doubleValue();
                        double y = ((Number) fy.get(this)).doubleValue();
                        double w = ((Number) fw.get(this)).doubleValue();
                        double h = ((Number) fh.get(this)).doubleValue();
                        // Half-open bounds test, e.g. x 10 and width 20 accept mouseX from 10 up
                        // to but not including 30.
                        hovered = mouseX >= x && mouseY >= y && mouseX < x + w && mouseY < y + h;
                    } catch (Throwable ignored3) {
                        hovered = false;
                    }
                } catch (Throwable ignored4) {
                    hovered = false;
                }
            } catch (Throwable ignored5) {
                hovered = false;
            }

                // Returning without a value lets the tile handle a click that is off the tile as
                // usual.
                if (!hovered) {
                    CobblemonBattleInfoClient.LOGGER.debug("Run mixin: click not on tile (mouseX=" + mouseX + ", mouseY=" + mouseY + ", text='" + textString + "')");
                    return;
                }
                CobblemonBattleInfoClient.LOGGER.debug("Run mixin: hovered=true (mouseX=" + mouseX + ", mouseY=" + mouseY + ", text='" + textString + "')");

                ClientBattle battle = CobblemonClient.INSTANCE.getBattle();
            // Without an active client battle there is no id to forfeit, so the click passes
            // through.
            if (battle == null) return;

            if (BattleLogger.isPvPBattle() && !pendingForfeitConfirmation) {
                pendingForfeitConfirmation = true;
                // The id is captured now so the confirmation callback sends the forfeit for the
                // battle active at click time.
                UUID battleId = battle.getBattleId();

                // The screen change is queued on the client executor rather than made inside this
                // click handler.
                Minecraft.getInstance().execute(() -> {
                    Minecraft.getInstance().setScreen(new net.minecraft.client.gui.screens.ConfirmScreen(
                            confirmed -> {
                                pendingForfeitConfirmation = false;
                                if (confirmed) {
                                    sendForfeitPacket(battleId);
                                    CobblemonBattleInfoClient.LOGGER.debug("PvP forfeit confirmed by user");
                                    Minecraft.getInstance().setScreen(null);
                                } else {
                                    Minecraft.getInstance().setScreen(null);
                                }
                            },
                            Component.literal("Forfeit Battle?"),
                            Component.literal("Forfeiting makes you lose the battle. Are you sure?")
                    ));
                });

                // Consuming the click stops the tile's own Run action while the confirmation is
                // shown.
                cir.setReturnValue(true);
                return;
            }

            // Instant forfeit for PvE or while a confirmation is already pending
            pendingForfeitConfirmation = false;
            // The flag is cleared first, so a later PvP click asks for confirmation again.
            sendForfeitPacket(battle.getBattleId());
            CobblemonBattleInfoClient.LOGGER.debug("Instant forfeit sent (Run button) by mixin");
            // Closing the battle screen is deferred to the client executor, as with the
            // confirmation path.
            Minecraft.getInstance().execute(() -> Minecraft.getInstance().setScreen(null));
            cir.setReturnValue(true);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Builds a forfeit response with its no-argument constructor, wraps it as the only action in a
     * select-actions packet for the given battle id, and sends it through the packet's
     * zero-argument sendToServer; any Exception means nothing is sent and nothing is reported.
     */
    private void sendForfeitPacket(UUID battleId) {
        try {
            @SuppressWarnings("unchecked")
            Class<?> forfeitClass = Class.forName("com.cobblemon.mod.common.battles.ForfeitActionResponse");
            Object forfeit = forfeitClass.getDeclaredConstructor().newInstance();

            Class<?> packetClass = Class.forName("com.cobblemon.mod.common.net.messages.server.battle.BattleSelectActionsPacket");
            java.lang.reflect.Constructor<?> constructor = packetClass.getConstructor(UUID.class, java.util.List.class);
            Object packet = constructor.newInstance(battleId, java.util.Collections.singletonList(forfeit));

            // getMethods includes inherited public methods, and the first zero-argument
            // sendToServer found is invoked, after which the method returns.
            for (java.lang.reflect.Method m : packetClass.getMethods()) {
                if (m.getName().equals("sendToServer") && m.getParameterCount() == 0) {
                    m.invoke(packet);
                    return;
                }
            }
        } catch (Exception ignored) {
        }
    }
}
