/*
 * Draws a centred stack of labelled boxes near the top of the HUD during a battle, one row per
 * active weather, terrain or timed field effect. Each HUD frame the registered callback calls
 * render, which reads the current conditions and turn counts from BattleMessageSubscriber. Rows
 * are laid out top to bottom in a fixed order: weather, terrain, Trick Room, Gravity, Wonder Room,
 * Magic Room, Water Sport, Mud Sport. A running y value is advanced after each drawn row, so an
 * inactive effect leaves no gap. Text, background and icon alpha are all scaled by the battle
 * opacity from BattleOpacityHelper.
 */
package name.modid.client;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.mojang.blaze3d.systems.RenderSystem;

import name.modid.CobblemonBattleInfoClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Zeigt Weather, Terrain und Field Effects (Trick Room, Gravity, etc.) oben in der Mitte.
 */
@Environment(EnvType.CLIENT)
public class WeatherTerrainRenderer {

    // Colors
    private static final int WEATHER_COLOR_SANDSTORM = 0xFFD4A574;
    private static final int WEATHER_COLOR_RAIN = 0xFF6B8FD4;
    private static final int WEATHER_COLOR_SUN = 0xFFFFD700;
    private static final int WEATHER_COLOR_SNOW = 0xFFADD8E6;

    private static final int TERRAIN_COLOR_ELECTRIC = 0xFFFFFF00;
    private static final int TERRAIN_COLOR_GRASSY = 0xFF00FF00;
    private static final int TERRAIN_COLOR_PSYCHIC = 0xFFFF69B4;
    private static final int TERRAIN_COLOR_MISTY = 0xFFE6E6FA;

    // Field effect colors
    private static final int TRICK_ROOM_COLOR = 0xFFFF69B4;
    private static final int WATER_SPORT_COLOR = 0xFF6B8FD4;
    private static final int MUD_SPORT_COLOR = 0xFF8B6914;
    private static final int GRAVITY_COLOR = 0xFF9966CC;
    private static final int WONDER_ROOM_COLOR = 0xFFFF00FF;
    private static final int MAGIC_ROOM_COLOR = 0xFFFFD700;

    /**
     * Register the renderer to be called every HUD frame.
     */
    public static void init() {
        // The tick counter argument is ignored. Any Throwable from render is caught and dropped,
        // so a failure stops this overlay for that frame without propagating out of the HUD
        // callback.
        HudRenderCallback.EVENT.register((gui, tickCounter) -> {
            try { render(gui); } catch (Throwable ignored) { }
        });
        CobblemonBattleInfoClient.LOGGER.debug("WeatherTerrainRenderer initialized");
    }

    private static void render(GuiGraphics gui) {
        // The config toggle and the presence of a client battle are checked before any state is
        // read, so nothing is drawn outside battles.
        if (!BattleExtrasConfig.isWeatherTerrainEnabled()) return;

        if (CobblemonClient.INSTANCE.getBattle() == null) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.player == null) return;

        // Collect all active battle conditions
        String weather = BattleMessageSubscriber.getCurrentWeather();
        String terrain = BattleMessageSubscriber.getCurrentTerrain();
        int weatherTurns = BattleMessageSubscriber.getWeatherTurns();
        int terrainTurns = BattleMessageSubscriber.getTerrainTurns();
        int trickRoomTurns = BattleMessageSubscriber.getTrickRoomTurns();
        int waterSportTurns = BattleMessageSubscriber.getWaterSportTurns();
        int mudSportTurns = BattleMessageSubscriber.getMudSportTurns();
        int gravityTurns = BattleMessageSubscriber.getGravityTurns();
        int wonderRoomTurns = BattleMessageSubscriber.getWonderRoomTurns();
        int magicRoomTurns = BattleMessageSubscriber.getMagicRoomTurns();

        // Weather and terrain count as active when their string is non-empty, while the timed
        // effects count as active only when their counter is above zero, so zero or a negative
        // count hides the row.
        boolean hasWeather = weather != null && !weather.isEmpty();
        boolean hasTerrain = terrain != null && !terrain.isEmpty();
        boolean hasTrickRoom = trickRoomTurns > 0;
        boolean hasWaterSport = waterSportTurns > 0;
        boolean hasMudSport = mudSportTurns > 0;
        boolean hasGravity = gravityTurns > 0;
        boolean hasWonderRoom = wonderRoomTurns > 0;
        boolean hasMagicRoom = magicRoomTurns > 0;

        // Returning here when nothing is active skips the opacity, font and window lookups
        // entirely.
        if (!hasWeather && !hasTerrain && !hasTrickRoom && !hasWaterSport && 
            !hasMudSport && !hasGravity && !hasWonderRoom && !hasMagicRoom) return;

        float opacity = BattleOpacityHelper.getBattleOpacity();
        Font font = mc.font;
        int screenWidth = mc.getWindow().getGuiScaledWidth();
        int y = 15; // Start Y position

        // Render weather and terrain first
        if (hasWeather) {
            String displayName = getWeatherDisplay(weather);
            // The turn count is appended only when positive, e.g. weather "Rain" with 3 turns
            // gives "Rain (3)", and with 0 turns gives just "Rain".
            String text = weatherTurns > 0 ? displayName + " (" + weatherTurns + ")" : displayName;
            int color = BattleOpacityHelper.applyOpacity(getWeatherColor(weather), opacity);
            // 0x80000000 is black at alpha 128 of 255, passed through applyOpacity with the same
            // opacity as the text so the backdrop fades with it.
            int bgColor = BattleOpacityHelper.applyOpacity(0x80000000, opacity);

            // Integer centring, e.g. a 400 wide scaled screen and a 60 pixel label give x = 170.
            int x = (screenWidth - font.width(text)) / 2;
            // The backdrop pads 4 pixels on each side and spans y-2 to y+10, 12 pixels tall; the
            // 14 pixel row step below leaves a 2 pixel gap between boxes.
            gui.fill(x - 4, y - 2, x + font.width(text) + 4, y + 10, bgColor);
            gui.drawString(font, text, x, y, color, true);
            y += 14;
        }

        if (hasTerrain) {
            String displayName = getTerrainDisplay(terrain);
            String text = terrainTurns > 0 ? displayName + " (" + terrainTurns + ")" : displayName;
            int color = BattleOpacityHelper.applyOpacity(getTerrainColor(terrain), opacity);
            int bgColor = BattleOpacityHelper.applyOpacity(0x80000000, opacity);

            int x = (screenWidth - font.width(text)) / 2;
            gui.fill(x - 4, y - 2, x + font.width(text) + 4, y + 10, bgColor);
            gui.drawString(font, text, x, y, color, true);
            y += 14;
        }
        if (hasTrickRoom) {
            // No zero-turn variant is needed here because hasTrickRoom already guarantees a
            // positive count; the same holds for the rows that follow.
            String text = "Trick Room (" + trickRoomTurns + ")";
            int color = BattleOpacityHelper.applyOpacity(TRICK_ROOM_COLOR, opacity);
            int bgColor = BattleOpacityHelper.applyOpacity(0x80000000, opacity);

            int x = (screenWidth - font.width(text)) / 2;
            gui.fill(x - 4, y - 2, x + font.width(text) + 4, y + 10, bgColor);
            gui.drawString(font, text, x, y, color, true);
            y += 14;
        }

        if (hasGravity) {
            String text = "Gravity (" + gravityTurns + ")";
            int color = BattleOpacityHelper.applyOpacity(GRAVITY_COLOR, opacity);
            int bgColor = BattleOpacityHelper.applyOpacity(0x80000000, opacity);

            int x = (screenWidth - font.width(text)) / 2;
            gui.fill(x - 4, y - 2, x + font.width(text) + 4, y + 10, bgColor);
            gui.drawString(font, text, x, y, color, true);
            y += 14;
        }

        if (hasWonderRoom) {
            String text = "Wonder Room (" + wonderRoomTurns + ")";
            int color = BattleOpacityHelper.applyOpacity(WONDER_ROOM_COLOR, opacity);
            int bgColor = BattleOpacityHelper.applyOpacity(0x80000000, opacity);

            int x = (screenWidth - font.width(text)) / 2;
            gui.fill(x - 4, y - 2, x + font.width(text) + 4, y + 10, bgColor);
            gui.drawString(font, text, x, y, color, true);
            y += 14;
        }

        if (hasMagicRoom) {
            String text = "Magic Room (" + magicRoomTurns + ")";
            int color = BattleOpacityHelper.applyOpacity(MAGIC_ROOM_COLOR, opacity);
            int bgColor = BattleOpacityHelper.applyOpacity(0x80000000, opacity);

            int x = (screenWidth - font.width(text)) / 2;
            gui.fill(x - 4, y - 2, x + font.width(text) + 4, y + 10, bgColor);
            gui.drawString(font, text, x, y, color, true);
            y += 14;
        }
        if (hasWaterSport) {
            String text = "Water Sport (" + waterSportTurns + ")";
            int color = BattleOpacityHelper.applyOpacity(WATER_SPORT_COLOR, opacity);
            int bgColor = BattleOpacityHelper.applyOpacity(0x80000000, opacity);

            int iconSize = 10;
            int arrowWidth = font.width(" v");
            // The box width reserves a 4 pixel gap, the 10 pixel icon and the width of " v" for
            // the arrow glyph, e.g. a 80 pixel label and 10 pixel arrow width give 104, which is
            // then centred.
            int totalWidth = font.width(text) + 4 + iconSize + arrowWidth;
            int x = (screenWidth - totalWidth) / 2;

            gui.fill(x - 4, y - 2, x + totalWidth + 4, y + 10, bgColor);
            gui.drawString(font, text, x, y, color, true);

            // Draw type icon (Fire type for water_sport)
            int iconX = x + font.width(text) + 4;
            // The sheet is 648 by 36 with 36 pixel square cells, 18 cells in one row, so a cell
            // index times 36 gives its source x; index 1 starts at x 36.
            ResourceLocation typeSheet = ResourceLocation.parse("cobblemon:textures/gui/types.png");
            int fireTypeIndex = 1;
            int iconSrcSize = 36;
            int sheetWidth = 648;
            int sheetHeight = 36;

            // The shader colour alpha is set to the opacity so the blitted icon fades like the
            // text, and is reset to 1 right after so later HUD drawing is not left translucent.
            RenderSystem.enableBlend();
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, opacity);
            // The 36 by 36 source cell is scaled down to a 10 by 10 icon drawn level with the text
            // row.
            gui.blit(typeSheet, iconX, y, iconSize, iconSize, 
                    fireTypeIndex * iconSrcSize, 0f, iconSrcSize, iconSrcSize, sheetWidth, sheetHeight);
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

            // Downward arrow next to the icon
            int arrowX = iconX + iconSize + 2;
            int arrowColor = BattleOpacityHelper.applyOpacity(0xFFFF6B6B, opacity);
            gui.drawString(font, "\u2193", arrowX, y, arrowColor, true);
            y += 14;
        }

        // Being the final row, nothing is drawn after it, so y is not advanced here.
        if (hasMudSport) {
            String text = "Mud Sport (" + mudSportTurns + ")";
            int color = BattleOpacityHelper.applyOpacity(MUD_SPORT_COLOR, opacity);
            int bgColor = BattleOpacityHelper.applyOpacity(0x80000000, opacity);

            int iconSize = 10;
            int arrowWidth = font.width(" v");
            int totalWidth = font.width(text) + 4 + iconSize + arrowWidth;
            int x = (screenWidth - totalWidth) / 2;

            gui.fill(x - 4, y - 2, x + totalWidth + 4, y + 10, bgColor);
            gui.drawString(font, text, x, y, color, true);

            // Draw type icon (Electric type for mud_sport)
            int iconX = x + font.width(text) + 4;
            ResourceLocation typeSheet = ResourceLocation.parse("cobblemon:textures/gui/types.png");
            // Cell index 4 gives a source x of 4 * 36 = 144 on the sheet.
            int electricTypeIndex = 4;
            int iconSrcSize = 36;
            int sheetWidth = 648;
            int sheetHeight = 36;

            RenderSystem.enableBlend();
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, opacity);
            gui.blit(typeSheet, iconX, y, iconSize, iconSize, 
                    electricTypeIndex * iconSrcSize, 0f, iconSrcSize, iconSrcSize, sheetWidth, sheetHeight);
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

            // Downward arrow next to the icon
            int arrowX = iconX + iconSize + 2;
            int arrowColor = BattleOpacityHelper.applyOpacity(0xFFFF6B6B, opacity);
            gui.drawString(font, "\u2193", arrowX, y, arrowColor, true);
        }
    }

    /**
     * Known weather identifiers are mapped to labels, "Sun" becoming "Harsh Sunlight"; any other
     * string is shown unchanged.
     */
    private static String getWeatherDisplay(String w) {
        return switch (w) {
            case "Sandstorm" -> "Sandstorm";
            case "Sun" -> "Harsh Sunlight";
            case "Rain" -> "Rain";
            case "Snow" -> "Snow";
            case "Hail" -> "Hail";
            default -> w;
        };
    }

    /**
     * Snow and Hail share one colour, and an unrecognised identifier falls back to opaque white.
     */
    private static int getWeatherColor(String w) {
        return switch (w) {
            case "Sandstorm" -> WEATHER_COLOR_SANDSTORM;
            case "Sun" -> WEATHER_COLOR_SUN;
            case "Rain" -> WEATHER_COLOR_RAIN;
            case "Snow", "Hail" -> WEATHER_COLOR_SNOW;
            default -> 0xFFFFFFFF;
        };
    }

    /**
     * Terrain strings are displayed as received.
     */
    private static String getTerrainDisplay(String t) { return t; } // Already formatted

    /**
     * Matches the full display names such as "Electric Terrain"; anything else is drawn in opaque
     * white.
     */
    private static int getTerrainColor(String t) {
        return switch (t) {
            case "Electric Terrain" -> TERRAIN_COLOR_ELECTRIC;
            case "Grassy Terrain" -> TERRAIN_COLOR_GRASSY;
            case "Psychic Terrain" -> TERRAIN_COLOR_PSYCHIC;
            case "Misty Terrain" -> TERRAIN_COLOR_MISTY;
            default -> 0xFFFFFFFF;
        };
    }
}
