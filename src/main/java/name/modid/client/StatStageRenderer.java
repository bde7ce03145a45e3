package name.modid.client;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ActiveClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.battle.ClientBattleActor;
import com.cobblemon.mod.common.client.battle.ClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattleSide;
import com.cobblemon.mod.common.client.battle.SingleActionRequest;

import java.util.Collections;
import java.util.Map;
import java.util.regex.Pattern;

import name.modid.CobblemonBattleInfoClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * HUD Renderer for battle stat stages and side conditions
 * Displays under active Pokemon's HP bars, with support for multi-battle formats (2v2, 3v3, etc.)
 */
@Environment(EnvType.CLIENT)
public class StatStageRenderer {



    private static final String UP_ARROW = "↑";
    private static final String DOWN_ARROW = "↓";

    // Volatile status icons (16x16 PNGs)
    private static final ResourceLocation LEECH_SEED_ICON = ResourceLocation.fromNamespaceAndPath("cobblemon-battle-extras", "textures/gui/leech_seed.png");
    private static final ResourceLocation TAILWIND_ICON = ResourceLocation.fromNamespaceAndPath("cobblemon-battle-extras", "textures/gui/tailwind.png");
    private static final ResourceLocation UNGROUNDED_ICON = ResourceLocation.fromNamespaceAndPath("cobblemon-battle-extras", "textures/gui/ungrounded.png");
    private static final ResourceLocation GROUNDED_ICON = ResourceLocation.fromNamespaceAndPath("cobblemon-battle-extras", "textures/gui/grounded.png");
    private static final ResourceLocation INGRAIN_ICON = ResourceLocation.fromNamespaceAndPath("cobblemon-battle-extras", "textures/gui/ingrain.png");
    private static final ResourceLocation AQUA_RING_ICON = ResourceLocation.fromNamespaceAndPath("cobblemon-battle-extras", "textures/gui/aqua_ring.png");
    private static final ResourceLocation SUBSTITUTE_ICON = ResourceLocation.fromNamespaceAndPath("cobblemon-battle-extras", "textures/gui/substitute.png");
    private static final ResourceLocation EMBARGO_ICON = ResourceLocation.fromNamespaceAndPath("cobblemon-battle-extras", "textures/gui/embargo.png");
    private static final ResourceLocation HEAL_BLOCK_ICON = ResourceLocation.fromNamespaceAndPath("cobblemon-battle-extras", "textures/gui/heal_block.png");
    private static final int ICON_SIZE = 16;

    // Colors (ARGB)
    private static final int COLOR_POSITIVE = 0xFF55FF55;  // Green for positive
    private static final int COLOR_NEGATIVE = 0xFFFF5555;  // Red for negative

    // Screen colors (ARGB)
    private static final int COLOR_SCREEN_LIGHT = 0xFFFFFF55;      // Yellow for Light Screen
    private static final int COLOR_SCREEN_REFLECT = 0xFFFF55AA;    // Pink for Reflect
    private static final int COLOR_SCREEN_VEIL = 0xFF55FFFF;       // Light cyan for Aurora Veil
    private static final int COLOR_SCREEN_SAFEGUARD = 0xFF55FF55;  // Green for Safeguard
    private static final int COLOR_SCREEN_MIST = 0xFFAADDFF;       // Light blue for Mist
    private static final int COLOR_SCREEN_LUCKY_CHANT = 0xFFFFD700; // Gold for Lucky Chant

    // Pokemon portrait dimensions (Cobblemon default sizes)
    private static final int PORTRAIT_WIDTH = 35;
    private static final int PORTRAIT_HEIGHT = 33;
    private static final int PORTRAIT_X_OFFSET = 14;  // Offset from screen edge
    private static final int PORTRAIT_Y_OFFSET = 16;  // Offset from top

    // Volatile status colors (ARGB)
    private static final int COLOR_SUBSTITUTE = 0xFF55AAFF;    // Light blue
    private static final int COLOR_LEECH_SEED = 0xFF55FF55;    // Green
    private static final int COLOR_INGRAIN = 0xFF88AA44;       // Olive green
    private static final int COLOR_TAILWIND = 0xFF99DDFF;      // Light blue
    private static final int COLOR_UNGROUNDED = 0xFFFFDD55;    // Yellow
    private static final int COLOR_GROUNDED = 0xFF8B4513;      // Brown
    private static final int COLOR_EMBARGO = 0xFF444444;       // Dark gray
    private static final int COLOR_HEAL_BLOCK = 0xFFFF4444;    // Red

    // Symbols for volatile statuses
    private static final String SUBSTITUTE_SYMBOL = "▒";
    private static final String LEECH_SEED_SYMBOL = "❀";
    private static final String INGRAIN_SYMBOL = "↓";
    private static final String TAILWIND_SYMBOL = "⇒";

    public static void init() {
        // This runs every HUD frame. Any Throwable from rendering is swallowed here, so a failure
        // never propagates out of the callback, and nothing is logged.
        HudRenderCallback.EVENT.register((gui, tickCounter) -> {
            try {
                render(gui);
            } catch (Throwable t) {
                // Silently ignore rendering errors
            }
        });

        CobblemonBattleInfoClient.LOGGER.debug("StatStageRenderer initialized");
    }

    private static void render(GuiGraphics gui) {
        // The config check comes first so disabled rendering skips the battle lookup entirely.
        if (!BattleExtrasConfig.isStatStagesEnabled()) return;

        ClientBattle battle = CobblemonClient.INSTANCE.getBattle();
        if (battle == null) return;

        Minecraft mc = Minecraft.getInstance();
        // The GUI-scaled width is used so all pixel offsets here are in scaled GUI units.
        int screenWidth = mc.getWindow().getGuiScaledWidth();
        float opacity = BattleOpacityHelper.getBattleOpacity();

        // Determine which side is the player based on the request
        // In Cobblemon, the side with the active request belongs to the player
        ClientBattleSide side1 = battle.getSide1();
        ClientBattleSide side2 = battle.getSide2();

        SingleActionRequest request = battle.getFirstUnansweredRequest();
        // With no pending request, side1 is treated as the player's side unless side2 holds the
        // player's own actor (by UUID). With a request, side1 counts as the player's only if one of
        // its actors is the same instance as the requesting Pokemon's actor; this is an identity
        // comparison, not equals.
        boolean side1IsPlayer = request != null
                ? side1.getActors().stream().anyMatch(a -> a == request.getActivePokemon().getActor())
                : !BattleLogger.isPlayerSide(side2, battle);

        ClientBattleSide playerSide = side1IsPlayer ? side1 : side2;
        ClientBattleSide opponentSide = side1IsPlayer ? side2 : side1;

        // --- PLAYER SIDE (left side) ---
        // ALL player active Pokemon: portrait at x=14, stats below HP bar
        int playerSlot = 0;
        for (ClientBattleActor actor : playerSide.getActors()) {
            for (ActiveClientBattlePokemon active : actor.getActivePokemon()) {
                ClientBattlePokemon pokemon = active.getBattlePokemon();
                if (pokemon == null) continue;

                // Stats are keyed by the name the battle's messages carry (the display name).
                String pokemonName = pokemon.getDisplayName().getString();
                Map<String, Integer> stats = findStatsForPokemon(pokemonName);

                // Base position for this player slot
                int baseX = 8;
                // Player rows start at y=68 and step 50 px per active Pokemon, counted across all
                // actors. In a 3v3 the third slot sits at y=168.
                int baseY = 68 + playerSlot * 50;  // 50 pixels per Pokemon slot

                // Render stats below HP bar
                renderStats(gui, mc, stats, baseX, baseY, false, opacity);

                // Screens: overlay on the portrait at x=14
                if (BattleExtrasConfig.isScreensDisplayEnabled()) {
                    // Screens are stored per side, so every player slot draws the same overlay set
                    // on its own portrait.
                    Map<String, Integer> playerScreens = BattleMessageSubscriber.getScreensForSide("player");
                    int portraitX = PORTRAIT_X_OFFSET;
                    int portraitY = PORTRAIT_Y_OFFSET + playerSlot * 50;
                    renderScreenOverlays(gui, mc, playerScreens, portraitX, portraitY, PORTRAIT_WIDTH, PORTRAIT_HEIGHT, false, opacity);
                }

                // Volatile status icons on the left, drawn extending to the right.
                if (BattleExtrasConfig.isVolatileStatusIconsEnabled()) {
                    int statusX = 165;  // Right of the player's HP bar
                    int statusY = PORTRAIT_Y_OFFSET + playerSlot * 50;
                    renderVolatileStatus(gui, mc, pokemonName, statusX, statusY, false, opacity, "player");
                }

                playerSlot++;
            }
        }

        // --- OPPONENT SIDE (right side) ---
        // ALL opponent active Pokemon: portrait at x=(screenWidth-PORTRAIT_WIDTH-PORTRAIT_X_OFFSET)
        int oppSlot = 0;
        for (ClientBattleActor actor : opponentSide.getActors()) {
            for (ActiveClientBattlePokemon active : actor.getActivePokemon()) {
                ClientBattlePokemon pokemon = active.getBattlePokemon();
                if (pokemon == null) continue;

                String pokemonName = pokemon.getDisplayName().getString();
                Map<String, Integer> stats = findStatsForPokemon(pokemonName);

                // Base position for this opponent slot (right side, text right-aligned)
                int baseX = screenWidth - 18;
                // Opponent rows start 4 px higher than the player's, at y=64. Text is
                // right-aligned so it ends 18 px from the right edge; with a scaled width of 480,
                // baseX is 462.
                int baseY = 64 + oppSlot * 50;  // 50 pixels per Pokemon slot

                // Render stats below HP bar (right-aligned)
                renderStats(gui, mc, stats, baseX, baseY, true, opacity);

                // Screens: overlay on the opponent's portrait
                if (BattleExtrasConfig.isScreensDisplayEnabled()) {
                    Map<String, Integer> oppScreens = BattleMessageSubscriber.getScreensForSide("opponent");
                    int portraitX = screenWidth - PORTRAIT_WIDTH - PORTRAIT_X_OFFSET;
                    int portraitY = PORTRAIT_Y_OFFSET + oppSlot * 50;
                    renderScreenOverlays(gui, mc, oppScreens, portraitX, portraitY, PORTRAIT_WIDTH, PORTRAIT_HEIGHT, true, opacity);
                }

                // Volatile status icons on the right, drawn extending to the left.
                if (BattleExtrasConfig.isVolatileStatusIconsEnabled()) {
                    int statusX = screenWidth - 165;  // Left of the opponent's HP bar
                    int statusY = PORTRAIT_Y_OFFSET + oppSlot * 50;
                    renderVolatileStatus(gui, mc, pokemonName, statusX, statusY, true, opacity, "opponent");
                }

                oppSlot++;
            }
        }
    }

    /**
     * Find stat stages for a Pokemon by name
     */
    private static Map<String, Integer> findStatsForPokemon(String searchName) {
        // A null or empty name returns an empty map before the fuzzy search is reached.
        if (searchName == null || searchName.isEmpty()) {
            return Collections.emptyMap();
        }

        // Direct lookup
        Map<String, Integer> stats = BattleMessageSubscriber.getStatStagesForPokemon(searchName);
        // An empty map from the direct lookup falls through to the fuzzy search, the same as a
        // null one.
        if (stats != null && !stats.isEmpty()) {
            return stats;
        }

        // Fuzzy match
        Map<String, Map<String, Integer>> allStats = BattleMessageSubscriber.getAllStatStages();
        String searchLower = searchName.toLowerCase();

        // Fallback is a case-insensitive whole-word match in either direction, and the first hit in
        // the map's iteration order wins. For example, "Rotom" matches a key "rotom-wash", and so
        // does the reverse, but "Mew" does not match "mewtwo".
        String word = "(?<![\\p{L}\\p{N}])%s(?![\\p{L}\\p{N}])";
        Pattern search = Pattern.compile(String.format(word, Pattern.quote(searchLower)));
        for (Map.Entry<String, Map<String, Integer>> entry : allStats.entrySet()) {
            String keyLower = entry.getKey().toLowerCase();
            if (search.matcher(keyLower).find()
                    || Pattern.compile(String.format(word, Pattern.quote(keyLower))).matcher(searchLower).find()) {
                return entry.getValue();
            }
        }

        return Collections.emptyMap();
    }

    /**
     * Render stat stages for a Pokemon.
     * Returns the height in pixels of the rendered lines.
     */
    private static int renderStats(GuiGraphics gui, Minecraft mc, Map<String, Integer> stats, int x, int y, boolean alignRight, float opacity) {
        // Null, empty or all-zero maps draw nothing and report a height of 0.
        if (stats == null || stats.isEmpty()) return 0;

        // Check if there are any non-zero stats to display
        boolean hasChanges = stats.values().stream().anyMatch(v -> v != null && v != 0);
        if (!hasChanges) return 0;

        int lineY = y;

        // Render stats
        for (Map.Entry<String, Integer> entry : stats.entrySet()) {
            Integer val = entry.getValue();
            if (val == null || val == 0) continue;

            String arrow = val > 0 ? UP_ARROW : DOWN_ARROW;
            String sign = val > 0 ? "+" : "";
            // A stage of 2 renders as "↑ Attack +2". A negative stage gets no explicit sign
            // because the number already carries its minus.
            String text = arrow + " " + entry.getKey() + " " + sign + val;
            // Apply opacity to the base color
            int baseColor = val > 0 ? COLOR_POSITIVE : COLOR_NEGATIVE;
            int color = BattleOpacityHelper.applyOpacity(baseColor, opacity);

            // Right-aligned text ends at x, so its start moves left by the rendered string width.
            int drawX = alignRight ? (x - mc.font.width(text)) : x;
            gui.drawString(mc.font, text, drawX, lineY, color, true);
            // Each non-zero stat takes a 10 px line. The return value is 10 times the number of
            // drawn stats, for example 30 for three changed stats.
            lineY += 10;
        }

        return lineY - y;
    }

    /**
     * Render screen overlays (Light Screen, Reflect, etc.) on the Pokemon's portrait.
     * Fills the portrait area with each active screen's color and labels the remaining turns.
     */
    private static void renderScreenOverlays(GuiGraphics gui, Minecraft mc, Map<String, Integer> screens,
                                              int x, int y, int width, int height, boolean alignRight, float opacity) {
        if (screens == null || screens.isEmpty()) return;

        // Render semi-transparent colored rectangles for each active screen
        int baseAlpha = 96; // ~38% base opacity, multiplied by battle opacity
        StringBuilder allLabels = new StringBuilder();
        int primaryColor = 0xFFFFFFFF;

        for (Map.Entry<String, Integer> entry : screens.entrySet()) {
            Integer turns = entry.getValue();
            // Null or non-positive turn counts are skipped entirely and add neither a fill nor a
            // label.
            if (turns == null || turns <= 0) continue;

            String screenName = entry.getKey();
            int baseColor = getScreenColor(screenName);
            // The label colour ends up as the colour of the last active screen in the map's
            // iteration order. If none are active it stays white.
            primaryColor = baseColor; // Use last screen color for text

            // Apply opacity to the alpha channel
            int r = (baseColor >> 16) & 0xFF;
            int g = (baseColor >> 8) & 0xFF;
            int b = baseColor & 0xFF;
            int alpha = (int) (baseAlpha * opacity);
            int overlayColor = (alpha << 24) | (r << 16) | (g << 8) | b;

            // Fill the portrait area with the screen color
            gui.fill(x, y, x + width, y + height, overlayColor);

            // Add screen name abbreviation to allLabels
            String abbrev = getScreenAbbrev(screenName);
            if (allLabels.length() > 0) {
                allLabels.append(" ");
            }
            // This builds labels such as "LS:5 Ref:3", with names abbreviated and separated by
            // single spaces.
            allLabels.append(abbrev).append(":").append(turns);
        }

        // Render all screen labels in the corner
        if (allLabels.length() > 0) {
            String turnText = allLabels.toString();
            int textColor = BattleOpacityHelper.applyOpacity(primaryColor, opacity);

            // The label is inset 2 px from the portrait's bottom corner. It is right-aligned for
            // the opponent, so longer labels grow leftwards.
            int textX = alignRight ? (x + width - mc.font.width(turnText) - 2) : (x + 2);
            int textY = y + height - mc.font.lineHeight - 2;

            gui.pose().pushPose();
            // Z is raised to 100 so the label draws above the colour fills just made.
            gui.pose().translate(0, 0, 100);
            gui.drawString(mc.font, turnText, textX, textY, textColor, true);
            gui.pose().popPose();
        }
    }

    /**
     * Get abbreviation for screen name
     */
    private static String getScreenAbbrev(String screen) {
        // Unknown screen names are shown in full rather than abbreviated.
        return switch (screen) {
            case "Light Screen" -> "LS";
            case "Reflect" -> "Ref";
            case "Aurora Veil" -> "AV";
            case "Safeguard" -> "SG";
            case "Mist" -> "Mst";
            case "Lucky Chant" -> "LC";
            default -> screen;
        };
    }

    /**
     * Get the display color for each screen type
     */
    private static int getScreenColor(String screen) {
        // Unknown screens fall back to opaque white.
        return switch (screen) {
            case "Light Screen" -> COLOR_SCREEN_LIGHT;
            case "Reflect" -> COLOR_SCREEN_REFLECT;
            case "Aurora Veil" -> COLOR_SCREEN_VEIL;
            case "Safeguard" -> COLOR_SCREEN_SAFEGUARD;
            case "Mist" -> COLOR_SCREEN_MIST;
            case "Lucky Chant" -> COLOR_SCREEN_LUCKY_CHANT;
            default -> 0xFFFFFFFF;
        };
    }

    /**
     * Render volatile status icons aligned horizontally.
     * For left side: start at x, extend right.
     * For right side: start at x, extend left.
     */
    private static void renderVolatileStatus(GuiGraphics gui, Minecraft mc, String pokemonName, int x, int y,
                                              boolean alignRight, float opacity, String side) {
        int iconGap = 2; // Gap between icons to avoid overlap
        // Icons followed by a turn count reserve 26 px (16 plus 10 for the number). Plain icons
        // reserve 18 px (16 plus the 2 px gap).
        int iconWithTurnsWidth = ICON_SIZE + 10; // Icon + number overlap
        int iconOnlyWidth = ICON_SIZE + iconGap; // Icon only width with gap
        int offset = 0;

        // Aqua Ring
        if (BattleMessageSubscriber.hasAquaRing(pokemonName)) {
            // On the right side icons grow leftwards from x. With one plain icon already drawn,
            // the next one's left edge is x - 18 - 16.
            int drawX = alignRight ? (x - offset - ICON_SIZE) : (x + offset);
            renderIcon(gui, AQUA_RING_ICON, drawX, y, ICON_SIZE, opacity);
            offset += iconOnlyWidth;
        }

        // Ingrain
        if (BattleMessageSubscriber.isIngrained(pokemonName)) {
            int drawX = alignRight ? (x - offset - ICON_SIZE) : (x + offset);
            renderIcon(gui, INGRAIN_ICON, drawX, y, ICON_SIZE, opacity);
            offset += iconOnlyWidth;
        }

        // Substitute (always show, no number)
        if (BattleMessageSubscriber.hasSubstitute(pokemonName)) {
            int drawX = alignRight ? (x - offset - ICON_SIZE) : (x + offset);
            renderIcon(gui, SUBSTITUTE_ICON, drawX, y, ICON_SIZE, opacity);
            offset += iconOnlyWidth;
        }

        // Leech Seed
        if (BattleMessageSubscriber.isLeechSeeded(pokemonName)) {
            int drawX = alignRight ? (x - offset - ICON_SIZE) : (x + offset);
            renderIcon(gui, LEECH_SEED_ICON, drawX, y, ICON_SIZE, opacity);
            offset += iconOnlyWidth;
        }

        // Tailwind (side-wide, not per-Pokemon)
        int tailwindTurns = BattleMessageSubscriber.getTailwindTurns(side);
        if (tailwindTurns > 0) {
            int drawX = alignRight ? (x - offset - ICON_SIZE) : (x + offset);
            renderIcon(gui, TAILWIND_ICON, drawX, y, ICON_SIZE, opacity);
            // Draw turn count
            int textColor = BattleOpacityHelper.applyOpacity(COLOR_TAILWIND, opacity);
            // The count sits 8 px left of the icon on the right side and 1 px past its right edge
            // on the left side. It is drawn 4 px below the icon's top.
            int textX = alignRight ? (drawX - 8) : (drawX + ICON_SIZE + 1);
            gui.drawString(mc.font, String.valueOf(tailwindTurns), textX, y + 4, textColor, true);
            offset += iconWithTurnsWidth;
        }

        // Grounded/Ungrounded (mutually exclusive, Smack Down grounding takes precedence)
        boolean isSmackDownGrounded = BattleMessageSubscriber.isSmackDownGrounded(pokemonName);
        int ungroundedTurns = BattleMessageSubscriber.getUngroundedTurns(pokemonName);
        // Don't show grounded icon if Ingrained (already shown above)
        boolean showGroundedIcon = isSmackDownGrounded && !BattleMessageSubscriber.isIngrained(pokemonName);

        if (showGroundedIcon) {
            int drawX = alignRight ? (x - offset - ICON_SIZE) : (x + offset);
            renderIcon(gui, GROUNDED_ICON, drawX, y, ICON_SIZE, opacity);
            offset += iconOnlyWidth;
        } else if (ungroundedTurns > 0) {
            int drawX = alignRight ? (x - offset - ICON_SIZE) : (x + offset);
            renderIcon(gui, UNGROUNDED_ICON, drawX, y, ICON_SIZE, opacity);
            // Draw turn count
            int textColor = BattleOpacityHelper.applyOpacity(COLOR_UNGROUNDED, opacity);
            int textX = alignRight ? (drawX - 8) : (drawX + ICON_SIZE + 1);
            gui.drawString(mc.font, String.valueOf(ungroundedTurns), textX, y + 4, textColor, true);
            offset += iconWithTurnsWidth;
        }

        // Embargo
        int embargoTurns = BattleMessageSubscriber.getEmbargoTurns(pokemonName);
        if (embargoTurns > 0) {
            int drawX = alignRight ? (x - offset - ICON_SIZE) : (x + offset);
            renderIcon(gui, EMBARGO_ICON, drawX, y, ICON_SIZE, opacity);
            // Draw turn count
            int textColor = BattleOpacityHelper.applyOpacity(COLOR_EMBARGO, opacity);
            int textX = alignRight ? (drawX - 8) : (drawX + ICON_SIZE + 1);
            gui.drawString(mc.font, String.valueOf(embargoTurns), textX, y + 4, textColor, true);
            offset += iconWithTurnsWidth;
        }

        // Heal Block
        int healBlockTurns = BattleMessageSubscriber.getHealBlockTurns(pokemonName);
        if (healBlockTurns > 0) {
            int drawX = alignRight ? (x - offset - ICON_SIZE) : (x + offset);
            renderIcon(gui, HEAL_BLOCK_ICON, drawX, y, ICON_SIZE, opacity);
            // Draw turn count
            int textColor = BattleOpacityHelper.applyOpacity(COLOR_HEAL_BLOCK, opacity);
            int textX = alignRight ? (drawX - 8) : (drawX + ICON_SIZE + 1);
            gui.drawString(mc.font, String.valueOf(healBlockTurns), textX, y + 4, textColor, true);
            offset += iconWithTurnsWidth;
        }
    }

    /**
     * Render volatile status icons, deriving the side from the alignment
     */
    private static void renderVolatileStatus(GuiGraphics gui, Minecraft mc, String pokemonName, int x, int y,
                                              boolean alignRight, float opacity) {
        // This overload maps right alignment to the "opponent" side key and left alignment to
        // "player".
        String side = alignRight ? "opponent" : "player";
        renderVolatileStatus(gui, mc, pokemonName, x, y, alignRight, opacity, side);
    }

    /**
     * Render a single symbol with color
     */
    private static void renderSingleSymbol(GuiGraphics gui, Minecraft mc, String symbol, int color,
                                            int x, int y, float scale, float opacity) {
        gui.pose().pushPose();
        // Translate happens before scale so the symbol grows from (x, y); scaling first would also
        // multiply the position.
        gui.pose().translate(x, y, 0);
        gui.pose().scale(scale, scale, 1.0f);
        int finalColor = BattleOpacityHelper.applyOpacity(color, opacity);
        gui.drawString(mc.font, symbol, 0, 0, finalColor, true);
        gui.pose().popPose();
    }

    /**
     * Render an icon at the given position
     */
    private static void renderIcon(GuiGraphics gui, ResourceLocation texture, int x, int y, int size, float opacity) {
        gui.pose().pushPose();
        // Push icon to Z=100 so it renders on top of Pokemon portraits and darken overlays
        gui.pose().translate(0, 0, 100);
        // blit arguments: texture, x, y, uOffset, vOffset, width, height, textureWidth, textureHeight
        gui.setColor(1.0F, 1.0F, 1.0F, opacity);
        gui.blit(texture, x, y, 0.0F, 0.0F, size, size, size, size);
        // The tint is reset to opaque white so later GUI draws are not faded by it.
        gui.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        gui.pose().popPose();
    }
}
