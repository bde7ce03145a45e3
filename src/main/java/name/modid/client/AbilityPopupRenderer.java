package name.modid.client;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import name.modid.CobblemonBattleInfoClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

@Environment(EnvType.CLIENT)
public class AbilityPopupRenderer {
    
    private static final List<AbilityPopup> activePopups = new ArrayList<>();
    /**
     * Holds the key of every popup in activePopups. A key leaves this set only when its popup
     * expires, so the same name and ability pair cannot stack.
     */
    private static final Set<String> recentlyShown = new HashSet<>();
    /**
     * Counted in render frames, not game ticks. 180 frames is 3 seconds at 60 fps but only 1.5
     * seconds at 120 fps.
     */
    private static final int POPUP_DURATION = 180; // 3 seconds at 60fps
    private static final int FADE_START = 120; // Start fading at 2 seconds
    private static final int DUPLICATE_COOLDOWN = 100;
    
    @Environment(EnvType.CLIENT)
    private static class AbilityPopup {
        String pokemonName;
        String abilityName;
        int framesRemaining;
        String key; // pokemonName:abilityName
        
        AbilityPopup(String pokemonName, String abilityName, int frames, String key) {
            this.pokemonName = pokemonName;
            this.abilityName = abilityName;
            this.framesRemaining = frames;
            this.key = key;
        }
    }
    
    public static void init() {
        // Register HUD render callback
        HudRenderCallback.EVENT.register((guiGraphics, tickCounter) -> {
            // If a frame throws partway through the loop, the popups after that point are not
            // decremented or drawn in that frame.
            try {
                renderPopups(guiGraphics);
            } catch (Throwable e) {
                // Silently catch errors to prevent game crashes
            }
        });
        
        CobblemonBattleInfoClient.LOGGER.debug("Ability popup renderer initialized");
    }
    
    /**
     * Show an ability popup
     */
    public static void showAbilityPopup(String pokemonName, String abilityName) {
        // Any two name and ability pairs that join to the same string count as the same popup.
        String key = pokemonName + ":" + abilityName;
        
        // Don't show if the same popup is still active
        if (recentlyShown.contains(key)) {
            return;
        }
        
        recentlyShown.add(key);
        activePopups.add(new AbilityPopup(pokemonName, abilityName, POPUP_DURATION, key));
    }
    
    /**
     * Alias for showAbilityPopup
     */
    public static void showAbility(String pokemonName, String abilityName) {
        showAbilityPopup(pokemonName, abilityName);
    }
    
    private static void renderPopups(GuiGraphics gui) {
        if (activePopups.isEmpty()) return;
        
        // Check if ability popups are disabled
        if (!BattleExtrasConfig.isAbilityPopupsEnabled()) {
            return;
        }
        
        // Screen size is read every frame, so popups re-center after a resize.
        Minecraft mc = Minecraft.getInstance();
        int screenWidth = mc.getWindow().getGuiScaledWidth();
        int screenHeight = mc.getWindow().getGuiScaledHeight();
        
        // Get battle opacity for proper transparency
        float battleOpacity = BattleOpacityHelper.getBattleOpacity();
        
        // Position below middle of screen
        int y = screenHeight / 2 + 40;
        
        Iterator<AbilityPopup> iterator = activePopups.iterator();
        while (iterator.hasNext()) {
            AbilityPopup popup = iterator.next();
            
            popup.framesRemaining--;
            
            // Remove expired popups
            if (popup.framesRemaining <= 0) {
                recentlyShown.remove(popup.key);
                iterator.remove();
                continue;
            }
            
            // Calculate alpha with battle opacity applied
            float alpha = 1.0f;
            // The popup fades linearly over its last frames. For example, 30 remaining frames
            // gives alpha 0.5.
            if (popup.framesRemaining < 60) { // Fade out
                alpha = popup.framesRemaining / 60.0f;
            }
            alpha *= battleOpacity; // Apply battle opacity
            
            // Alpha 0.5 at full battle opacity gives 127, shifted into the top byte as 0x7F000000.
            int alphaInt = (int)(alpha * 255) << 24;
            
            // Render: "Ability Activated:" followed by "Pikachu's Static!"
            String headerText = "Ability Activated:";
            String abilityText = popup.pokemonName + "'s " + popup.abilityName + "!";
            
            // Draw with centered text
            int headerWidth = mc.font.width(headerText);
            int abilityWidth = mc.font.width(abilityText);
            int maxWidth = Math.max(headerWidth, abilityWidth);
            
            // Center horizontally
            int x = (screenWidth - maxWidth) / 2;
            
            // Background box with battle opacity
            int bgColor = ((int)(alpha * 192.0f) << 24) | 0x202040;
            // The 24-pixel-high box covers the header at y and the ability line at y + 11.
            gui.fill(x - 6, y - 2, x + maxWidth + 6, y + 22, bgColor);
            
            // Border with battle opacity
            int borderColor = alphaInt | 0xFFD700; // Gold border
            // The border is drawn one pixel outside the background on every side.
            gui.fill(x - 7, y - 3, x + maxWidth + 7, y - 2, borderColor); // Top
            gui.fill(x - 7, y + 22, x + maxWidth + 7, y + 23, borderColor); // Bottom
            gui.fill(x - 7, y - 2, x - 6, y + 22, borderColor); // Left
            gui.fill(x + maxWidth + 6, y - 2, x + maxWidth + 7, y + 22, borderColor); // Right
            
            // Text with battle opacity
            int headerColor = alphaInt | 0xFFD700; // Gold
            // Each line is centered on its own width, while the box is sized to the wider line.
            int headerX = (screenWidth - headerWidth) / 2;
            gui.drawString(mc.font, headerText, headerX, y, headerColor, false);

            int textColor = alphaInt | 0xFFFFFF; // White
            int abilityX = (screenWidth - abilityWidth) / 2;
            gui.drawString(mc.font, abilityText, abilityX, y + 11, textColor, false);
            
            // The box with its border spans 26 pixels, so a step of 28 leaves a 2-pixel gap.
            // Popups stack downward in the order they were added.
            y += 28; // Next popup if multiple
        }
    }
}
