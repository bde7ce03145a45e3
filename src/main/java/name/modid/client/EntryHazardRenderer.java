package name.modid.client;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Map;

import name.modid.CobblemonBattleInfoClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders entry hazard indicators on the HUD during a battle.
 *
 * Stealth Rock, Spikes and Toxic Spikes are drawn as icons (one per layer),
 * Sticky Web as a short text label.
 * Player hazards appear on the left, opponent hazards on the right.
 */
@Environment(EnvType.CLIENT)
public class EntryHazardRenderer {

        // ── Hazard textures ──────────────────────────────────────────────
        private static final ResourceLocation TEXTURE_STEALTH_ROCK = ResourceLocation
                        .parse("cobblemon-battle-extras:textures/gui/stealth_rock.png");
        private static final ResourceLocation TEXTURE_SPIKES = ResourceLocation
                        .parse("cobblemon-battle-extras:textures/gui/spikes.png");
        private static final ResourceLocation TEXTURE_TOXIC_SPIKES = ResourceLocation
                        .parse("cobblemon-battle-extras:textures/gui/toxic_spikes.png");

        // ── Sticky Web (text instead of an icon) ─────────────────────────
        private static final int COLOR_STICKY_WEB = 0xFFFFFF80;
        private static final String SYMBOL_STICKY_WEB = "◎"; // Web-like

        // ── Layout constants ───────────────────────────────────────────────
        private static final int ICON_SIZE = 16;
        private static final int ICON_SPACING = 2;

        public static void init() {
                // Anything thrown while drawing is swallowed inside the callback, so a failing
                // frame draws nothing and the next frame tries again.
                HudRenderCallback.EVENT.register((gui, tickCounter) -> {
                        try {
                                render(gui);
                        } catch (Throwable ignored) {
                                // Silently ignore rendering errors - should not crash the game
                        }
                });
                CobblemonBattleInfoClient.LOGGER.debug("EntryHazardRenderer initialized");
        }

        /**
         * Main render loop for entry hazards.
         */
        private static void render(GuiGraphics gui) {
                // Check if feature is enabled
                if (!BattleExtrasConfig.isEntryHazardsEnabled())
                        return;

                // With no active battle on the client, nothing is drawn.
                var battle = CobblemonClient.INSTANCE.getBattle();
                if (battle == null)
                        return;

                var mc = Minecraft.getInstance();
                // GUI-scaled size, so every offset below is in scaled pixels, not window pixels.
                int screenWidth = mc.getWindow().getGuiScaledWidth();
                float opacity = BattleOpacityHelper.getBattleOpacity();

                // Get hazards from BattleMessageSubscriber
                var playerHazards = BattleMessageSubscriber.getHazardsForSide("player");
                var opponentHazards = BattleMessageSubscriber.getHazardsForSide("opponent");

                // Player hazards - fixed offset from the left screen edge
                int playerX = 70;
                int playerY = 45;
                renderHazards(gui, mc, playerHazards, playerX, playerY, false, opacity);

                // Opponent hazards - same offset from the right screen edge, right-aligned
                int opponentX = screenWidth - 70;
                int opponentY = 45;
                renderHazards(gui, mc, opponentHazards, opponentX, opponentY, true, opacity);
        }

        /**
         * Renders all active hazards for one side as a vertical stack of rows.
         * Rows are placed starting at (x, y) and stacking downward.
         * When alignRight is true, rows are right-aligned at x.
         */
        private static void renderHazards(
                        GuiGraphics gui,
                        Minecraft mc,
                        Map<String, Integer> hazards,
                        int x, int y,
                        boolean alignRight,
                        float opacity) {
                // A null or empty map draws nothing for this side.
                if (hazards == null || hazards.isEmpty())
                        return;

                // Render order: Stealth Rock, Spikes, Toxic Spikes, Sticky Web
                // Each hazard gets its own row.
                int offsetY = 0;

                // ── Stealth Rock (single icon) ─────────────────────────────
                Integer srLayers = hazards.get("Stealth Rock");
                // A missing, zero or negative count means the hazard is absent. Rows only advance
                // when drawn, so absent hazards leave no gap.
                if (srLayers != null && srLayers > 0) {
                        // Stealth Rock always draws one icon, whatever its count.
                        int drawX = alignRight ? x - ICON_SIZE : x;
                        renderIcon(gui, TEXTURE_STEALTH_ROCK, drawX, y + offsetY, opacity);
                        offsetY += ICON_SIZE + ICON_SPACING;
                }

                // ── Spikes (one icon per layer, up to 3, in a horizontal row) ──
                Integer sLayers = hazards.get("Spikes");
                if (sLayers != null && sLayers > 0) {
                        // At most 3 icons. With 3, the row is 3*16 + 2*2 = 52 px wide, so when
                        // right-aligned it starts at x - 52.
                        int iconCount = Math.min(sLayers, 3);
                        // Calculate total width
                        int totalWidth = (iconCount * ICON_SIZE) + ((iconCount - 1) * ICON_SPACING);
                        int startX = alignRight ? (x - totalWidth) : x;

                        for (int i = 0; i < iconCount; i++) {
                                // Icons step by 18 px, so the last one ends exactly at startX +
                                // totalWidth, which is x when right-aligned.
                                int iconX = startX + (i * (ICON_SIZE + ICON_SPACING));
                                renderIcon(gui, TEXTURE_SPIKES, iconX, y + offsetY, opacity);
                        }
                        offsetY += ICON_SIZE + ICON_SPACING;
                }

                // ── Toxic Spikes (one icon per layer, up to 2) ─────────────
                Integer tLayers = hazards.get("Toxic Spikes");
                if (tLayers != null && tLayers > 0) {
                        // At most 2 icons, giving 2*16 + 2 = 34 px at full width.
                        int iconCount = Math.min(tLayers, 2);
                        int totalWidth = (iconCount * ICON_SIZE) + ((iconCount - 1) * ICON_SPACING);
                        int startX = alignRight ? (x - totalWidth) : x;

                        for (int i = 0; i < iconCount; i++) {
                                int iconX = startX + (i * (ICON_SIZE + ICON_SPACING));
                                renderIcon(gui, TEXTURE_TOXIC_SPIKES, iconX, y + offsetY, opacity);
                        }
                        offsetY += ICON_SIZE + ICON_SPACING;
                }

                // ── Sticky Web (text label) ────────────────────────────────
                Integer swLayers = hazards.get("Sticky Web");
                if (swLayers != null && swLayers > 0) {
                        String webText = SYMBOL_STICKY_WEB + " Web";
                        // The text fades with the same opacity as the icons.
                        int textRenderColor = BattleOpacityHelper.applyOpacity(COLOR_STICKY_WEB, opacity);

                        // Right alignment uses the measured text width, since the label has no
                        // fixed size.
                        int drawX = alignRight ? (x - mc.font.width(webText)) : x;
                        // Drops the text 4 px within the 16 px row and draws it with a shadow.
                        gui.drawString(mc.font, webText, drawX, y + offsetY + 4,
                                        textRenderColor, true);
                        offsetY += ICON_SIZE + ICON_SPACING;
                }
        }

        /**
         * Helper to render a 16x16 icon with opacity.
         */
        private static void renderIcon(
                        GuiGraphics gui,
                        ResourceLocation texture,
                        int x, int y,
                        float opacity) {
                RenderSystem.setShaderTexture(0, texture);
                // Blending must be on for the alpha passed to setShaderColor to have any effect.
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                // Tint the texture through the shader color
                RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, opacity);

                // The source region and texture size are both 16, so the whole texture maps onto
                // one 16x16 icon.
                gui.blit(texture, x, y, 0.0f, 0.0f, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);

                // The shader colour persists between draws, so it is reset to keep later HUD
                // drawing from inheriting this alpha.
                RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f); // Reset
        }
}
