/*
 * Adds a move-details tooltip to each Cobblemon battle move tile on the client, drawn after the
 * tile itself has rendered. On every render, onRender checks the config switch and then decides
 * whether the tooltip follows the mouse or a controller-selected tile, working out a screen
 * position for the controller case. renderTooltipAtPosition assembles the lines from the tile's
 * move template: the name, the type and category, the description, power, accuracy, PP, effect
 * chance and effectiveness against the opponent. It then passes them to CustomTooltipRenderer. The
 * remaining helpers turn raw move names into display text and wrap long descriptions.
 */
package name.modid.mixin.client;

import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.categories.DamageCategories;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleMoveSelection;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import name.modid.client.BattleExtrasConfig;
import name.modid.client.BattleLogger;
import name.modid.client.CustomBattleController;
import name.modid.client.CustomTooltipRenderer;
import name.modid.client.TypeChart;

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
 * Client-only mixin into the nested MoveTile class; its members run as if they belonged to each
 * tile instance, so this refers to the tile being rendered.
 */
@Environment(EnvType.CLIENT)
@Mixin(BattleMoveSelection.MoveTile.class)
public abstract class MoveTileMixin {
    
    /**
     * Bound to the tile's own hover test, which takes mouse coordinates and says whether they fall
     * inside the tile.
     */
    @Shadow
    public abstract boolean isHovered(double mouseX, double mouseY);
    
    /**
     * Bound to the tile's own move template field; every line of the tooltip is read from it, and
     * a null value suppresses the tooltip entirely.
     */
    @Shadow
    public MoveTemplate moveTemplate;
    
    /**
     * Injected at TAIL so the tooltip is drawn after the tile's own drawing and ends up on top of
     * it. remap is off because the method belongs to a mod class rather than a Minecraft class.
     */
    @Inject(
        method = "render(Lnet/minecraft/client/gui/GuiGraphics;IIF)V",
        at = @At("TAIL"),
        remap = false
    )
    public void onRender(GuiGraphics context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // The config switch is checked on every frame, so toggling it takes effect on the next
        // render without any other state to reset.
        if (!BattleExtrasConfig.isMoveTooltipsEnabled()) return;
        
        boolean isMouseHovered = this.isHovered(mouseX, mouseY);
        // Both checks are evaluated up front, but the controller result only matters when the
        // mouse is not over this tile.
        boolean isControllerSelected = CustomBattleController.isTileControllerSelected(this);
        
        // The mouse takes priority. A tile under the cursor draws its tooltip at the cursor
        // position, and the controller branch runs only when the cursor is over no move tile at
        // all. This prevents two tooltips from showing at once.
        if (isMouseHovered) {
            if (this.moveTemplate == null) return;
            renderTooltipAtPosition(context, mouseX, mouseY);
        } else if (isControllerSelected && !CustomBattleController.isMouseHoveringAnyMoveTile()) {
            if (this.moveTemplate == null) return;
            
            // The controller state supplies the selected tile's screen position and its index. A
            // null position or a negative index means there is no usable selection, and nothing is
            // drawn.
            int[] tilePos = CustomBattleController.getSelectedTilePosition();
            int tileIndex = CustomBattleController.getSelectedTileIndex();
            
            if (tilePos != null && tileIndex >= 0) {
                int tooltipX;
                int tooltipY;
                
                // Indices 0 and 1 put the tooltip 140 pixels above the tile's y, and any other
                // index puts it 150 pixels above. In both cases x is pinned to 8. For example,
                // index 2 with a tile at y 300 gives tooltipY 150.
                if (tileIndex <= 1) {
                    tooltipX = 8;
                    tooltipY = tilePos[1] - 140;
                } else {
                    tooltipX = 8;
                    tooltipY = tilePos[1] - 150;
                }
                
                // Clamps the top edge so the tooltip stays on screen. A tile at y 120 with index 0
                // gives 120 - 140 = -20, which is raised to 10.
                if (tooltipY < 10) {
                    tooltipY = 10;
                }
                
                renderTooltipAtPosition(context, tooltipX, tooltipY);
            }
        }
    }
    
    /**
     * Builds the tooltip line by line in a fixed order: the header, then the description, the
     * stats, PP, the effect and the effectiveness. Each optional section has its own try block, so
     * one failed lookup only drops that section. The outer catch of Throwable means any other
     * error skips the whole tooltip for this frame without disturbing the tile's own rendering.
     */
    private void renderTooltipAtPosition(GuiGraphics context, int tooltipX, int tooltipY) {
        try {
                List<Component> tooltip = new ArrayList<>();
                
                // The type's hue colours the move name and is also passed on to the renderer as
                // the tooltip's accent colour.
                int typeColor = moveTemplate.getElementalType().getHue();
                
                String moveName = formatMoveName(moveTemplate.getName());
                tooltip.add(Component.literal(moveName)
                    .withStyle(style -> style.withColor(typeColor).withBold(true)));
                
                // Both names go through capitalize, so a raw category name such as "SPECIAL" is
                // shown as "Special".
                String category = capitalize(moveTemplate.getDamageCategory().getName());
                String typeName = capitalize(moveTemplate.getElementalType().getName());
                tooltip.add(Component.literal(typeName + " | " + category)
                    .withStyle(ChatFormatting.GRAY));
                
                try {
                    // The description is read by reflection: getDescription on the template, then
                    // getString on whatever it returns. If either method is missing or throws, the
                    // description block is simply left out.
                    Object descComponent = moveTemplate.getClass().getMethod("getDescription").invoke(moveTemplate);
                    if (descComponent != null) {
                        String description = descComponent.getClass().getMethod("getString").invoke(descComponent).toString();
                        if (description != null && !description.isEmpty()) {
                            // A blank line separates the header from the description. The
                            // description is then split into lines of about 35 characters by
                            // wrapText, and each line is styled white and italic.
                            tooltip.add(Component.empty());
                            for (String line : wrapText(description, 35)) {
                                tooltip.add(Component.literal(line)
                                    .withStyle(ChatFormatting.WHITE, ChatFormatting.ITALIC));
                            }
                        }
                    }
                } catch (Exception e) {
                }
                
                // Status moves are identified by comparing against the STATUS category instance.
                // The result decides whether a missing power line appears, and it skips the
                // effectiveness section.
                boolean isStatus = moveTemplate.getDamageCategory() == DamageCategories.INSTANCE.getSTATUS();
                
                double power = moveTemplate.getPower(); 
                double accuracy = moveTemplate.getAccuracy();
                
                tooltip.add(Component.empty());
                
                // Power is truncated to an int for display, so 40.0 shows as 40. If power is zero
                // or less, damaging moves show a dash, while status moves show no power line at
                // all.
                if (power > 0) {
                    tooltip.add(Component.literal("⚔ Power: " + (int)power)
                        .withStyle(ChatFormatting.RED));
                } else if (!isStatus) {
                    tooltip.add(Component.literal("⚔ Power: —")
                        .withStyle(ChatFormatting.DARK_GRAY));
                }
                
                // An accuracy of zero or less is shown as a dash instead of a percentage.
                // Otherwise the value is truncated, so 95.0 shows as "95%".
                if (accuracy > 0) {
                    tooltip.add(Component.literal("◎ Accuracy: " + (int)accuracy + "%")
                        .withStyle(ChatFormatting.BLUE));
                } else {
                    tooltip.add(Component.literal("◎ Accuracy: —")
                        .withStyle(ChatFormatting.DARK_GRAY));
                }
                
                try {
                    // Looks up a field named "move" on the tile's runtime class and reads it as
                    // the in-battle move. If the field is absent, unreadable, of another type or
                    // null, no PP line is added.
                    java.lang.reflect.Field moveField = this.getClass().getDeclaredField("move");
                    moveField.setAccessible(true);
                    com.cobblemon.mod.common.battles.InBattleMove inBattleMove = (com.cobblemon.mod.common.battles.InBattleMove)moveField.get(this);
                    
                    if (inBattleMove != null) {
                        int pp = inBattleMove.getPp();
                        int maxPP = inBattleMove.getMaxpp();
                        // The colour depends on how much PP is left, using integer division. With
                        // maxPP 35 the limit is 35 / 4 = 8. At 0 PP the line is red, from 1 to 8
                        // it is gold, and at 9 or more it is green.
                        ChatFormatting ppColor = pp == 0 ? ChatFormatting.RED : 
                                                pp <= (maxPP / 4) ? ChatFormatting.GOLD : 
                                                ChatFormatting.GREEN;
                        tooltip.add(Component.literal("✦ PP: " + pp + "/" + maxPP)
                            .withStyle(ppColor));
                    }
                } catch (Exception e) {
                }
                
                try {
                    // The effect chance is taken from the first of three sources that gives a
                    // nonzero value, tried in this order: a getEffectChance method, a declared
                    // effectChance field, and finally the name table in getKnownEffectChance. A
                    // source that really does report 0 falls through to the next one.
                    double effectChance = 0.0;
                    
                    try {
                        java.lang.reflect.Method getEffectChance = moveTemplate.getClass().getMethod("getEffectChance");
                        Object result = getEffectChance.invoke(moveTemplate);
                        // Only Number results are accepted. Any other return type leaves the
                        // chance at 0.0, so the next source is tried.
                        if (result instanceof Number) {
                            effectChance = ((Number) result).doubleValue();
                        }
                    } catch (Exception e1) {
                    }
                    
                    if (effectChance == 0.0) {
                        try {
                            java.lang.reflect.Field effectChanceField = moveTemplate.getClass().getDeclaredField("effectChance");
                            effectChanceField.setAccessible(true);
                            Object result = effectChanceField.get(moveTemplate);
                            if (result instanceof Number) {
                                effectChance = ((Number) result).doubleValue();
                            }
                        } catch (Exception e2) {
                        }
                    }
                    
                    if (effectChance == 0.0) {
                        effectChance = getKnownEffectChance(moveTemplate.getName());
                    }
                    
                    // The line is shown only when a positive chance was found. The label comes
                    // from the move name, so a Flamethrower that reaches the name table gives 10
                    // and " Burn", shown as "★ Effect: 10% Burn".
                    if (effectChance > 0.0) {
                        String effectText = getEffectDescriptionFromMove(moveTemplate);
                        tooltip.add(Component.literal("★ Effect: " + (int)effectChance + "%" + effectText)
                            .withStyle(ChatFormatting.LIGHT_PURPLE));
                    }
                } catch (Exception e) {
                }
                
                // Only the first active Pokémon of the first actor on the opposing side is used for
                // effectiveness: side 2, or side 1 when side 2 is the player's. With no battle, an
                // empty side or no battle Pokémon, the section is skipped.
                var battle = com.cobblemon.mod.common.client.CobblemonClient.INSTANCE.getBattle();
                if (battle != null && !isStatus) {
                    // The opposing side is whichever side is not the player's. If side 2 is the
                    // player's side, side 1 is used, and otherwise side 2 is used.
                    var opponentSide = BattleLogger.isPlayerSide(battle.getSide2(), battle) ? battle.getSide1() : battle.getSide2();
                    var actors = opponentSide.getActors();
                    if (!actors.isEmpty()) {
                        var firstActor = actors.get(0);
                        var activePokemon = firstActor.getActivePokemon();
                        if (!activePokemon.isEmpty()) {
                            var active = activePokemon.get(0);
                            var battlePokemon = active.getBattlePokemon();
                            if (battlePokemon != null) {
                                // Builds a Pokemon from the battle Pokémon's properties so that
                                // its primary and secondary types can be read and passed to
                                // TypeChart.
                                Pokemon pokemon = battlePokemon.getProperties().create();
                                ElementalType type1 = pokemon.getPrimaryType();
                                ElementalType type2 = pokemon.getSecondaryType();
                                
                                float effectiveness = TypeChart.getEffectiveness(
                                    moveTemplate, type1, type2);
                                
                                tooltip.add(Component.empty());
                                
                                // Exact float comparisons pick the label. 0 means no effect. Any
                                // value below 1 other than exactly 0.5 is labelled ×0.25. Exactly
                                // 1 means normal effectiveness. Any value above 1 other than
                                // exactly 2 is labelled ×4, and gold is used only for exactly 4.
                                if (effectiveness == 0.0f) {
                                    tooltip.add(Component.literal("✗ No Effect")
                                        .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.BOLD));
                                } else if (effectiveness < 1.0f) {
                                    String mult = effectiveness == 0.5f ? "×0.5" : "×0.25";
                                    tooltip.add(Component.literal("▼ " + mult + " Not Very Effective")
                                        .withStyle(ChatFormatting.GRAY));
                                } else if (effectiveness == 1.0f) {
                                    tooltip.add(Component.literal("● Normal Effectiveness")
                                        .withStyle(ChatFormatting.WHITE));
                                } else {
                                    String mult = effectiveness == 2.0f ? "×2" : "×4";
                                    ChatFormatting color = effectiveness == 4.0f ? ChatFormatting.GOLD : ChatFormatting.GREEN;
                                    tooltip.add(Component.literal("▲ " + mult + " Super Effective!")
                                        .withStyle(color, ChatFormatting.BOLD));
                                }
                            }
                        }
                    }
                }
                
                // The list always holds at least the header lines by this point, so the renderer
                // is reached unless an earlier step threw.
                if (!tooltip.isEmpty()) {
                    CustomTooltipRenderer.renderMoveTooltip(context, tooltip, tooltipX, tooltipY, typeColor);
                }
        } catch (Throwable e) {
        }
    }
    
    /**
     * Picks a short effect label by searching the lower-cased move name for substrings. The groups
     * are tried in order and the first match wins. For example, "thunder punch" contains "thunder"
     * and returns " Paralyze" before the fire and other groups are checked. Each label begins with
     * a space so it can be appended straight after the percentage, and an empty string adds
     * nothing.
     */
    private String getEffectDescriptionFromMove(MoveTemplate move) {
        String name = move.getName().toLowerCase();
        
        if (name.contains("thunder") || name.contains("spark") || name.contains("bolt") || 
            name.contains("zap") || name.contains("shock") || name.contains("nuzzle")) {
            return " Paralyze";
        }
        // Substring matching catches compound names too. "fire fang" contains "fire", so it
        // returns " Burn" here, and the later "bite" check is never reached.
        if (name.contains("fire") || name.contains("flame") || name.contains("burn") || 
            name.contains("ember") || name.contains("blaze") || name.contains("scald") || 
            name.contains("lava") || name.contains("inferno") || name.contains("heat")) {
            return " Burn";
        }
        if (name.contains("ice") || name.contains("freeze") || name.contains("blizzard") || 
            name.contains("frost") || name.contains("cold")) {
            return " Freeze";
        }
        if (name.contains("poison") || name.contains("toxic") || name.contains("sludge") || 
            name.contains("venom") || name.contains("smog")) {
            return " Poison";
        }
        if (name.contains("sleep") || name.contains("hypnosis") || name.contains("yawn") || 
            name.contains("spore") || name.contains("sing") || name.contains("rest")) {
            return " Sleep";
        }
        if (name.contains("confuse") || name.contains("confusion") || name.contains("dizzy")) {
            return " Confuse";
        }
        if (name.contains("flinch") || name.contains("bite") || name.contains("headbutt") || 
            name.contains("stomp") || name.contains("rock slide") || name.contains("iron head")) {
            return " Flinch";
        }
        if (name.contains("growl") || name.contains("leer") || name.contains("charm")) {
            return " Stat ↓";
        }
        if (name.contains("swords") || name.contains("dragon dance") || name.contains("nasty plot")) {
            return " Stat ↑";
        }
        
        return "";
    }
    
    /**
     * Fallback table of effect chances keyed by the normalized name. The name is lower-cased, and
     * underscores, spaces and hyphens are removed, so "Fire Blast", "fire_blast" and "fire-blast"
     * all become "fireblast" and map to 10.0. Each name is compared in turn against the groups
     * from 100 down to 10, and an unlisted name returns 0.0, which suppresses the effect line.
     */
    private double getKnownEffectChance(String moveName) {
        String normalizedName = moveName.toLowerCase()
            .replace("_", "")
            .replace(" ", "")
            .replace("-", "");
        
        if (normalizedName.equals("willowisp") || normalizedName.equals("thunderwave") ||
            normalizedName.equals("toxic") || normalizedName.equals("poisonpowder") ||
            normalizedName.equals("sleeppowder") || normalizedName.equals("spore") ||
            normalizedName.equals("hypnosis") || normalizedName.equals("sing") ||
            normalizedName.equals("grasswhistle") || normalizedName.equals("lovelykiss") ||
            normalizedName.equals("darkvoid") || normalizedName.equals("yawn") ||
            normalizedName.equals("inferno") || normalizedName.equals("nuzzle") ||
            normalizedName.equals("fakeout") || normalizedName.equals("mudslap") ||
            normalizedName.equals("firelash")) {
            return 100.0;
        }
        
        if (normalizedName.equals("chargebeam")) {
            return 70.0;
        }
        
        if (normalizedName.equals("sacredfire") || normalizedName.equals("rocksmash") ||
            normalizedName.equals("crushclaw") || normalizedName.equals("razorshell") ||
            normalizedName.equals("octazooka")) {
            return 50.0;
        }
        
        if (normalizedName.equals("smog")) {
            return 40.0;
        }
        
        if (normalizedName.equals("lavaplume") || normalizedName.equals("scald") ||
            normalizedName.equals("thunder") || normalizedName.equals("discharge") ||
            normalizedName.equals("sludgebomb") || normalizedName.equals("poisonjab") ||
            normalizedName.equals("gunkshot") || normalizedName.equals("airslash") ||
            normalizedName.equals("ironhead") || normalizedName.equals("rockslide") ||
            normalizedName.equals("spark") || normalizedName.equals("bodyslam") ||
            normalizedName.equals("lick") || normalizedName.equals("bounce") ||
            normalizedName.equals("forcepalm") || normalizedName.equals("bite") ||
            normalizedName.equals("headbutt") || normalizedName.equals("stomp") ||
            normalizedName.equals("snore") || normalizedName.equals("astonish") ||
            normalizedName.equals("skyattack") || normalizedName.equals("irontail") ||
            normalizedName.equals("needlearm") || normalizedName.equals("poisonsting") ||
            normalizedName.equals("sludge") || normalizedName.equals("mirrorshot") ||
            normalizedName.equals("muddywater")) {
            return 30.0;
        }
        
        if (normalizedName.equals("blueflare") || normalizedName.equals("zenheadbutt") ||
            normalizedName.equals("darkpulse") || normalizedName.equals("waterfall") ||
            normalizedName.equals("triattack") || normalizedName.equals("shadowball") ||
            normalizedName.equals("crunch") || normalizedName.equals("twister") ||
            normalizedName.equals("dragonrush") || normalizedName.equals("twineedle")) {
            return 20.0;
        }
        
        if (normalizedName.equals("flamethrower") || normalizedName.equals("fireblast") ||
            normalizedName.equals("flareblitz") || normalizedName.equals("ember") ||
            normalizedName.equals("firepunch") || normalizedName.equals("heatwave") ||
            normalizedName.equals("icebeam") || normalizedName.equals("blizzard") ||
            normalizedName.equals("freezedry") || normalizedName.equals("icepunch") ||
            normalizedName.equals("aurorabeam") || normalizedName.equals("thunderbolt") ||
            normalizedName.equals("thunderpunch") || normalizedName.equals("thundershock") ||
            normalizedName.equals("psychic") || normalizedName.equals("extrasensory") ||
            normalizedName.equals("confusion") || normalizedName.equals("energyball") ||
            normalizedName.equals("focusblast") || normalizedName.equals("earthpower") ||
            normalizedName.equals("flashcannon") || normalizedName.equals("ancientpower") ||
            normalizedName.equals("silverwind") || normalizedName.equals("ominouswind") ||
            normalizedName.equals("crosspoison") || normalizedName.equals("acid")) {
            return 10.0;
        }
        
        return 0.0;
    }
    
    /**
     * Wraps text greedily on single spaces. currentLine always carries a trailing space, so the +1
     * counts the separator. For example, with a limit of 35, "Inflicts damage " (16 characters)
     * plus "and" gives 16 + 3 + 1 = 20, which fits. A word that would push past the limit starts a
     * new line instead.
     */
    private List<String> wrapText(String text, int maxCharsPerLine) {
        List<String> lines = new ArrayList<>();
        String[] words = text.split(" ");
        StringBuilder currentLine = new StringBuilder();
        
        for (String word : words) {
            // The second condition means a word is never moved onto a line of its own when the
            // current line is empty. A single word longer than the limit is therefore kept whole
            // on one over-long line.
            if (currentLine.length() + word.length() + 1 > maxCharsPerLine && currentLine.length() > 0) {
                // Lines are trimmed, which removes the trailing space added after each word.
                lines.add(currentLine.toString().trim());
                currentLine = new StringBuilder();
            }
            currentLine.append(word).append(" ");
        }
        
        // Adds the last partial line. Because each word appends a space, this is non-empty
        // whenever the loop has run at least once.
        if (currentLine.length() > 0) {
            lines.add(currentLine.toString().trim());
        }
        
        return lines;
    }
    
    /**
     * Turns a raw move name into display text by trying rules in order. A name with spaces is
     * capitalised word by word. Underscores are turned into spaces first, so "fire_blast" becomes
     * "Fire Blast". A camelCase name is split at each lowercase-to-uppercase boundary. A name
     * found in the whole-name list is capitalised as a single word. Anything else is split by
     * greedy longest matching against the word list. A null or empty name is returned unchanged.
     */
    private String formatMoveName(String name) {
        if (name == null || name.isEmpty()) {
            return name;
        }
        
        if (name.contains(" ")) {
            return capitalizeWords(name);
        }
        
        if (name.contains("_")) {
            return capitalizeWords(name.replace("_", " "));
        }
        
        // The regex inserts a space at each lowercase-to-uppercase boundary, so "ThunderBolt"
        // becomes "Thunder Bolt". A name that is entirely lowercase is left unchanged and falls
        // through to the later checks.
        String spaced = name.replaceAll("([a-z])([A-Z])", "$1 $2");
        if (spaced.contains(" ")) {
            return capitalizeWords(spaced);
        }
        
        String lower = name.toLowerCase();
        
        // Exact whole names are returned as one capitalised word before segmentation can run.
        // Without this list, a name like "agility" could be split into shorter words from the list
        // below.
        String[] completeMoveNames = {
            "ingrain", "agility", "amnesia", "attract", "barrier", "bide", "blizzard",
            "disable", "embargo", "encore", "endure", "entrainment", "explosion",
            "facade", "fissure", "flatter", "foresight", "frustration",
            "growl", "guillotine", "harden", "hypnosis", "imprison", "incinerate",
            "inferno", "magnitude", "meditate", "memento", "metronome", "mimic",
            "minimize", "moonlight", "nightmare", "outrage", "overheat", "payback",
            "protect", "psych", "psychic", "pursuit", "quiver", "rage", "recover",
            "recycle", "reflect", "refresh", "rest", "retaliate", "return",
            "revenge", "roar", "safeguard", "screech", "selfdestruct", "sharpen",
            "sketch", "snore", "splash", "spore", "stockpile", "stomp", "strength",
            "struggle", "substitute", "swagger", "swallow", "switcheroo", "synthesis",
            "tackle", "tailwind", "taunt", "teleport", "thrash", "tickle", "torment",
            "toxic", "transform", "uproar", "venoshock", "whirlpool", "withdraw", "yawn"
        };
        
        for (String completeName : completeMoveNames) {
            if (lower.equals(completeName)) {
                return capitalize(completeName);
            }
        }
        
        // Vocabulary for the segmentation loop below. Some entries appear more than once;
        // duplicates are harmless because only the longest match at each position is kept.
        String[] moveWords = {
            "chip", "away", "leer", "tackle", "scratch", "pound", "slam", "stomp", "kick", "punch",
            "slap", "strike", "smash", "crush", "bash", "whack", "swipe", "slash", "cut", "chop",
            "hack", "rend", "tear", "rip", "bite", "crunch", "chomp", "gnaw", "fang", "claw",
            "horn", "tusk", "peck", "drill", "stab", "pierce", "thrust", "lunge", "charge", "rush",
            "dash", "quick", "swift", "rapid", "speed", "agility", "haste", "throw", "fling", "toss",
            "hurl", "launch", "shoot", "fire", "blast", "gun", "beam", "ray", "pulse", "wave",
            "burst", "explosion", "boom", "bang", "spin", "roll", "tumble", "flip", "twist", "whirl",
            "twirl", "gyro", "jump", "leap", "hop", "bounce", "spring", "vault", "soar", "fly",
            "dive", "plunge", "drop", "fall", "crash", "land", "wrap", "bind", "squeeze", "constrict",
            "coil", "trap", "snare", "grab", "hold", "grip", "seize", "catch", "snatch", "steal",
            "thief", "block", "guard", "shield", "protect", "defend", "barrier", "wall", "dodge", "evade",
            "avoid", "escape", "flee", "run", "retreat", "vine", "whip", "razor", "leaf", "petal",
            "seed", "spore", "powder", "grass", "plant", "flower", "bloom", "blossom", "garden", "forest",
            "jungle", "water", "aqua", "hydro", "surf", "splash", "bubble", "foam", "rain", "drizzle",
            "storm", "flood", "torrent", "cascade", "waterfall", "flame", "blaze", "scorch", "sear", "ember",
            "inferno", "heat", "warm", "hot", "lava", "magma", "volcano", "eruption", "ice", "freeze",
            "frost", "cold", "chill", "snow", "hail", "blizzard", "icicle", "glacier", "arctic", "polar",
            "winter", "frozen", "electric", "thunder", "lightning", "bolt", "shock", "spark", "zap", "volt",
            "static", "magnetic", "electro", "plasma", "current", "ground", "earth", "rock", "stone", "boulder",
            "pebble", "sand", "mud", "dirt", "soil", "quake", "tremor", "fissure", "earthquake", "psychic",
            "psych", "mind", "mental", "brain", "telekinesis", "telepathy", "confusion", "hypnosis", "dream", "sleep",
            "rest", "wake", "nightmare", "ghost", "shadow", "shade", "spirit", "soul", "haunt", "curse",
            "hex", "dark", "night", "black", "evil", "wicked", "sinister", "foul", "nasty", "dragon",
            "draconic", "draco", "rage", "rampage", "outrage", "fury", "fairy", "charm", "cute", "sweet",
            "lovely", "beauty", "grace", "elegant", "steel", "iron", "metal", "chrome", "silver", "gold",
            "bronze", "copper", "poison", "toxic", "venom", "acid", "sludge", "smog", "gas", "fume",
            "bug", "insect", "beetle", "spider", "web", "string", "silk", "cocoon", "flying", "air",
            "wind", "gust", "breeze", "tornado", "hurricane", "cyclone", "fighting", "combat", "battle", "martial",
            "karate", "judo", "normal", "basic", "simple", "plain", "regular", "standard", "common",
            "attack", "defense", "special", "accuracy", "evasion", "power", "force", "strength", "might",
            "energy", "aura", "chi", "ki", "boost", "raise", "increase", "enhance", "buff", "up",
            "rise", "grow", "lower", "reduce", "decrease", "weaken", "debuff", "down", "heal", "recover",
            "restore", "cure", "remedy", "medicine", "potion", "damage", "hurt", "harm", "pain", "wound",
            "injure", "destroy", "demolish", "status", "condition", "effect", "state", "mode", "form", "change",
            "paralyze", "confuse", "attract", "super", "hyper", "ultra", "mega", "giga", "tera", "max",
            "extreme", "double", "triple", "multi", "twin", "dual", "combo", "chain", "link", "cross",
            "plus", "minus", "zero", "one", "two", "three", "four", "five", "first", "second",
            "third", "last", "final", "ultimate", "supreme", "solar", "lunar", "sun", "moon", "star",
            "cosmic", "space", "galaxy", "light", "bright", "shine", "glow", "flash", "gleam", "sparkle",
            "glitter", "head", "body", "tail", "arm", "leg", "wing", "fin", "tentacle", "eye",
            "ear", "nose", "mouth", "tongue", "tooth", "teeth", "jaw", "roar", "growl", "howl",
            "screech", "scream", "cry", "yell", "shout", "sing", "song", "melody", "tune", "music",
            "sound", "noise", "echo", "dance", "sway", "groove", "rhythm", "beat", "tempo", "move",
            "motion", "ball", "bomb", "canon", "cannon", "shot", "arrow", "spear", "sword", "axe",
            "hammer", "mallet", "club", "staff", "wand", "rod", "stick", "tail", "wing", "claw",
            "fang", "bite", "sting", "horn", "tusk", "flare", "nova", "comet", "meteor", "asteroid",
            "orbit", "void", "scald", "steam", "mist", "fog", "haze", "cloud", "sky", "heaven",
            "hell", "abyss", "void", "null", "empty", "full", "half", "part", "whole", "complete",
            "total", "partial", "minor", "major", "critical", "secret", "hidden", "stealth", "sneak", "ambush",
            "surprise", "trap", "toxic", "spit", "spray", "jet", "stream", "geyser", "fountain", "needle",
            "spine", "thorn", "barb", "spike", "point", "edge", "blade", "reversal", "revenge", "payback",
            "return", "retaliate", "counter", "bulk", "mass", "weight", "heavy", "light", "feather", "float",
            "sink", "anchor", "lock", "key", "door", "gate", "portal", "warp", "teleport", "psycho",
            "mind", "will", "spirit", "heart", "core", "center", "focus", "aurora", "veil", "screen",
            "reflect", "safeguard", "wish", "trick", "room", "tailwind", "weather", "terrain", "zone", "field",
            "arena", "court", "sword", "shield", "armor", "shell", "protect", "detect", "endure", "follow",
            "pursuit", "chase", "hunt", "track", "search", "find", "seek", "sucker", "fake", "feint",
            "bait", "lure", "decoy", "taunt", "encore", "disable", "imprison", "spite", "grudge", "destiny",
            "bond", "perish", "assist", "copy", "mimic", "sketch", "metronome", "transform", "ditto", "baton",
            "pass", "relay", "switch", "pivot", "uturn", "volt", "close", "mach", "bullet", "vacuum",
            "extreme", "priority", "aqua", "jet", "accel", "rock", "detect", "mat", "block", "wide",
            "breaking", "swipe", "surging", "strikes", "make", "it", "rain", "stomping", "tantrum", "plot",
            "smack"
        };
        
        StringBuilder result = new StringBuilder();
        int i = 0;
        // At each position, every word starting there is checked, and the longest one is taken and
        // capitalised as a separate word. For example, "thunderbolt" matches "thunder" at 0 and
        // then "bolt" at 7, giving "Thunder Bolt". "chipaway" gives "Chip Away" in the same way.
        while (i < lower.length()) {
            String bestMatch = null;
            int bestLen = 0;
            
            for (String word : moveWords) {
                if (lower.startsWith(word, i)) {
                    if (word.length() > bestLen) {
                        bestMatch = word;
                        bestLen = word.length();
                    }
                }
            }
            
            if (bestMatch != null) {
                if (result.length() > 0) result.append(" ");
                result.append(capitalize(bestMatch));
                i += bestLen;
            } else {
                // When no word matches, the single character is appended as it is. It is
                // capitalised only at the start of the result or after a space. It therefore joins
                // the previous word without a space: "tacklez" gives "Tacklez", and "xyz" gives
                // "Xyz".
                char c = lower.charAt(i);
                if (result.length() == 0 || result.charAt(result.length() - 1) == ' ') {
                    result.append(Character.toUpperCase(c));
                } else {
                    result.append(c);
                }
                i++;
            }
        }
        
        return result.toString();
    }
    
    /**
     * Splits on single spaces and capitalises each piece. Consecutive spaces produce empty pieces,
     * which capitalize passes through unchanged, so the spacing is kept.
     */
    private String capitalizeWords(String text) {
        String[] words = text.split(" ");
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < words.length; i++) {
            if (i > 0) result.append(" ");
            result.append(capitalize(words[i]));
        }
        return result.toString();
    }
    
    /**
     * Upper-cases the first character and lower-cases the rest, so "thUNDER" becomes "Thunder". A
     * null or empty input is returned as it is, without throwing.
     */
    private String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1).toLowerCase();
    }
}
