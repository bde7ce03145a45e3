/*
 * Draws a camera-facing battle info panel above Pokemon entities that belong to the client's
 * current battle: a background plate, a live portrait of the entity, an HP bar, the name and
 * level, and type icons. renderBattleOverlay is the only public entry point. It filters by class
 * name, config, battle id and distance, then reads species, level and owner through reflection. It
 * decides whether the Pokemon is the local player's, builds a scaled, camera-facing pose, and
 * calls the draw helpers in a fixed order. Side and HP come from the ClientBattle sides, matched
 * by species name, and any reflective failure in the main path quietly skips the overlay for that
 * call.
 */
package name.modid.client;

import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ActiveClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.battle.ClientBattleActor;
import com.cobblemon.mod.common.client.battle.ClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattleSide;
import com.cobblemon.mod.common.client.battle.SingleActionRequest;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import name.modid.CobblemonBattleInfoClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Matrix4f;

/**
 * Simple battle UI renderer for Pokemon entities in battles.
 */
@Environment(EnvType.CLIENT)
public class BattleEntityOverlayRenderer {

    /**
     * Plate texture used for the local player's Pokemon; the flipped variant below is used for
     * opponents.
     */
    private static final ResourceLocation BATTLE_INFO_BASE =
            ResourceLocation.parse("cobblemon:textures/gui/battle/battle_info_base.png");
    private static final ResourceLocation BATTLE_INFO_BASE_FLIPPED =
            ResourceLocation.parse("cobblemon:textures/gui/battle/battle_info_base_flipped.png");
    /**
     * Type icons sit side by side in one row of this sheet, each TYPE_ICON_SIZE pixels wide, so
     * 648 / 36 gives 18 icon slots; only the horizontal texture coordinate varies per type.
     */
    private static final ResourceLocation TYPE_SPRITE_SHEET =
            ResourceLocation.parse("cobblemon:textures/gui/types.png");

    /**
     * Local panel units before SCALE; the plate quad is centered, spanning x from -70 to 70 and y
     * from -20 to 20.
     */
    private static final int TEXTURE_WIDTH = 140;
    private static final int TEXTURE_HEIGHT = 40;
    private static final int TYPE_ICON_SIZE = 36;
    private static final int TYPE_SHEET_WIDTH = 648;
    private static final int TYPE_DISPLAY_SIZE = 12;

    /**
     * World blocks per panel unit, so the 140-unit plate is 140 × 0.012 = 1.68 blocks wide and
     * 0.48 blocks tall.
     */
    private static final float SCALE = 0.012F;
    /**
     * Extra gap in blocks between the top of the entity's bounding box and the panel center.
     */
    private static final float HEIGHT_ABOVE = 0.5f;
    /**
     * Packed light value passed to both the portrait entity render and the text draws.
     */
    private static final int LIGHT = 0xF000F0;

    private static final float HP_BAR_X_START_PLAYER = 38F;
    private static final float HP_BAR_X_START_OPPONENT = 3F;
    private static final float HP_BAR_MAX_WIDTH_PLAYER = 99F;
    private static final float HP_BAR_MAX_WIDTH_OPPONENT = 99F;
    private static final float HP_BAR_Y = 24F;
    private static final float HP_BAR_HEIGHT = 4F;

    private static final float PORTRAIT_X = 3F;
    private static final float PORTRAIT_Y = 3F;
    private static final float PORTRAIT_SIZE = 32F;

    /**
     * Called per entity with the pose stack and the x, y, z the panel is translated to; it returns
     * without drawing unless every check below passes.
     */
    public static void renderBattleOverlay(
            Entity entity,
            PoseStack poseStack,
            MultiBufferSource buffers,
            Camera camera,
            float partialTicks,
            double x, double y, double z
    ) {
        // Matching on the class name avoids a compile-time entity type, so every later member
        // access goes through reflection and any missing method throws into the outer catch.
        if (entity == null || !entity.getClass().getName().contains("PokemonEntity")) {
            return;
        }

        // Check config
        if (!BattleExtrasConfig.isBattleNameplatesEnabled()) {
            return;
        }

        ClientBattle battle = CobblemonClient.INSTANCE.getBattle();
        if (battle == null) return;

        try {
            // getMethod only finds public methods, so getBattleId must be public on the runtime
            // class.
            Method getBattleIdMethod = entity.getClass().getMethod("getBattleId");
            UUID pokemonBattleId = (UUID) getBattleIdMethod.invoke(entity);

            UUID battleId = battle.getBattleId();
            // Only entities tagged with the battle this client is currently showing get a panel; a
            // null id on either side also skips.
            if (battleId == null || pokemonBattleId == null || !battleId.equals(pokemonBattleId)) {
                return;
            }

            Entity cameraEntity = camera.getEntity();
            if (cameraEntity == null) {
                return;
            }

            double dx = entity.getX() - cameraEntity.getX();
            double dy = entity.getY() - cameraEntity.getY();
            double dz = entity.getZ() - cameraEntity.getZ();
            // Squared distances avoid a square root: 24 blocks becomes 576, so an entity offset by
            // 20, 10, 10 gives 400 + 100 + 100 = 600 and is skipped.
            double distSq = dx * dx + dy * dy + dz * dz;
            double maxDist = 24.0;

            if (distSq > maxDist * maxDist) {
                return;
            }

            Method getPokemonMethod = entity.getClass().getMethod("getPokemon");
            Object pokemonData = getPokemonMethod.invoke(entity);

            Method getSpeciesMethod = pokemonData.getClass().getMethod("getSpecies");
            Object species = getSpeciesMethod.invoke(pokemonData);

            Method getNameMethod = species.getClass().getMethod("getName");
            String pokemonName = (String) getNameMethod.invoke(species);

            Method getLevelMethod = pokemonData.getClass().getMethod("getLevel");
            int level = (int) getLevelMethod.invoke(pokemonData);

            // The battle's messages name this Pokemon by its battle display name, found by its UUID
            // among the active Pokemon; the species name stands in when it is not found.
            String battleName = pokemonName;
            Object pokemonUuid = pokemonData.getClass().getMethod("getUuid").invoke(pokemonData);
            // Every active slot on both sides is scanned without breaking, so if the UUID matched
            // more than once the last match would win.
            for (ClientBattleSide side : List.of(battle.getSide1(), battle.getSide2())) {
                for (ClientBattleActor actor : side.getActors()) {
                    for (ActiveClientBattlePokemon active : actor.getActivePokemon()) {
                        ClientBattlePokemon bp = active.getBattlePokemon();
                        if (bp != null && bp.getUuid().equals(pokemonUuid)) battleName = bp.getDisplayName().getString();
                    }
                }
            }

            // Prefer the display types, fall back to the species types
            List<ElementalType> types = TypeIconRenderer.getDisplayTypes(null, battleName);
            // Species types are used when the display-type lookup yields null or nothing.
            if (types == null || types.isEmpty()) {
                types = getTypesFromSpecies(species);
            }

            Minecraft mc = Minecraft.getInstance();
            // Without a local player the UUID stays null, which forces the side-based fallback
            // below even when an owner is found.
            UUID playerUUID = mc.player != null ? mc.player.getUUID() : null;

            // Method 1: Try getOwnerUUID directly from the Pokemon data
            UUID ownerUUID = null;
            // Each owner lookup has its own catch, so a method missing on this Pokemon moves on to
            // the next strategy instead of abandoning the overlay.
            try {
                Method getOwnerUUIDMethod = pokemonData.getClass().getMethod("getOwnerUUID");
                ownerUUID = (UUID) getOwnerUUIDMethod.invoke(pokemonData);
            } catch (Exception ignored) {
            }

            // Method 2: Try getOwnerPlayer and get UUID
            if (ownerUUID == null) {
                try {
                    Method getOwnerPlayerMethod = pokemonData.getClass().getMethod("getOwnerPlayer");
                    Object ownerPlayer = getOwnerPlayerMethod.invoke(pokemonData);
                    if (ownerPlayer != null) {
                        Method getUUIDMethod = ownerPlayer.getClass().getMethod("getUUID");
                        ownerUUID = (UUID) getUUIDMethod.invoke(ownerPlayer);
                    }
                } catch (Exception ignored) {
                }
            }

            // Method 3: Try getOwner() from the entity
            if (ownerUUID == null) {
                try {
                    Method getOwnerMethod = entity.getClass().getMethod("getOwner");
                    Object owner = getOwnerMethod.invoke(entity);
                    if (owner != null && owner instanceof Entity ownerEntity) {
                        ownerUUID = ownerEntity.getUUID();
                    }
                } catch (Exception ignored) {
                }
            }

            // Method 4: Try getOwnerUUID from the entity
            if (ownerUUID == null) {
                try {
                    Method getOwnerUUIDMethod = entity.getClass().getMethod("getOwnerUUID");
                    Object result = getOwnerUUIDMethod.invoke(entity);
                    // The entity-level getOwnerUUID may return either an Optional or a bare UUID;
                    // both shapes are accepted and anything else leaves ownerUUID null.
                    if (result instanceof Optional<?> opt) {
                        if (opt.isPresent() && opt.get() instanceof UUID) {
                            ownerUUID = (UUID) opt.get();
                        }
                    } else if (result instanceof UUID) {
                        ownerUUID = (UUID) result;
                    }
                } catch (Exception ignored) {
                }
            }

            boolean isPlayerPokemon;
            // When both UUIDs are known, any owner other than the local player counts as an
            // opponent, so another player's Pokemon in a player battle gets the opponent layout.
            if (ownerUUID != null && playerUUID != null) {
                // Best method: Owner UUID matches player UUID
                isPlayerPokemon = ownerUUID.equals(playerUUID);
                CobblemonBattleInfoClient.LOGGER.debug("[BattleEntityOverlay] {} - ownerUUID={}, playerUUID={}, isPlayer={}",
                        pokemonName, ownerUUID, playerUUID, isPlayerPokemon);
            } else {
                // Fallback: Check battle side by Pokemon name
                isPlayerPokemon = isPlayerSidePokemon(battle, pokemonName);
                CobblemonBattleInfoClient.LOGGER.debug("[BattleEntityOverlay] {} - No ownerUUID, using battle side detection, isPlayer={}",
                        pokemonName, isPlayerPokemon);
            }

            float healthPercent = getHealthPercentFromBattle(battle, pokemonName, isPlayerPokemon);
            // Bounding-box height lifts the panel above the model's top whatever the Pokemon's
            // size.
            float entityHeight = (float) entity.getBoundingBox().getYsize();

            // Translate above the entity, then apply the camera rotation so the quad faces the
            // viewer, and finally apply a negative Y scale so local +y points down as in GUI
            // coordinates. That orientation is what makes the helpers' offsets read correctly: the
            // name at y = -12 sits above the bar at y = 2.
            poseStack.pushPose();
            poseStack.translate(x, y + entityHeight + HEIGHT_ABOVE, z);
            poseStack.mulPose(camera.rotation());
            poseStack.mulPose(Axis.YP.rotationDegrees(180.0F));
            poseStack.scale(-SCALE, -SCALE, SCALE);

            // Later layers use small positive z offsets (0.001 to 0.01) to sit in front of the
            // plate. The plate, bar and icons are drawn immediately through BufferUploader, while
            // the portrait and text go into the supplied buffer source.
            renderBattleInfoPlate(poseStack, isPlayerPokemon);
            renderPortrait(poseStack, buffers, entity, isPlayerPokemon, partialTicks);
            renderHPBar(poseStack, healthPercent, isPlayerPokemon);
            renderNameAndLevel(poseStack, buffers, mc.font, pokemonName, level, isPlayerPokemon);
            renderTypeIcons(poseStack, types);

            poseStack.popPose();

        } catch (Exception ignored) {
        }
    }

    /**
     * Binds the chosen plate texture with the position-texture shader and enables standard alpha
     * blending so transparent texels show through. It then draws one centered 140 × 40 quad
     * mapping the whole texture (UV 0 to 1).
     */
    private static void renderBattleInfoPlate(PoseStack poseStack, boolean isPlayer) {
        RenderSystem.setShaderTexture(0, isPlayer ? BATTLE_INFO_BASE : BATTLE_INFO_BASE_FLIPPED);
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        Matrix4f matrix = poseStack.last().pose();
        float halfWidth = TEXTURE_WIDTH / 2f;
        float halfHeight = TEXTURE_HEIGHT / 2f;

        // Vertices go top-left, bottom-left, bottom-right, top-right in panel coordinates,
        // matching the UV corners set on each.
        BufferBuilder buffer = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX);
        buffer.addVertex(matrix, -halfWidth, -halfHeight, 0.0f).setUv(0.0f, 0.0f);
        buffer.addVertex(matrix, -halfWidth, halfHeight, 0.0f).setUv(0.0f, 1f);
        buffer.addVertex(matrix, halfWidth, halfHeight, 0.0f).setUv(1f, 1f);
        buffer.addVertex(matrix, halfWidth, -halfHeight, 0.0f).setUv(1f, 0.0f);
        BufferUploader.drawWithShader(buffer.buildOrThrow());
    }

    /**
     * Renders the battling entity itself as a portrait by temporarily zeroing its yaw, pitch, head
     * and body rotations, including the previous-tick copies used for interpolation. It restores
     * them afterwards, because these fields belong to the live entity and would otherwise leave it
     * facing a fixed direction in the world.
     */
    private static void renderPortrait(PoseStack poseStack, MultiBufferSource buffers, Entity entity, boolean isPlayer, float partialTicks) {
        Minecraft mc = Minecraft.getInstance();

        // Portrait position: offset to the left for player, right for opponent
        float portCenterX = isPlayer ? -51f : 51f;
        float portCenterY = -1f;

        // Calculate scale to fit entity in the portrait space
        // The texture is 140x40, with portrait area of about 32x32
        float entityHeight = (float) entity.getBoundingBox().getYsize();
        float entityWidth = (float) entity.getBoundingBox().getXsize();
        float maxDimension = Math.max(entityHeight, entityWidth);
        // Scale the largest dimension down to fit within the portrait box
        float scale = 16.8f / maxDimension;

        // Store original rotations
        float savedYRot = entity.getYRot();
        float savedYRotO = entity.yRotO;
        float savedXRot = entity.getXRot();
        float savedXRotO = entity.xRotO;
        // These stay 0 and are only written back for LivingEntity instances, where they were
        // actually read.
        float savedYHeadRot = 0, savedYHeadRotO = 0, savedYBodyRot = 0, savedYBodyRotO = 0;
        if (entity instanceof LivingEntity livingEntity) {
            savedYHeadRot = livingEntity.yHeadRot;
            savedYHeadRotO = livingEntity.yHeadRotO;
            savedYBodyRot = livingEntity.yBodyRot;
            savedYBodyRotO = livingEntity.yBodyRotO;
        }

        // Reset all rotations to show entity from front
        entity.setYRot(0);
        entity.yRotO = 0;
        entity.setXRot(0);
        entity.xRotO = 0;
        if (entity instanceof LivingEntity livingEntity) {
            livingEntity.yHeadRot = 0;
            livingEntity.yHeadRotO = 0;
            livingEntity.yBodyRot = 0;
            livingEntity.yBodyRotO = 0;
        }

        poseStack.pushPose();
        // With a y offset of 9.6 the model's feet land at local y = 8.6 and a full-size top at 8.6
        // − 16.8 = −8.2, roughly centered vertically. A z of 0.01 keeps it in front of the plate.
        poseStack.translate(portCenterX, portCenterY + 9.6f, 0.01f);

        // Flip to make it right-side up
        poseStack.mulPose(Axis.XP.rotationDegrees(180.0F));

        poseStack.scale(scale, scale, scale);

        try {
            EntityRenderDispatcher dispatcher = mc.getEntityRenderDispatcher();
            // The shadow is switched off so none is cast inside the panel, and switched back on
            // right after this one render.
            dispatcher.setRenderShadow(false);

            // Use default rotation parameters since we already set entity rotations to 0
            dispatcher.render(entity, 0.0, 0.0, 0.0, 180.0f, 0.0f, poseStack, buffers, LIGHT);

            dispatcher.setRenderShadow(true);
        } catch (Exception ignored) {
        }

        poseStack.popPose();

        // Restore original rotations
        entity.setYRot(savedYRot);
        entity.yRotO = savedYRotO;
        entity.setXRot(savedXRot);
        entity.xRotO = savedXRotO;
        if (entity instanceof LivingEntity livingEntity) {
            livingEntity.yHeadRot = savedYHeadRot;
            livingEntity.yHeadRotO = savedYHeadRotO;
            livingEntity.yBodyRot = savedYBodyRot;
            livingEntity.yBodyRotO = savedYBodyRotO;
        }
    }

    /**
     * Draws a solid colored quad whose length is the health fraction, clamped to [0, 1], of a
     * 99-unit bar. The player bar grows right from x = -32, and the opponent bar grows left from x
     * = 32. For example, an opponent at 0.4 gets barLeft = 32 − 39.6 = −7.6.
     */
    private static void renderHPBar(PoseStack poseStack, float healthPercent, boolean isPlayer) {
        healthPercent = Math.max(0f, Math.min(1f, healthPercent));

        RenderSystem.setShader(GameRenderer::getPositionColorShader);
        Matrix4f matrix = poseStack.last().pose();

        float barLeft, barTop, barRight;
        if (isPlayer) {
            barLeft = -32f;
            barTop = 2f;
            barRight = barLeft + (HP_BAR_MAX_WIDTH_PLAYER * healthPercent);
        } else {
            barRight = 32f;
            barTop = 2f;
            barLeft = barRight - (HP_BAR_MAX_WIDTH_OPPONENT * healthPercent);
        }

        int r, g, b;
        // Above 0.5 is green, above 0.2 up to 0.5 inclusive is amber, and 0.2 or below is red;
        // exactly 0.5 therefore shows amber.
        if (healthPercent > 0.5f) {
            r = 100;
            g = 220;
            b = 100;
        } else if (healthPercent > 0.2f) {
            r = 255;
            g = 200;
            b = 50;
        } else {
            r = 230;
            g = 70;
            b = 70;
        }

        RenderSystem.enableBlend();

        // z = 0.001 lifts the bar just in front of the plate drawn at z = 0.
        BufferBuilder buffer = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);
        buffer.addVertex(matrix, barLeft, barTop, 0.001f).setColor(r, g, b, 255);
        buffer.addVertex(matrix, barLeft, barTop + HP_BAR_HEIGHT, 0.001f).setColor(r, g, b, 255);
        buffer.addVertex(matrix, barRight, barTop + HP_BAR_HEIGHT, 0.001f).setColor(r, g, b, 255);
        buffer.addVertex(matrix, barRight, barTop, 0.001f).setColor(r, g, b, 255);
        BufferUploader.drawWithShader(buffer.buildOrThrow());
    }

    /**
     * Draws the name at scale 0.8 and the level at scale 0.7 into the buffer source, on the same
     * row. The name is left-anchored and the level is right-aligned to a layout-specific edge.
     */
    private static void renderNameAndLevel(PoseStack poseStack, MultiBufferSource buffers, Font font, String name, int level, boolean isPlayer) {
        // Name and level share Y=-12; the level text is right-aligned
        float nameY = -12f;
        float nameX, levelX, levelY;

        if (isPlayer) {
            // Player: level right aligned at x=60f, name at -30f
            nameX = -30f;
            String levelText = "Lv." + level;
            int levelWidth = font.width(levelText);
            // font.width is unscaled, so it is multiplied by the 0.7 draw scale. If the width were
            // 30, levelX would be 60 − 21 = 39 and the text would end at x = 60.
            levelX = 60f - (levelWidth * 0.7f);
            levelY = nameY; // Same Y level
        } else {
            // Opponent: level right aligned at x=25f, name at -60f
            nameX = -60f;
            String levelText = "Lv." + level;
            int levelWidth = font.width(levelText);
            levelX = 25f - (levelWidth * 0.7f);
            levelY = nameY; // Same Y level
        }

        // Render name (white, scale 0.8)
        poseStack.pushPose();
        poseStack.translate(nameX, nameY, 0.002f);
        poseStack.scale(0.8f, 0.8f, 0.8f);
        // Drawn without a drop shadow, with the shared packed light, into the caller's buffer
        // source.
        font.drawInBatch(name, 0, 0, 0xFFFFFF, false, poseStack.last().pose(), buffers, Font.DisplayMode.NORMAL, 0, LIGHT);
        poseStack.popPose();

        // Render level (green #55FF55, scale 0.7)
        String levelText = "Lv." + level;
        poseStack.pushPose();
        poseStack.translate(levelX, levelY, 0.002f);
        poseStack.scale(0.7f, 0.7f, 0.7f);
        font.drawInBatch(levelText, 0, 0, 0x55FF55, false, poseStack.last().pose(), buffers, Font.DisplayMode.NORMAL, 0, LIGHT);
        poseStack.popPose();
    }

    /**
     * Draws one 12-unit icon per type in a row centered on x = 0 at y = 23, with a 2-unit gap, and
     * issues a separate draw call per icon.
     */
    private static void renderTypeIcons(PoseStack poseStack, List<ElementalType> types) {
        if (types == null || types.isEmpty()) return;

        RenderSystem.setShaderTexture(0, TYPE_SPRITE_SHEET);
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        RenderSystem.enableBlend();

        Matrix4f matrix = poseStack.last().pose();
        // Total row width is n × 12 + (n − 1) × 2. For two types that is 26, so startX = −13 and
        // the icons start at −13 and 1.
        float startX = -((types.size() * TYPE_DISPLAY_SIZE + (types.size() - 1) * 2) / 2f);
        float y = 23f;

        float offsetX = 0;
        for (ElementalType type : types) {
            int textureX = type.getTextureXMultiplier() * TYPE_ICON_SIZE;
            float u0 = textureX / (float) TYPE_SHEET_WIDTH;
            // The icon's slot index times 36 gives its pixel column; for example index 3 spans
            // pixels 108 to 144, i.e. u from 108/648 to 144/648.
            float u1 = (textureX + TYPE_ICON_SIZE) / (float) TYPE_SHEET_WIDTH;

            float iconX = startX + offsetX;

            BufferBuilder buffer = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX);
            buffer.addVertex(matrix, iconX, y, 0.001f).setUv(u0, 0.0f);
            buffer.addVertex(matrix, iconX, y + TYPE_DISPLAY_SIZE, 0.001f).setUv(u0, 1f);
            buffer.addVertex(matrix, iconX + TYPE_DISPLAY_SIZE, y + TYPE_DISPLAY_SIZE, 0.001f).setUv(u1, 1f);
            buffer.addVertex(matrix, iconX + TYPE_DISPLAY_SIZE, y, 0.001f).setUv(u1, 0.0f);
            BufferUploader.drawWithShader(buffer.buildOrThrow());

            offsetX += TYPE_DISPLAY_SIZE + 2;
        }
    }

    /**
     * Reads getTypes reflectively as an Iterable of ElementalType. Any failure, including a bad
     * element cast during iteration, returns whatever was collected so far, possibly an empty
     * list, which renderTypeIcons then skips.
     */
    private static List<ElementalType> getTypesFromSpecies(Object species) {
        List<ElementalType> types = new ArrayList<>();
        try {
            Method getTypesMethod = species.getClass().getMethod("getTypes");
            @SuppressWarnings("unchecked")
            Iterable<ElementalType> typeIterable = (Iterable<ElementalType>) getTypesMethod.invoke(species);
            for (ElementalType type : typeIterable) {
                types.add(type);
            }
        } catch (Exception ignored) {
        }
        return types;
    }

    /**
     * Picks the player's side the same way as isPlayerSidePokemon, then returns the HP fraction of
     * the first active Pokemon on the wanted side whose species name matches, ignoring case. When
     * nothing matches it returns 1.0, so an unmatched Pokemon shows a full bar. If a pending
     * request exists, side 1 is the player's side exactly when the requesting actor is one of side
     * 1's actors, compared by identity. Otherwise side 1 is assumed unless BattleLogger reports
     * side 2 as the player's.
     */
    private static float getHealthPercentFromBattle(ClientBattle battle, String pokemonName, boolean isPlayerPokemon) {
        // Determine which side is player vs opponent
        SingleActionRequest request = battle.getFirstUnansweredRequest();
        boolean side1IsPlayer = false;

        if (request != null) {
            ClientBattleActor requestActor = request.getActivePokemon().getActor();
            for (var actor : battle.getSide1().getActors()) {
                if (actor == requestActor) {
                    side1IsPlayer = true;
                    break;
                }
            }
        } else {
            side1IsPlayer = !BattleLogger.isPlayerSide(battle.getSide2(), battle);
        }

        // Get the correct side based on whether this is a player's Pokemon
        ClientBattleSide targetSide;
        if (isPlayerPokemon) {
            targetSide = side1IsPlayer ? battle.getSide1() : battle.getSide2();
        } else {
            targetSide = side1IsPlayer ? battle.getSide2() : battle.getSide1();
        }

        // Search for Pokemon on the determined side
        for (ClientBattleActor actor : targetSide.getActors()) {
            for (ActiveClientBattlePokemon active : actor.getActivePokemon()) {
                ClientBattlePokemon bp = active.getBattlePokemon();
                if (bp != null && bp.getSpecies().getName().equalsIgnoreCase(pokemonName)) {
                    float hpValue = bp.getHpValue();
                    float maxHp = bp.getMaxHp();
                    CobblemonBattleInfoClient.LOGGER.debug("[BattleEntityOverlay] HP lookup for {} (isPlayer={}): hpValue={}, maxHp={}",
                            pokemonName, isPlayerPokemon, hpValue, maxHp);

                    float ratio;
                    // Opponent HP may already be a fraction: hpValue 0.35 with maxHp 100 gives
                    // 0.35 directly, while hpValue 35 with maxHp 100 gives 35 / 100 = 0.35. A
                    // maxHp of 0 or below yields 1.0 instead of dividing.
                    if (!isPlayerPokemon && hpValue <= 1.0f && maxHp > 1.0f) {
                        // Opponent with computed HP: hpValue is already a ratio
                        ratio = hpValue;
                    } else if (maxHp > 0) {
                        // Standard: absolute HP values
                        ratio = hpValue / maxHp;
                    } else {
                        // Fallback
                        ratio = 1.0f;
                    }
                    CobblemonBattleInfoClient.LOGGER.debug("[BattleEntityOverlay] {} HP ratio = {}", pokemonName, ratio);
                    return ratio;
                }
            }
        }

        CobblemonBattleInfoClient.LOGGER.debug("[BattleEntityOverlay] {} NOT FOUND on target side (isPlayer={})", pokemonName, isPlayerPokemon);
        return 1.0f;
    }

    /**
     * Used only when no owner UUID could be compared. It returns true exactly when the species
     * name, ignoring case, appears among the active Pokemon of the side judged to be the player's;
     * a name found on neither side also yields false. Its side test duplicates the one in
     * getHealthPercentFromBattle, and the two must stay alike so the layout and HP lookup pick the
     * same side.
     */
    private static boolean isPlayerSidePokemon(ClientBattle battle, String pokemonName) {
        // Determine which side is the player's side based on battle state
        SingleActionRequest request = battle.getFirstUnansweredRequest();

        boolean side1IsPlayer = false;

        // Method 1: Check if this side has an active request we need to fulfill
        if (request != null) {
            ClientBattleActor requestActor = request.getActivePokemon().getActor();
            for (var actor : battle.getSide1().getActors()) {
                if (actor == requestActor) {
                    side1IsPlayer = true;
                    break;
                }
            }
        } else {
            // Fallback: no pending request, use Side1 as player unless Side2 holds the player's actor
            side1IsPlayer = !BattleLogger.isPlayerSide(battle.getSide2(), battle);
        }

        // Now find which side has this Pokemon
        ClientBattleSide playerSide = side1IsPlayer ? battle.getSide1() : battle.getSide2();

        for (var actor : playerSide.getActors()) {
            for (var active : actor.getActivePokemon()) {
                ClientBattlePokemon bp = active.getBattlePokemon();
                if (bp != null && bp.getSpecies().getName().equalsIgnoreCase(pokemonName)) {
                    CobblemonBattleInfoClient.LOGGER.debug("[BattleEntityOverlay] {} found on PLAYER side (side1IsPlayer={})", pokemonName, side1IsPlayer);
                    return true;
                }
            }
        }

        // If not found on player's side, must be on opponent's side
        CobblemonBattleInfoClient.LOGGER.debug("[BattleEntityOverlay] {} NOT found on player side -> must be OPPONENT (side1IsPlayer={})", pokemonName, side1IsPlayer);
        return false;
    }
}
