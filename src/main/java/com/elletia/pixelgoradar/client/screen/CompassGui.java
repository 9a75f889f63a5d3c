/*
 * Draws a compass strip across the top of the HUD as a GUI layer, rebuilt every frame from the
 * player's yaw and the client world. render stops early when there is no world, the debug screen
 * is open or the compass is off. Otherwise it draws the bar texture, tick marks and direction
 * labels at offsets from offsetOf, then the marker passes for tracked places, NPCs, raid dens,
 * Pokemon with chosen traits and Pokemon matching the search. Every marker pass goes through
 * drawMarker, which turns a target's horizontal offset into a yaw bearing, clamps it to the bar,
 * and draws a leader line, the MarkerIcon and a distance label with a coloured height arrow.
 */
package com.elletia.pixelgoradar.client.screen;

import com.elletia.pixelgoradar.PixelGoRadar;
import com.elletia.pixelgoradar.PixelGoRadarClient;
import com.elletia.pixelgoradar.client.util.PlaceTracker;
import com.elletia.pixelgoradar.client.util.PokeUtil;
import com.elletia.pixelgoradar.handler.HandlerConfig;
import com.mojang.blaze3d.systems.RenderSystem;
import com.pixelmonmod.pixelmon.api.model.RenderingHandler;
import com.pixelmonmod.pixelmon.api.model.type.PlayerRenderingHandler;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.entities.DenEntity;
import com.pixelmonmod.pixelmon.entities.npcs.NPC;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class CompassGui implements LayeredDraw.Layer {

    private static final ResourceLocation BACKGROUND =
            ResourceLocation.fromNamespaceAndPath(PixelGoRadar.MOD_ID, "textures/gui/compass.png");
    private static final ResourceLocation WISHING_STAR =
            ResourceLocation.fromNamespaceAndPath("pixelmon", "textures/item/keyitems/wishing_star.png");

    /**
     * Source rectangle of the bar in the compass texture: 256 by 20 pixels starting at v 64.
     */
    private static final int BAR_V = 64;
    private static final int BAR_WIDTH = 256;
    private static final int BAR_SPRITE_HEIGHT = 20;
    /** Where the bar sits, a pixel below the top of the screen. */
    private static final int BAR_TOP = 1;

    /**
     * Vertical layout in GUI pixels: letters at 7, ticks ending at 17, marker icons ending at 45
     * and their distance text at 46 just below.
     */
    private static final int LETTER_Y = 7;
    private static final int MAJOR_TICK_TOP = 14;
    private static final int MINOR_TICK_TOP = 15;
    private static final int TICK_BOTTOM = 17;
    private static final int MARKER_BOTTOM = 45;
    private static final int TEXT_Y = 46;

    private static final int LEADER_TOP = 21;

    /**
     * Past this offset a mark is off the bar.  Marks fade to nothing over the last stretch,
     * from FADE_START on, instead of snapping off.
     */
    private static final int MAX_ANGLE = 123;
    /**
     * Marks sit one pixel per degree from the centre, so an offset up to MAX_ANGLE (123) stays
     * inside the 256-wide bar's 128 pixels each side; between 96 and 123 the alpha drops linearly.
     */
    private static final int FADE_START = 96;

    /**
     * At 15 degrees there are 24 ticks per turn, and every third one (a multiple of 45) is major.
     */
    private static final int GRADUATION_STEP = 15;
    private static final int NAMED_DIRECTION_STEP = 45;

    /**
     * Colours are ARGB; the partial alpha of TICK_MINOR and LEADER, and of faded marks, only shows
     * because render enables blending.
     */
    private static final int NORTH = 0xFFE8443C;
    private static final int CARDINAL = 0xFFFFFFFF;
    private static final int INTERCARDINAL = 0xFFA8A8A8;
    private static final int LETTER_SHADOW = 0xFF000000;
    private static final int TICK_MAJOR = 0xFFD0D0D0;
    private static final int TICK_MINOR = 0x99909090;
    private static final int MARKER_TEXT = 0xFFFFFFFF;
    private static final int MARKER_TEXT_SHADOW = 0xFF1A1A1A;
    private static final int LEADER = 0x66FFFFFF;

    /**
     * The three arrays are parallel by index and must keep the same length and order. Yaws follow
     * the player's rotation: 0 faces south (+z), 90 west, -90 east, 180 north, so 135 is
     * northwest.
     */
    private static final int[] DIRECTION_YAW = {
            135, -135, 45, -45, 0, -90, 90, 180
    };
    private static final int[] DIRECTION_COLOUR = {
            INTERCARDINAL, INTERCARDINAL, INTERCARDINAL, INTERCARDINAL,
            CARDINAL, CARDINAL, CARDINAL, NORTH
    };

    private static final String[] DIRECTION_KEY = {
            "pixelgo_radar.compass.northwest_pos",
            "pixelgo_radar.compass.northeast_pos",
            "pixelgo_radar.compass.southwest_pos",
            "pixelgo_radar.compass.southeast_pos",
            "pixelgo_radar.compass.south_pos",
            "pixelgo_radar.compass.east_pos",
            "pixelgo_radar.compass.west_pos",
            "pixelgo_radar.compass.north_pos"
    };

    @Override
    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        final var client = Minecraft.getInstance();
        // No marker or label can be placed without a world and a player to measure from.
        if (client.level == null || client.player == null) {
            return;
        }
        if (client.getDebugOverlay().showDebugScreen() || !showCompass()) {
            return;
        }

        final int width = client.getWindow().getGuiScaledWidth();

        // The pose push and blend are both undone at the end of render so later layers start from
        // the same state.
        graphics.pose().pushPose();
        RenderSystem.enableBlend();

        // Centred horizontally: on a 480-wide GUI the bar starts at x 112.
        graphics.blit(BACKGROUND, (width - BAR_WIDTH) / 2, BAR_TOP,
                0, BAR_V, BAR_WIDTH, BAR_SPRITE_HEIGHT);

        drawGraduations(graphics, client);

        // Draw order sets stacking: later draws paint over earlier ones, so Pokemon sprites end on
        // top of places, NPCs and dens.
        for (int i = 0; i < DIRECTION_YAW.length; i++) {
            drawDirection(graphics, client, DIRECTION_KEY[i], DIRECTION_YAW[i], DIRECTION_COLOUR[i]);
        }

        drawPlaces(graphics, client);

        drawNPC(graphics, client);
        drawRaid(graphics, client);

        drawPokemon(graphics, client);
        drawFilter(graphics, client);

        RenderSystem.disableBlend();
        graphics.pose().popPose();
    }

    /** A tick every GRADUATION_STEP degrees, taller at the named directions. */
    private void drawGraduations(GuiGraphics graphics, Minecraft client) {
        final int centre = client.getWindow().getGuiScaledWidth() / 2;
        final float yaw = client.player.getYRot();

        // Runs from -180 to 165; ticks at or beyond MAX_ANGLE are skipped rather than clamped.
        for (int angle = -180; angle < 180; angle += GRADUATION_STEP) {
            final int angleToCam = offsetOf(yaw, angle);
            if (Math.abs(angleToCam) >= MAX_ANGLE) {
                continue;
            }

            // floorMod also handles negative angles, so -135 counts as major.
            final boolean major = Math.floorMod(angle, NAMED_DIRECTION_STEP) == 0;
            final int x = centre + angleToCam;
            // The fill's lower edge is exclusive, hence the +1: major ticks cover rows 14 to 17
            // and minor ticks rows 15 to 17.
            graphics.fill(x, major ? MAJOR_TICK_TOP : MINOR_TICK_TOP, x + 1, TICK_BOTTOM + 1,
                    fade(major ? TICK_MAJOR : TICK_MINOR, angleToCam));
        }
    }

    private void drawDirection(GuiGraphics graphics, Minecraft client, String key, int angle, int colour) {
        /* How far the mark sits from the current yaw, signed. */
        final int angleToCam = offsetOf(client.player.getYRot(), angle);
        // Labels off the bar are hidden, unlike markers, which drawMarker clamps to the bar's
        // edge.
        if (Math.abs(angleToCam) >= MAX_ANGLE) {
            return;
        }

        final var text = Component.translatable(key);
        final Font font = client.gui.getFont();

        // Subtracting half the text width centres the label on its mark.
        final int x = client.getWindow().getGuiScaledWidth() / 2 + angleToCam - font.width(text) / 2;

        // The shadow goes first, one pixel down and right, so the label covers it; both fade by
        // the same amount.
        graphics.drawString(font, text, x + 1, LETTER_Y + 1, fade(LETTER_SHADOW, angleToCam), false);
        graphics.drawString(font, text, x, LETTER_Y, fade(colour, angleToCam), false);
    }

    /** A bearing's signed offset from the yaw, wrapped so it leaves the bar one way and re-enters the other. */
    private static int offsetOf(float yaw, int angle) {
        // wrapDegrees keeps the difference in [-180, 180), and negating it puts bearings to the
        // player's right on the right of the bar. Example: at yaw 170 the north label (180) gives
        // -wrap(-10) = 10, ten pixels right of centre; at yaw 10 it gives 170, off the bar.
        return (int) -Mth.wrapDegrees(yaw - angle);
    }

    /** Full strength up to FADE_START, then out to nothing by MAX_ANGLE. */
    private static int fade(int argb, int offset) {
        final int distance = Math.abs(offset);
        if (distance <= FADE_START) {
            return argb;
        }
        // Linear over the 27 degrees past FADE_START. Example: offset 110 leaves 1 - 14/27 ≈ 0.48,
        // so alpha 0xFF becomes 123.
        final float remaining = 1.0F - (distance - FADE_START) / (float) (MAX_ANGLE - FADE_START);
        // Only the alpha byte is scaled; max keeps the factor from going negative for offsets
        // beyond MAX_ANGLE.
        final int alpha = Math.round(((argb >>> 24) & 0xFF) * Math.max(0.0F, remaining));
        return (alpha << 24) | (argb & 0x00FFFFFF);
    }

    public void drawPlaces(GuiGraphics graphics, Minecraft client) {
        final LocalPlayer player = client.player;
        // Places are fetched from PlaceTracker every frame; each place whose kind is enabled gets
        // its 16-pixel icon at the place's coordinates.
        for (final PlaceTracker.TrackedPlace place : PlaceTracker.places(client)) {
            if (!place.kind().enabled()) {
                continue;
            }
            final ResourceLocation icon = place.kind().icon();
            drawMarker(graphics, client, player, place.x(), place.y(), place.z(),
                    16, (gfx, x, y) -> gfx.blit(icon, x, y, 0.0F, 0.0F,
                            16, 16, 16, 16));
        }
    }

    public void drawRaid(GuiGraphics graphics, Minecraft client) {
        if (!showRaid()) {
            return;
        }
        final LocalPlayer player = client.player;
        // Scans the client level's entities every frame; only DenEntity instances get a marker.
        for (final Entity entity : client.level.entitiesForRendering()) {
            if (!(entity instanceof final DenEntity den)) {
                continue;
            }
            drawMarker(graphics, client, player, den, 16, (gfx, x, y) -> {
                /* The star sits a pixel right, with the den's Pokemon drawn over it. */
                gfx.blit(WISHING_STAR, x + 1, y, 0.0F, 0.0F, 16, 16, 16, 16);
                den.getDisplay().ifPresent(display -> gfx.blit(
                        display.getPokemon().getSprite(), x, y, 0.0F, 0.0F, 16, 16, 16, 16));
            });
        }
    }

    public void drawNPC(GuiGraphics graphics, Minecraft client) {
        if (!showNPC()) {
            return;
        }
        final LocalPlayer player = client.player;
        for (final Entity entity : client.level.entitiesForRendering()) {
            if (!(entity instanceof final NPC npc)) {
                continue;
            }
            final ResourceLocation texture = npcTexture(npc);
            // Treating the skin as 96 pixels square scales a 64-pixel skin by 1.5, so this 12 by
            // 12 region at 12,12 is the 8 by 8 face at 8,8 drawn 12 pixels wide.
            drawMarker(graphics, client, player, npc, 12, (gfx, x, y) -> gfx.blit(texture, x, y,
                    12.0F, 12.0F, 12, 12, 96, 96));
        }
    }

    public void drawPokemon(GuiGraphics graphics, Minecraft client) {
        final LocalPlayer player = client.player;
        for (final Entity entity : client.level.entitiesForRendering()) {
            if (!(entity instanceof final PixelmonEntity pixelmon)) {
                continue;
            }
            final Pokemon pokemon = pixelmon.getPokemon();
            // Owned Pokemon are dropped first when show_owned is off; the rest need at least one
            // enabled trait they actually have. Example: a wild shiny is drawn with show_shiny on
            // even when every other toggle is off.
            if (hideOwned(pixelmon)
                    || !(showShiny(pokemon) || showLegendary(pokemon)
                            || showBoss(pixelmon) || showPalettes(pixelmon))) {
                continue;
            }
            drawSprite(graphics, client, player, pixelmon, pokemon);
        }
    }

    public void drawFilter(GuiGraphics graphics, Minecraft client) {
        final LocalPlayer player = client.player;
        for (final Entity entity : client.level.entitiesForRendering()) {
            if (!(entity instanceof final PixelmonEntity pixelmon)) {
                continue;
            }
            final Pokemon pokemon = pixelmon.getPokemon();
            // This pass ignores the trait toggles used by drawPokemon; only the search fields
            // decide.
            if (!matchesSearch(pokemon)) {
                continue;
            }
            drawSprite(graphics, client, player, pixelmon, pokemon);
        }
    }

    private void drawSprite(GuiGraphics graphics, Minecraft client, Entity player,
            PixelmonEntity pixelmon, Pokemon pokemon) {
        final ResourceLocation sprite = pokemon.getSprite();
        drawMarker(graphics, client, player, pixelmon, 24,
                (gfx, x, y) -> gfx.blit(sprite, x, y, 0.0F, 0.0F, 24, 24, 24, 24));
    }

    private void drawMarker(GuiGraphics graphics, Minecraft client, Entity player, Entity target,
            int iconSize, MarkerIcon icon) {
        // Uses the entity's position for this frame.
        drawMarker(graphics, client, player, target.getX(), target.getY(), target.getZ(), iconSize, icon);
    }

    /**
     * Bearing from the player's yaw, clamped to the bar, then a leader line, the icon and the
     * distance with a height arrow underneath.  Targets within a block are skipped.
     */
    private void drawMarker(GuiGraphics graphics, Minecraft client, Entity player,
            double targetX, double targetY, double targetZ, int iconSize, MarkerIcon icon) {
        // Only horizontal offsets feed the bearing and the distance shown; height only affects the
        // arrow.
        final double dx = targetX - player.getX();
        final double dz = targetZ - player.getZ();
        final double crow = Math.sqrt(dx * dx + dz * dz);

        // The same horizontal distance as crow, truncated. Under 2 blocks it is 1 or 0 and the
        // marker is skipped, which also keeps crow non-zero for the division below.
        final int distance = (int) Math.hypot(Math.abs(dz), Math.abs(dx));
        if (distance <= 1) {
            return;
        }

        // acos gives 0 to 180 degrees measured from +x. For targets at negative z, degrees + 2 ×
        // (180 - degrees) = 360 - degrees completes the circle, and subtracting 90 turns it into a
        // player yaw. Example: dx 0, dz -5 gives 90, then 270, so bearing 180 (north); dx -5, dz 0
        // gives 180, so bearing 90 (west).
        final double degrees = Math.acos(dx / crow) * 180.0 / Math.PI;
        final double bearing = (dz < 0.0 ? degrees + Math.abs(180.0 - degrees) * 2.0 : degrees) - 90.0;

        // Clamped rather than hidden: a target behind the player sticks to the nearer end of the
        // bar.
        final int markerAngle = Mth.clamp(
                (int) -Mth.wrapDegrees(player.getYRot() - bearing), -MAX_ANGLE, MAX_ANGLE);

        final Font font = client.gui.getFont();

        // The shadow copy uses the uncoloured arrow so the whole shadow is drawn in
        // MARKER_TEXT_SHADOW; the coloured arrow's style would override the drawString colour.
        // Both copies have the same glyphs, so the shadow's width centres both.
        final var shadow = Component.translatable("pixelgo_radar.compass.distance", distance)
                .append(heightArrow(targetY, player.getY()));
        final var text = Component.translatable("pixelgo_radar.compass.distance", distance)
                .append(heightArrowFormatted(targetY, player.getY()));

        final int x = client.getWindow().getGuiScaledWidth() / 2 + markerAngle;
        // This is the icon's top y, set so its lower edge meets MARKER_BOTTOM: 33 for 12-pixel NPC
        // faces, 29 for 16-pixel icons and 21 for 24-pixel sprites.
        final int iconBottom = MARKER_BOTTOM - iconSize;

        // Leader from the bar down to the icon; for 24-pixel sprites both ends are 21, so nothing
        // is filled.
        graphics.fill(x, LEADER_TOP, x + 1, iconBottom, LEADER);

        graphics.pose().pushPose();
        // Shifting by half the size centres the icon on the leader; its own pose push keeps any
        // transform the icon applies from reaching the text.
        icon.draw(graphics, x - iconSize / 2, iconBottom);
        graphics.pose().popPose();

        final int textX = x - font.width(shadow) / 2;
        graphics.drawString(font, shadow, textX + 1, TEXT_Y + 1, MARKER_TEXT_SHADOW, false);
        graphics.drawString(font, text, textX, TEXT_Y, MARKER_TEXT, false);
    }

    /** The NPC's player skin when its handler has one, the default skin otherwise. */
    private static ResourceLocation npcTexture(NPC npc) {
        final RenderingHandler handler = npc.getRenderingHandler();
        if (handler instanceof final PlayerRenderingHandler player) {
            final ResourceLocation texture = player.texture();
            if (texture != null) {
                return texture;
            }
        }
        return DefaultPlayerSkin.getDefaultTexture();
    }

    /**
     * Only a target more than 8 blocks above or below y gets an arrow.
     */
    public Component heightArrow(double targetY, double y) {
        // Both bounds are strict, so a target exactly 8 blocks above or below gets no arrow.
        if (targetY < y - 8.0) {
            return Component.translatable("pixelgo_radar.arrow.down");
        } else if (targetY > y + 8.0) {
            return Component.translatable("pixelgo_radar.arrow.up");
        } else {
            // An empty literal leaves the appended distance text unchanged.
            return Component.literal("");
        }
    }

    public MutableComponent heightArrowFormatted(double targetY, double y) {
        var arrow = Component.literal("");
        // Green unless the gap passes 24 blocks (yellow) or 40 (red); later checks overwrite
        // earlier ones. Example: 30 above gives a yellow up arrow and 50 below a red down arrow.
        // Within 8 blocks the arrow is empty, so the colour shows on nothing.
        var chatFormatting = ChatFormatting.GREEN;

        if (targetY < y - 8.0) {
            arrow = Component.translatable("pixelgo_radar.arrow.down");
        }
        if (targetY > y + 8.0) {
            arrow = Component.translatable("pixelgo_radar.arrow.up");
        }
        if (targetY < y - 24.0 || targetY > y + 24.0) {
            chatFormatting = ChatFormatting.YELLOW;
        }
        if (targetY < y - 40.0 || targetY > y + 40.0) {
            chatFormatting = ChatFormatting.RED;
        }

        return arrow.setStyle(Style.EMPTY.withColor(chatFormatting));
    }

    /** Draws a marker's icon with its top-left corner at x, y. */
    @FunctionalInterface
    private interface MarkerIcon {
        void draw(GuiGraphics graphics, int x, int y);
    }

    private static HandlerConfig config() {
        // Each toggle reads the shared config when called, so a change in the config screen shows
        // on the next frame.
        return PixelGoRadarClient.CONFIG;
    }

    private boolean showCompass() {
        return config().show_compass.get();
    }

    private boolean hideOwned(PixelmonEntity pixelmon) {
        // True only for owned Pokemon while show_owned is off.
        return !config().show_owned.get() && pixelmon.hasOwner();
    }

    private boolean showShiny(Pokemon pokemon) {
        return config().show_shiny.get() && pokemon.isShiny();
    }

    private boolean showLegendary(Pokemon pokemon) {
        return config().show_legendary.get() && pokemon.isLegendary();
    }

    private boolean showBoss(PixelmonEntity pixelmon) {
        return config().show_boss.get() && pixelmon.isBossPokemon();
    }

    private boolean showPalettes(PixelmonEntity pixelmon) {
        return config().show_palettes.get() && pixelmon.hasPalette();
    }

    private boolean showNPC() {
        return config().show_npc.get();
    }

    private boolean showRaid() {
        return config().show_raid.get();
    }

    /**
     * The search filter: the species name must match, then gender, tera type, form and palette,
     * each of which may be "any".  A blank name matches nothing.
     */
    private boolean matchesSearch(Pokemon pokemon) {
        // Only the species name ignores case; gender, tera type, form and palette must equal their
        // stored strings exactly unless set to ANY.
        final String wanted = config().name.get();
        if (wanted.isEmpty()
                || !pokemon.getSpecies().getName().toLowerCase(Locale.ROOT).equals(wanted.toLowerCase(Locale.ROOT))) {
            return false;
        }
        return matches(config().gender.get(), PokeUtil.idOf(pokemon.getGender()))
                && matches(config().tera_type.get(), PokeUtil.teraTypeId(pokemon))
                && matches(config().form.get(), pokemon.getForm().getName())
                && matches(config().palette.get(), pokemon.getPalette().getName());
    }

    private static boolean matches(String selected, String actual) {
        // The wildcard is tested first; otherwise selected must equal actual exactly, case
        // included.
        return HandlerConfig.ANY.equals(selected) || selected.equals(actual);
    }
}
