package name.modid.client;

import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ActiveClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.battle.ClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattleSide;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import name.modid.CobblemonBattleInfoClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders Pokémon type icons in battle.
 * 
 * WORKS FOR BOTH sides!
 * - LEFT side: the player's Pokémon
 * - RIGHT side: the opponent's Pokémon
 * 
 * Tera type, transformed type, burned up, Soak, reflect type, double-shocked, Roosted, etc.
 */
@Environment(EnvType.CLIENT)
public class TypeIconRenderer {
    private static final ResourceLocation TYPE_SPRITE_SHEET = ResourceLocation.parse("cobblemon:textures/gui/types.png");
    private static final String MEGA_SHOWDOWN_TERA_PATH = "mega_showdown:textures/gui/summary/tera_types/";
    private static final int ICON_WIDTH = 36;
    private static final int ICON_HEIGHT = 36;
    private static final int SPRITE_SHEET_WIDTH = 648;
    private static final int SPRITE_SHEET_HEIGHT = 36;
    private static final int TERA_ICON_SIZE = 32;
    private static final int DISPLAY_SIZE = 14;
    private static final int ICON_SPACING = 1;
    
    public static void init() {
        // Without Cobblemon loaded, no callback is registered, and nothing in this class runs per
        // frame.
        if (!net.fabricmc.loader.api.FabricLoader.getInstance().isModLoaded("cobblemon")) {
            CobblemonBattleInfoClient.LOGGER.debug("Cobblemon not found, type icons disabled");
            return;
        }
        
        // The callback runs every HUD frame. Any exception or error from rendering is dropped
        // here, so a failing frame draws no icons and the failure repeats silently on each later
        // frame.
        HudRenderCallback.EVENT.register((guiGraphics, tickCounter) -> {
            try {
                renderTypeIcons(guiGraphics);
            } catch (Throwable ignored) {
            }
        });
        
        CobblemonBattleInfoClient.LOGGER.debug("Type icon renderer initialized");
    }
    
    private static void renderTypeIcons(GuiGraphics gui) {
        // The setting is read every frame, so toggling it takes effect without re-registering the
        // callback.
        if (!BattleExtrasConfig.isTypeIconsEnabled()) return;
        
        ClientBattle battle = CobblemonClient.INSTANCE.getBattle();
        if (battle == null) return;
        
        float opacity = BattleOpacityHelper.getBattleOpacity();
        
        Minecraft mc = Minecraft.getInstance();
        int screenWidth = mc.getWindow().getGuiScaledWidth();
        
        ClientBattleSide side1 = battle.getSide1();
        ClientBattleSide side2 = battle.getSide2();
        
        // ── Determine player side ONCE ──
        // The side owning the first unanswered request is the player's side
        
        com.cobblemon.mod.common.client.battle.SingleActionRequest request = battle.getFirstUnansweredRequest();
        
        // The player side is side 1 only if the actor of the first unanswered request is one of
        // side 1's actors, compared by reference. If a request exists and its actor is elsewhere,
        // side 2 becomes the player side. With no request at all, side 1 is assumed unless side 2
        // holds the player's own actor (by UUID).
        boolean side1IsPlayer = false;
        
        if (request != null) {
            // Request exists - check whether its actor is on side 1
            com.cobblemon.mod.common.client.battle.ClientBattleActor requestActor = request.getActivePokemon().getActor();
            for (com.cobblemon.mod.common.client.battle.ClientBattleActor actor : side1.getActors()) {
                if (actor == requestActor) {
                    side1IsPlayer = true;
                    break;
                }
            }
        } else {
            // No request: default to side 1 being the player, unless side 2 holds the player's actor
            side1IsPlayer = !BattleLogger.isPlayerSide(side2, battle);
        }
        
        ClientBattleSide playerSide = side1IsPlayer ? side1 : side2;
        ClientBattleSide opponentSide = side1IsPlayer ? side2 : side1;
        
        // ── Render PLAYER side (LEFT) ──
        int playerSlot = 0;
        for (com.cobblemon.mod.common.client.battle.ClientBattleActor actor : playerSide.getActors()) {
            for (ActiveClientBattlePokemon activePokemon : actor.getActivePokemon()) {
                ClientBattlePokemon battlePokemon = activePokemon.getBattlePokemon();
                if (battlePokemon == null) continue;
                
                // All battle-state lookups below are keyed by this name, the one the battle's
                // messages carry (the display name), not by the slot or the actor.
                String pokemonName = battlePokemon.getDisplayName().getString();
                List<ElementalType> displayTypes = getDisplayTypes(battlePokemon, pokemonName);
                
                int baseX = 12;
                // Each drawn Pokémon sits 50 px below the previous one, so the third is at y =
                // 150. Null entries do not advance the slot, so they leave no gap.
                int baseY = 50 + playerSlot * 50;
                // This flag is queried separately from the tera type. When set, every listed type
                // is drawn with the tera texture instead of the sheet.
                boolean isTerastallized = BattleMessageSubscriber.isTerastallized(pokemonName);
                
                if (displayTypes == null) {
                    renderStellarType(gui, baseX, baseY, opacity);
                } else {
                    renderTypesRow(gui, displayTypes, baseX, baseY, opacity, isTerastallized);
                }
                
                playerSlot++;
            }
        }
        
        // ── Render OPPONENT side (RIGHT) ──
        int opponentSlot = 0;
        for (com.cobblemon.mod.common.client.battle.ClientBattleActor actor : opponentSide.getActors()) {
            for (ActiveClientBattlePokemon activePokemon : actor.getActivePokemon()) {
                ClientBattlePokemon battlePokemon = activePokemon.getBattlePokemon();
                if (battlePokemon == null) continue;
                
                String pokemonName = battlePokemon.getDisplayName().getString();
                List<ElementalType> displayTypes = getDisplayTypes(battlePokemon, pokemonName);
                
                // This is the right-hand anchor. The reversed renderers draw leftward from it, so
                // the last icon ends at screenWidth - 15.
                int baseX = screenWidth - 15;
                int baseY = 50 + opponentSlot * 50;
                boolean isTerastallized = BattleMessageSubscriber.isTerastallized(pokemonName);
                
                if (displayTypes == null) {
                    renderStellarTypeReversed(gui, baseX, baseY, opacity);
                } else {
                    renderTypesRowReversed(gui, displayTypes, baseX, baseY, opacity, isTerastallized);
                }
                
                opponentSlot++;
            }
        }
    }
    
    /**
     * Get the types to display for a Pokémon.
     * Priority order:
     * 1. Tera type (terastallization)
     * 2. Soak (water type)
     * 3. Transformed type (plus added type, if any)
     * 4. Reflect Type target type
     * 5. Mega-evolved type (Roost removes Flying)
     * 6. Meloetta form (Pirouette or Aria)
     * 7. Base types with Roosted / Burned up / Double shocked (plus added type, if any)
     * 8. Base types plus added type
     * 9. Base types
     * 
     * @return the types to display, or null for Stellar
     */
    public static List<ElementalType> getDisplayTypes(Object battlePokemon, String pokemonName) {
        // Rules are tried in priority order and the first one that yields a type wins. A null
        // return means Stellar. The list may also come back empty, for example when neither form
        // nor species types can be read, and an empty list draws nothing.
        List<ElementalType> result = new ArrayList<>();
        
        // Check for Tera type first
        String teraType = BattleMessageSubscriber.getTeraType(pokemonName);
        if (teraType != null && !teraType.isEmpty()) {
            // Stellar is checked by name before resolving, because it is not looked up as an
            // elemental type. Any other tera name that fails to resolve falls through to the later
            // rules instead of returning.
            if (teraType.equalsIgnoreCase("Stellar")) {
                return null; // Signal to show Stellar sprite
            }
            
            ElementalType teraElementType = stringToElementalType(teraType);
            if (teraElementType != null) {
                result.add(teraElementType);
                return result; // Tera overrides everything
            }
        }
        
        // Check for Soak type (water type)
        if (BattleMessageSubscriber.isSoaked(pokemonName)) {
            ElementalType waterType = stringToElementalType("Water");
            if (waterType != null) {
                result.add(waterType);
                return result; // Soak overrides everything (except Tera)
            }
        }
        
        // Check for transformed type - overrides everything (except Tera and Soak)
        String transformedType = BattleMessageSubscriber.getTransformedType(pokemonName);
        if (transformedType != null && !transformedType.isEmpty()) {
            ElementalType transformType = stringToElementalType(transformedType);
            if (transformType != null) {
                result.add(transformType);
                CobblemonBattleInfoClient.LOGGER.debug("Found transformed type {} for Pokemon '{}'", 
                    transformedType, pokemonName);
                
                // Check if there's also an added type
                String addedType = BattleMessageSubscriber.getAddedType(pokemonName);
                if (addedType != null && !addedType.isEmpty()) {
                    ElementalType addType = stringToElementalType(addedType);
                    // The added type is appended only if it is not already shown, so the same type
                    // never appears twice in one row.
                    if (addType != null && !result.contains(addType)) {
                        result.add(addType);
                    }
                }
                
                return result;
            }
        } else {
            CobblemonBattleInfoClient.LOGGER.debug("No transformed type found for Pokemon '{}'", pokemonName);
        }
        
        // Check for Reflect Type target type
        String reflectTarget = BattleMessageSubscriber.getReflectTypeTarget(pokemonName);
        if (reflectTarget != null && !reflectTarget.isEmpty()) {
            // Reflect Type reads only the target's added type, looked up by the target's name. If
            // the target has none, the list is empty and the later rules still apply.
            List<ElementalType> targetTypes = getTargetTypes(reflectTarget);
            if (targetTypes != null && !targetTypes.isEmpty()) {
                result.addAll(targetTypes);
                return result;
            }
        }
        
        // Check for Mega Evolution type changes
        List<String> megaTypes = BattleMessageSubscriber.getMegaTypes(pokemonName);
        if (megaTypes != null && !megaTypes.isEmpty()) {
            for (String typeName : megaTypes) {
                ElementalType megaType = stringToElementalType(typeName);
                if (megaType != null) {
                    result.add(megaType);
                }
            }
            if (!result.isEmpty()) {
                // Also check if Roosted is active - if so, remove Flying type
                if (BattleMessageSubscriber.isRoosted(pokemonName)) {
                    // Roost also strips Flying from mega types. If that leaves nothing, Normal is
                    // shown so the row is never blank.
                    result.removeIf(type -> type.getName().equalsIgnoreCase("flying"));
                    // If it's now empty, add Normal type (fallback)
                    if (result.isEmpty()) {
                        ElementalType normalType = stringToElementalType("Normal");
                        if (normalType != null) {
                            result.add(normalType);
                        }
                    }
                }
                return result; // Mega overrides (unless Roosted modifies it)
            }
        }
        
        // Check for Meloetta form changes
        String meloettaForm = BattleMessageSubscriber.getMeloettaForm(pokemonName);
        // The form is applied only when the name contains "meloetta". Any form value other
        // than "pirouette" or "aria" falls through to base types.
        if (meloettaForm != null && pokemonName.toLowerCase().contains("meloetta")) {
            if (meloettaForm.equals("pirouette")) {
                // Pirouette form: Normal/Fighting
                ElementalType normalType = stringToElementalType("Normal");
                ElementalType fightingType = stringToElementalType("Fighting");
                if (normalType != null) {
                    result.add(normalType);
                }
                if (fightingType != null) {
                    result.add(fightingType);
                }
                return result;
            } else if (meloettaForm.equals("aria")) {
                // Aria form: Normal/Psychic
                ElementalType normalType = stringToElementalType("Normal");
                ElementalType psychicType = stringToElementalType("Psychic");
                if (normalType != null) {
                    result.add(normalType);
                }
                if (psychicType != null) {
                    result.add(psychicType);
                }
                return result;
            }
        }
        
        // Base types from Pokemon (try form first, then species)
        List<ElementalType> baseTypes = new ArrayList<>();
        
        // Base types are read by reflection from getForm().getTypes(). Entries that are not
        // ElementalType are skipped, and any failure is logged at debug level and leaves baseTypes
        // empty.
        try {
            java.lang.reflect.Method getForm = battlePokemon.getClass().getMethod("getForm");
            Object form = getForm.invoke(battlePokemon);
            
            if (form != null) {
                java.lang.reflect.Method getTypes = form.getClass().getMethod("getTypes");
                Object types = getTypes.invoke(form);
                
                if (types instanceof Iterable) {
                    for (Object type : (Iterable<?>) types) {
                        if (type instanceof ElementalType) {
                            baseTypes.add((ElementalType) type);
                        }
                    }
                }
            }
            CobblemonBattleInfoClient.LOGGER.debug("[TypeIconRenderer] Got {} types from form for {}", 
                baseTypes.size(), pokemonName);
            
        } catch (Throwable t) {
            CobblemonBattleInfoClient.LOGGER.debug("[TypeIconRenderer] Failed to get form types for {}: {}", pokemonName, t.getMessage());
        }
        
        // Fallback: try species if form didn't work
        if (baseTypes.isEmpty()) {
            try {
                java.lang.reflect.Method getSpecies = battlePokemon.getClass().getMethod("getSpecies");
                Object species = getSpecies.invoke(battlePokemon);
                
                if (species != null) {
                    java.lang.reflect.Method getTypes = species.getClass().getMethod("getTypes");
                    Object types = getTypes.invoke(species);
                    
                    if (types instanceof Iterable) {
                        for (Object type : (Iterable<?>) types) {
                            if (type instanceof ElementalType) {
                                baseTypes.add((ElementalType) type);
                            }
                        }
                    }
                }
                CobblemonBattleInfoClient.LOGGER.debug("[TypeIconRenderer] Got {} types from species for {}", 
                    baseTypes.size(), pokemonName);
                
            } catch (Throwable t) {
                CobblemonBattleInfoClient.LOGGER.debug("[TypeIconRenderer] Failed to get species types for {}: {}", pokemonName, t.getMessage());
            }
        }
        
        // Check for Roosted (remove Flying type)
        if (BattleMessageSubscriber.isRoosted(pokemonName)) {
            for (ElementalType type : baseTypes) {
                if (!type.getName().equalsIgnoreCase("flying")) {
                    result.add(type);
                }
            }
            // If all types were Flying, add Normal as fallback
            if (result.isEmpty()) {
                ElementalType normalType = stringToElementalType("Normal");
                if (normalType != null) {
                    result.add(normalType);
                }
            }
            
            // Check for added type
            String addedType = BattleMessageSubscriber.getAddedType(pokemonName);
            if (addedType != null && !addedType.isEmpty()) {
                ElementalType addType = stringToElementalType(addedType);
                if (addType != null && !result.contains(addType)) {
                    result.add(addType);
                }
            }
            
            return result;
        }
        
        // Check for Burned Up (remove Fire type)
        if (BattleMessageSubscriber.hasBurnedUp(pokemonName)) {
            for (ElementalType type : baseTypes) {
                if (!type.getName().equalsIgnoreCase("fire")) {
                    result.add(type);
                }
            }
            
            // Check for added type
            String addedType = BattleMessageSubscriber.getAddedType(pokemonName);
            if (addedType != null && !addedType.isEmpty()) {
                ElementalType addType = stringToElementalType(addedType);
                if (addType != null && !result.contains(addType)) {
                    result.add(addType);
                }
            }
            
            return result;
        }
        
        // Check for Double-Shocked (remove Electric type)
        if (BattleMessageSubscriber.hasDoubleShocked(pokemonName)) {
            for (ElementalType type : baseTypes) {
                if (!type.getName().equalsIgnoreCase("electric")) {
                    result.add(type);
                }
            }
            
            // Check for added type
            String addedType = BattleMessageSubscriber.getAddedType(pokemonName);
            if (addedType != null && !addedType.isEmpty()) {
                ElementalType addType = stringToElementalType(addedType);
                if (addType != null && !result.contains(addType)) {
                    result.add(addType);
                }
            }
            
            return result;
        }
        
        // Check for added type (can be added to any base type)
        String addedType = BattleMessageSubscriber.getAddedType(pokemonName);
        if (addedType != null && !addedType.isEmpty()) {
            CobblemonBattleInfoClient.LOGGER.debug("[TypeIconRenderer] Adding {} type to {} - baseTypes size: {}, baseTypes: {}", 
                addedType, pokemonName, baseTypes.size(), baseTypes);
            
            // Base types are copied into a new list before the added type is appended, so the list
            // read from the form or species is not extended.
            result.addAll(baseTypes);
            ElementalType addType = stringToElementalType(addedType);
            if (addType != null && !result.contains(addType)) {
                result.add(addType);
            }
            
            CobblemonBattleInfoClient.LOGGER.debug("[TypeIconRenderer] Final types for {} with added type: {}", 
                pokemonName, result);
            
            return result;
        }
        
        return baseTypes;
    }
    
    /**
     * Get the types of a target Pokémon (for Reflect Type).
     */
    private static List<ElementalType> getTargetTypes(String pokemonName) {
        List<ElementalType> result = new ArrayList<>();
        
        // Uses the target's added type
        String addedType = BattleMessageSubscriber.getAddedType(pokemonName);
        if (addedType != null && !addedType.isEmpty()) {
            ElementalType addType = stringToElementalType(addedType);
            if (addType != null) {
                result.add(addType);
            }
        }
        
        return result;
    }
    
    /**
     * Convert a type name string to an ElementalType object.
     */
    private static ElementalType stringToElementalType(String typeName) {
        if (typeName == null || typeName.isEmpty()) return null;
        
        try {
            // The type registry is looked up by reflection with a lower-cased name. A missing
            // class, a missing method, or a non-ElementalType result gives null, and every caller
            // skips a null type.
            Class<?> elementalTypesClass = Class.forName("com.cobblemon.mod.common.api.types.ElementalTypes");
            java.lang.reflect.Method getMethod = elementalTypesClass.getMethod("get", String.class);
            Object result = getMethod.invoke(null, typeName.toLowerCase());
            return (result instanceof ElementalType) ? (ElementalType) result : null;
        } catch (Throwable t) {
            CobblemonBattleInfoClient.LOGGER.debug("Could not resolve type: {}", typeName);
            return null;
        }
    }
    
    /**
     * Render multiple types side-by-side (left to right).
     * For Tera types, uses the mega_showdown Tera texture.
     */
    private static void renderTypesRow(GuiGraphics gui, List<ElementalType> types, int x, int y, float opacity, boolean isTerastallized) {
        int offsetX = 0;
        
        RenderSystem.enableBlend();
        // Opacity is applied through the shader colour's alpha. It is reset to opaque afterwards
        // so that later HUD drawing is not faded.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, opacity);
        
        for (ElementalType type : types) {
            if (isTerastallized) {
                // Use Tera texture from mega_showdown
                String typeName = type.getName().toLowerCase();
                // The tera texture path is built from the lower-cased type name. The whole 32×32
                // image is scaled to 14 px.
                ResourceLocation teraIcon = ResourceLocation.parse(MEGA_SHOWDOWN_TERA_PATH + typeName + ".png");
                
                gui.blit(teraIcon, x + offsetX, y, DISPLAY_SIZE, DISPLAY_SIZE,
                    0f, 0f, TERA_ICON_SIZE, TERA_ICON_SIZE, TERA_ICON_SIZE, TERA_ICON_SIZE);
            } else {
                // Use regular Type icon from Cobblemon sprite sheet
                int textureX = type.getTextureXMultiplier() * ICON_WIDTH;
                
                gui.blit(TYPE_SPRITE_SHEET, x + offsetX, y, DISPLAY_SIZE, DISPLAY_SIZE,
                    textureX, 0f, ICON_WIDTH, ICON_HEIGHT, SPRITE_SHEET_WIDTH, SPRITE_SHEET_HEIGHT);
            }
            
            // Each icon advances 15 px (14 wide plus 1 gap). Two icons starting at x = 12
            // therefore cover 12 to 41.
            offsetX += DISPLAY_SIZE + ICON_SPACING;
        }
        
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
    }
    
    /**
     * Render multiple types side-by-side (right to left, for opponent side).
     * For Tera types, uses the mega_showdown Tera texture.
     */
    private static void renderTypesRowReversed(GuiGraphics gui, List<ElementalType> types, int x, int y, float opacity, boolean isTerastallized) {
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, opacity);
        
        int offsetX = 0;
        // Render from right to left
        for (int i = types.size() - 1; i >= 0; i--) {
            ElementalType type = types.get(i);
            
            if (isTerastallized) {
                // Use Tera texture from mega_showdown
                String typeName = type.getName().toLowerCase();
                ResourceLocation teraIcon = ResourceLocation.parse(MEGA_SHOWDOWN_TERA_PATH + typeName + ".png");
                
                gui.blit(teraIcon, x - DISPLAY_SIZE - offsetX, y, DISPLAY_SIZE, DISPLAY_SIZE,
                    0f, 0f, TERA_ICON_SIZE, TERA_ICON_SIZE, TERA_ICON_SIZE, TERA_ICON_SIZE);
            } else {
                // Use regular Type icon from Cobblemon sprite sheet
                int textureX = type.getTextureXMultiplier() * ICON_WIDTH;
                
                gui.blit(TYPE_SPRITE_SHEET, x - DISPLAY_SIZE - offsetX, y, DISPLAY_SIZE, DISPLAY_SIZE,
                    textureX, 0f, ICON_WIDTH, ICON_HEIGHT, SPRITE_SHEET_WIDTH, SPRITE_SHEET_HEIGHT);
            }
            
            offsetX += DISPLAY_SIZE + ICON_SPACING;
        }
        
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
    }
    
    /**
     * Render the Stellar type (Tera Stellar).
     */
    private static void renderStellarType(GuiGraphics gui, int x, int y, float opacity) {
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, opacity);
        
        ResourceLocation stellarIcon = ResourceLocation.parse(MEGA_SHOWDOWN_TERA_PATH + "stellar.png");
        
        gui.blit(stellarIcon, x, y, DISPLAY_SIZE, DISPLAY_SIZE,
            0f, 0f, TERA_ICON_SIZE, TERA_ICON_SIZE, TERA_ICON_SIZE, TERA_ICON_SIZE);
        
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
    }
    
    /**
     * Render the Stellar type reversed (for opponent side).
     */
    private static void renderStellarTypeReversed(GuiGraphics gui, int x, int y, float opacity) {
        // Shifting left by one icon width puts the icon's right edge on x, which matches where the
        // reversed row places its last icon.
        renderStellarType(gui, x - DISPLAY_SIZE, y, opacity);
    }
}
