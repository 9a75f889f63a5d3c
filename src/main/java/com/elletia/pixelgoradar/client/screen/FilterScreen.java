/*
 * Client screen with three tabs (search, filter and places) for editing the radar's search and
 * filter settings. It edits a working copy held in static atomics, which init loads from
 * HandlerConfig and which is written back only when Save is clicked. Drawing and input handling
 * are combined: each draw method tests whether the cursor is over its widget and sets
 * isMouseCheck. mouseClicked arms checkMouse only if the previous frame found such a widget, and
 * the next render performs the action, usually clearing checkMouse. While a dropdown list is open,
 * checkFilter returns false, so most other widgets ignore hover and clicks until the list closes.
 */
package com.elletia.pixelgoradar.client.screen;

import com.elletia.pixelgoradar.PixelGoRadar;
import com.elletia.pixelgoradar.PixelGoRadarClient;
import com.elletia.pixelgoradar.client.util.PlaceTracker;
import com.elletia.pixelgoradar.client.util.PokeUtil;
import com.elletia.pixelgoradar.handler.HandlerConfig;
import com.mojang.blaze3d.systems.RenderSystem;
import com.pixelmonmod.pixelmon.api.pokemon.species.palette.PaletteProperties;

import java.awt.Color;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.glfw.GLFW;

/**
 * Marked with the NeoForge distribution marker so the class is used on the physical client only.
 */
@OnlyIn(Dist.CLIENT)
public class FilterScreen extends Screen {
    /**
     * FILTER is sampled as a 256x256 sheet of panel, dropdown, checkbox, button, indicator and
     * scroll-thumb sprites at fixed u/v offsets, so those offsets must change together with the
     * image.
     */
    public static final ResourceLocation TABS = texture("textures/gui/container/tabs.png");
    public static final ResourceLocation FILTER = texture("textures/gui/container/filter.png");
    public static final ResourceLocation FILTER_ICON = texture("textures/icon/filter.png");
    public static final ResourceLocation SEARCH_ICON = texture("textures/icon/search.png");
    public static final ResourceLocation PLACES_ICON = texture("textures/icon/poke_stop.png");
    public static final ResourceLocation MISSIGNO = texture("textures/icon/missigno.png");
    public static final ResourceLocation COMPASS = texture("textures/gui/compass.png");
    /**
     * Tab indices also select the entry in TAB_ICONS and TAB_TOOLTIPS and place each tab at x +
     * index * 29 above the panel.
     */
    public static final int TAB_SEARCH = 0;
    public static final int TAB_FILTER = 1;
    public static final int TAB_PLACES = 2;

    /**
     * Both arrays must keep the same length and order, because drawBackground loops over
     * TAB_ICONS.length and reads TAB_TOOLTIPS with the same index.
     */
    private static final ResourceLocation[] TAB_ICONS = {SEARCH_ICON, FILTER_ICON, PLACES_ICON};
    private static final String[] TAB_TOOLTIPS = {
        "pixelgo_radar.tab.search",
        "pixelgo_radar.tab.filter",
        "pixelgo_radar.tab.places"
    };

    /**
     * Color.getRGB includes an alpha of 255, so these colours draw as opaque text.
     */
    public static final int PANEL_TEXT = new Color(26, 26, 26).getRGB();
    public static final int PANEL_TEXT_EMBOSS = Color.WHITE.getRGB();
    public static final int WIDGET_TEXT_SHADOW = new Color(48, 12, 14).getRGB();

    /**
     * checkMouse is a left click waiting to be consumed by the next render. isMouseCheck records
     * whether the frame just drawn had a clickable target under the cursor, and render clears it
     * at the start of every frame.
     */
    public static boolean checkMouse;
    public static boolean isMouseCheck;

    /**
     * Dropdown state shared by all four dropdowns. isDropDown means some list is open and blocks
     * other widgets through checkFilter. canScrollDropDown allows wheel scrolling while the cursor
     * is over the open list. scrollingDropDown is true while the thumb is being dragged, and
     * scrollDropDown is the index of the first visible row.
     */
    public static boolean isDropDown = false;
    public static boolean canScrollDropDown = false;
    public static boolean scrollingDropDown = false;
    public static int scrollDropDown = 0;

    /**
     * Static, so the selected tab carries over between screen instances until onClose resets it to
     * the search tab.
     */
    public static int tab = TAB_SEARCH;

    /**
     * Expanded flags for the four dropdowns on the search tab. Each one is reset to collapsed
     * whenever no list is open.
     */
    public static AtomicBoolean show_gender = new AtomicBoolean(false);
    public static AtomicBoolean show_tera = new AtomicBoolean(false);
    public static AtomicBoolean show_palette = new AtomicBoolean(false);
    public static AtomicBoolean show_form = new AtomicBoolean(false);

    /**
     * Working copy of the filter checkboxes, loaded by init and copied back by drawSave.
     */
    public static AtomicBoolean show_compass = new AtomicBoolean();
    public static AtomicBoolean show_owned = new AtomicBoolean();
    public static AtomicBoolean show_shiny = new AtomicBoolean();
    public static AtomicBoolean show_legendary = new AtomicBoolean();
    public static AtomicBoolean show_boss = new AtomicBoolean();
    public static AtomicBoolean show_palettes = new AtomicBoolean();
    public static AtomicBoolean show_npc = new AtomicBoolean();
    public static AtomicBoolean show_raid = new AtomicBoolean();
    /**
     * Every Kind receives a flag in the static block below, so show_places.get(kind) does not
     * return null during rendering or saving.
     */
    public static final Map<PlaceTracker.Kind, AtomicBoolean> show_places = new EnumMap<>(PlaceTracker.Kind.class);

    static {
        for (PlaceTracker.Kind kind : PlaceTracker.Kind.values()) {
            show_places.put(kind, new AtomicBoolean());
        }
    }

    /**
     * Besides holding the typed name, a non-null value tells init that it is being run again on
     * the same instance.
     */
    private EditBox searchName;

    /**
     * Selected option ids for the dropdowns, starting at HandlerConfig.ANY. drawDropDown replaces
     * an id that is missing from the current option list.
     */
    public static AtomicReference<String> gender = new AtomicReference<>(HandlerConfig.ANY);
    public static AtomicReference<String> teraType = new AtomicReference<>(HandlerConfig.ANY);
    public static AtomicReference<String> palette = new AtomicReference<>(HandlerConfig.ANY);
    public static AtomicReference<String> form = new AtomicReference<>(HandlerConfig.ANY);

    public FilterScreen() {
        super(Component.translatable("pixelgo_radar.filter"));
    }

    /**
     * Resolves a path inside the mod's own resource namespace.
     */
    private static ResourceLocation texture(String path) {
        return ResourceLocation.fromNamespaceAndPath(PixelGoRadar.MOD_ID, path);
    }

    /**
     * The screen keeps its state in static fields that outlive the instance. Each open therefore
     * resets the interaction state and reloads the working copy from the config, so whatever
     * Cancel left behind is discarded. init also runs again when the window is resized; that run
     * keeps the working copy and the typed name, so unsaved edits survive it.
     */
    @Override
    protected void init() {
        HandlerConfig config = PixelGoRadarClient.CONFIG;
        // Top-left corner of the 132x166 panel, centred in the window.
        int x = (this.width - 132) / 2;
        int y = (this.height - 166) / 2;
        super.init();

        checkMouse = false;
        isMouseCheck = false;

        isDropDown = false;
        canScrollDropDown = false;
        scrollingDropDown = false;
        scrollDropDown = 0;

        boolean resized = searchName != null;
        String name = resized ? searchName.getValue() : config.name.get();
        // The box is recreated on every init because the panel position depends on the window
        // size. Its left edge is xOff - 47, in line with the dropdowns.
        searchName = new EditBox(font, x + 66 - 47, y + 16, 93, 12, Component.translatable("pixelgo_radar.search.name"));
        searchName.setMaxLength(50);
        searchName.setTextColor(0xFFFFFF);
        searchName.setValue(name);

        // Every dropdown starts collapsed. Selected values are loaded from the config below, on the
        // first init only.
        show_gender.set(false);
        show_tera.set(false);
        show_palette.set(false);
        show_form.set(false);

        // On a resize the checkboxes and selections are left as edited instead of being reloaded
        // from the config.
        if (resized) return;
        show_compass.set(config.show_compass.get());
        show_owned.set(config.show_owned.get());
        show_shiny.set(config.show_shiny.get());
        show_legendary.set(config.show_legendary.get());
        show_boss.set(config.show_boss.get());
        show_palettes.set(config.show_palettes.get());
        show_npc.set(config.show_npc.get());
        show_raid.set(config.show_raid.get());
        // Kind.option maps each place kind to its own config entry, so this loop mirrors the one
        // in drawSave.
        for (PlaceTracker.Kind kind : PlaceTracker.Kind.values()) {
            show_places.get(kind).set(kind.option(config).get());
        }

        gender.set(config.gender.get());
        teraType.set(config.tera_type.get());
        palette.set(config.palette.get());
        form.set(config.form.get());
    }

    @Override
    public void render(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        // Cleared first so that only widgets drawn in this frame can allow the next click to arm
        // checkMouse.
        isMouseCheck = false;
        int x = (this.width - 132) / 2;
        int y = (this.height - 166) / 2;
        int xOff = x + 66;

        this.renderBackground(graphics, mouseX, mouseY, delta);
        drawBackground(graphics, x, y, mouseX, mouseY);

        // Save sits right of centre and Cancel left of centre, both near the bottom of the panel.
        // Drawing them before the tab content lets an expanded dropdown list paint over them.
        drawSave(graphics, xOff - 28 + 30, y + 175 - 28, mouseX, mouseY);
        drawCancel(graphics, xOff - 28 - 30, y + 175 - 28, mouseX, mouseY);
        // Sprite preview centred at x + 164, inside the 64x64 side box drawn by drawBackground.
        drawPokemon(graphics, x + 164, y + 32, mouseX, mouseY);

        switch (tab) {
            case TAB_SEARCH -> {
                // Dropdowns are drawn from bottom to top, so the list of a higher dropdown paints
                // over the lower headers. The palette options depend on the typed name, form and
                // gender, and the form options depend on the name, so edits narrow the lists on
                // the next frame.
                drawDropDown(graphics, palette, "pixelgo_radar.search.palette", PokeUtil.paletteList(searchName.getValue(), form.get(), gender.get()), show_palette, xOff - 47, y + 125, mouseX, mouseY);
                drawDropDown(graphics, form, "pixelgo_radar.search.form", PokeUtil.formList(searchName.getValue()), show_form, xOff - 47, y + 97, mouseX, mouseY);
                drawDropDown(graphics, gender, "pixelgo_radar.search.gender", PokeUtil.genderList(), show_gender, xOff - 47, y + 69, mouseX, mouseY);
                drawDropDown(graphics, teraType, "pixelgo_radar.search.tera", PokeUtil.teraTypeList(), show_tera, xOff - 47, y + 41, mouseX, mouseY);
                drawSearch(graphics, mouseX, mouseY, delta);
            }
            case TAB_FILTER -> {
                drawCheck(graphics, "pixelgo_radar.filter.compass", show_compass, x + 8, y + 12, mouseX, mouseY);
                drawCheck(graphics, "pixelgo_radar.filter.owned", show_owned, x + 8, y + 24, mouseX, mouseY);
                drawCheck(graphics, "pixelgo_radar.filter.shiny", show_shiny, x + 8, y + 36, mouseX, mouseY);
                drawCheck(graphics, "pixelgo_radar.filter.legendary", show_legendary, x + 8, y + 48, mouseX, mouseY);
                drawCheck(graphics, "pixelgo_radar.filter.bosses", show_boss, x + 8, y + 60, mouseX, mouseY);
                drawCheck(graphics, "pixelgo_radar.filter.palettes", show_palettes, x + 8, y + 72, mouseX, mouseY);
                drawCheck(graphics, "pixelgo_radar.filter.npc", show_npc, x + 8, y + 84, mouseX, mouseY);
                drawCheck(graphics, "pixelgo_radar.filter.raid", show_raid, x + 8, y + 96, mouseX, mouseY);
            }
            case TAB_PLACES -> {
                int row = y + 12;
                for (PlaceTracker.Kind kind : PlaceTracker.Kind.values()) {
                    // Adds a 4 px gap before the CHEST_POKE row to separate it from the kinds
                    // listed before it. Rows are otherwise 12 px apart.
                    if (kind == PlaceTracker.Kind.CHEST_POKE) row += 4;
                    drawCheck(graphics, kind.translationKey(), show_places.get(kind), x + 8, row, mouseX, mouseY);
                    row += 12;
                }
            }
            default -> {
            }
        }
    }

    public void drawPokemon(GuiGraphics graphics, int x, int y, int mouseX, int mouseY) {
        // A null result means the current name, form, gender and palette match nothing, so the
        // placeholder sprite is shown with no sound.
        PaletteProperties paletteProperties = PokeUtil.resolvePalette(searchName.getValue(), form.get(), gender.get(), palette.get());
        ResourceLocation texture = MISSIGNO;
        boolean hasSound = false;
        if (paletteProperties != null) {
            texture = paletteProperties.getSprite();
            hasSound = paletteProperties.getSound() != null;
            // 46x46 hover box around the sprite centre. Clicking it plays the palette's sound, if
            // it has one, and removes focus from the search box.
            if (x - 23 <= mouseX && x + 23 >= mouseX && y - 23 <= mouseY && y + 23 >= mouseY && checkFilter()) {
                isMouseCheck = true;
                if (checkMouse) {
                    searchName.setFocused(false);
                    if (paletteProperties.getSound() != null)
                        minecraft.getSoundManager().play(SimpleSoundInstance.forUI(paletteProperties.getSound(), 1.0f));
                    checkMouse = false;
                }
            }
        }
        graphics.pose().pushPose();
        graphics.blit(texture, x - 16, y - 16, 0, 0, 32, 32, 32, 32);
        // Small indicator under the sprite: u 56 when a sound exists, u 65 otherwise.
        graphics.blit(FILTER, x - 21, y + 12, hasSound ? 56 : 65, 240, 9, 9, 256, 256);
        graphics.pose().popPose();
    }

    public void drawDropDown(GuiGraphics graphics, AtomicReference<String> selected, String key, List<PokeUtil.Option> list, AtomicBoolean expanded, int x, int y, int mouseX, int mouseY) {
        graphics.pose().pushPose();

        // No more than four rows are shown. size is the number of rows drawn, for example 4 for a
        // list of 10 and 2 for a list of 2.
        int maxSize = 4;
        int size = Math.min(list.size(), maxSize);
        graphics.drawString(font, Component.translatable(key), x, y - 10, PANEL_TEXT, false);

        RenderSystem.enableBlend();
        graphics.blit(FILTER, x, y, 0, 175, 81, 15, 256, 256);

        // Arrow sprite: u 82 when the list can be opened and is collapsed, u 95 when it is
        // expanded or there is only one option.
        if (list.size() > 1 && !expanded.get()) {
            graphics.blit(FILTER, x + 81, y, 82, 175, 13, 15, 256, 256);
        } else {
            graphics.blit(FILTER, x + 81, y, 95, 175, 13, 15, 256, 256);
        }

        // The 94x15 header toggles the list, but only when no list is open and there is more than
        // one option. Opening it sets isDropDown, which disables the other widgets.
        if (x <= mouseX && x + 94 >= mouseX && y <= mouseY && y + 15 >= mouseY && checkFilter() && list.size() > 1) {
            graphics.blit(FILTER, x + 81, y, 108, 175, 13, 15, 256, 256);
            isMouseCheck = true;
            if (checkMouse) {
                searchName.setFocused(false);
                expanded.set(!expanded.get());
                isDropDown = expanded.get();
                playSound();
                checkMouse = false;
            }
        } else if (x + 1 <= mouseX && x + 94 >= mouseX && y + 15 <= mouseY && y + 15 + 12 * size >= mouseY) {
            if (isDropDown) {
                canScrollDropDown = true;
            }
        } else if (expanded.get()) {
            canScrollDropDown = false;
            isMouseCheck = true;
            if (checkMouse) {
                playSound();
                isDropDown = false;
                checkMouse = false;
            }
        }

        // labelOf falls back to the ANY label when the stored id is not among the options.
        drawWithShadow(graphics, labelOf(list, selected.get()), x + 5, y + 3, Color.WHITE.getRGB());

        if (expanded.get() && isDropDown && list.size() > 1) {
            // Clamps the scroll index to 0 through list size minus 4. The upper bound is applied
            // first, so a list of 4 or fewer, whose bound is zero or negative, is pushed back to
            // 0.
            if (scrollDropDown > list.size() - maxSize) {
                scrollDropDown = list.size() - maxSize;
            }
            if (scrollDropDown < 0) {
                scrollDropDown = 0;
            }
            // The expression reduces to 12 * size - 12 pixels of thumb travel. The thumb is drawn
            // only for lists longer than four, where size is 4: (4/48) * 35 * 12 + 1 = 36 px for a
            // 13 px thumb in a 48 px track.
            float thumbTravel = (float) size / (12 * size) * (12 * size - 13) * 12 + 1;
            // The thumb position is proportional to the scroll index. A list of 10 has 6 steps
            // over 36 px, so scroll index 3 puts the thumb 18 px down.
            float thumbOffset = (thumbTravel / (list.size() - maxSize) * scrollDropDown);
            if (thumbOffset > thumbTravel) {
                thumbOffset = 24;
            }
            if (thumbOffset < 0) {
                thumbOffset = 0;
            }
            // Top of the thumb. It is replaced by the cursor position while dragging.
            float scrollY = y + 15 + (int) thumbOffset;

            // Draws the visible window of rows. rowY = y + 15 + 12 * (i - scrollDropDown), so the
            // first visible row always sits directly under the header.
            for (int i = scrollDropDown; i < scrollDropDown + size; i++) {
                int rowY = y + 15 + 12 * i - scrollDropDown * 12;

                // Rows are 94 px wide when a scrollbar column is needed and 82 px otherwise.
                graphics.blit(FILTER, x, rowY, 0, 190, list.size() > maxSize ? 94 : 82, 12, 256, 256);

                // Clicking a row stores that option's id and closes the list. The block near the
                // end then collapses it and resets the scroll.
                if (x + 1 <= mouseX && x + 80 >= mouseX && rowY <= mouseY && rowY + 11 >= mouseY) {
                    RenderSystem.enableBlend();
                    graphics.blit(FILTER, x + 1, rowY, 1, 204, 80, 12, 256, 256);
                    isMouseCheck = true;
                    if (checkMouse) {
                        searchName.setFocused(false);
                        playSound();
                        selected.set(list.get(i).id());
                        isDropDown = false;
                        checkMouse = false;
                    }
                }
                drawWithShadow(graphics, list.get(i).label(), x + 5, rowY + 2, Color.WHITE.getRGB());
            }
            // 2 px bottom border under the last visible row.
            graphics.blit(FILTER, x, y + 15 + 12 * size, 0, 202, list.size() > maxSize ? 94 : 82, 2, 256, 256);

            if (list.size() > maxSize) {
                // Pressing in the 12 px scrollbar column starts a drag that lasts until
                // mouseReleased clears scrollingDropDown. Meanwhile mouseClicked reports left
                // clicks as handled.
                if (x + 82 <= mouseX && x + 94 >= mouseX && y + 15 <= mouseY && y + 15 + 12 * size >= mouseY) {
                    isMouseCheck = true;
                    if (checkMouse) {
                        searchName.setFocused(false);
                        playSound();
                        scrollingDropDown = true;
                        checkMouse = false;
                    }
                }
                if (scrollingDropDown) {
                    // The thumb follows the cursor, offset by 8 px and clamped to the track, and
                    // is then mapped back to an index. With a list of 10 and 36 px travel, a thumb
                    // 18 px down gives round(6 / 36 * 18) = 3.
                    scrollY = mouseY - 8;
                    if (scrollY < y + 15) {
                        scrollY = y + 15;
                    }
                    if (scrollY > y + 15 + thumbTravel) {
                        scrollY = y + 15 + thumbTravel;
                    }
                    scrollDropDown = Math.round(((list.size() - maxSize) / thumbTravel) * (scrollY - (y + 15)));
                }
                graphics.blit(FILTER, x + 82, (int) scrollY, 94, 190, 11, 13, 256, 256);
            }
        }
        // Whenever no list is open, this dropdown is collapsed and the shared scroll state is
        // reset. This also finishes a close started by a row selection or an outside click.
        if (!isDropDown) {
            expanded.set(false);
            scrollDropDown = 0;
            canScrollDropDown = false;
        }

        // Keeps the selection valid when the options change, for example after the typed name
        // alters the form list, by falling back to the first option. The list must contain at
        // least one option for this.
        if (!contains(list, selected.get())) {
            selected.set(list.get(0).id());
        }

        graphics.pose().popPose();
    }

    public void drawBackground(GuiGraphics graphics, int x, int y, int mouseX, int mouseY) {
        graphics.pose().pushPose();

        // Inactive tabs are drawn before the panel so that it overlaps their lower edge. The
        // active tab is drawn afterwards, from the v 32 row, so it merges with the panel. The
        // first tab uses u 0 and the others u 28.
        for (int i = 0; i < TAB_ICONS.length; i++) {
            if (i != tab) {
                graphics.blit(TABS, x + i * 29, y - 28, i == 0 ? 0 : 28, 0, 28, 32);
            }
        }

        // Main 132x175 panel, plus the 64x64 box at its right edge that frames the sprite preview.
        // These blits use the default 256x256 texture size.
        graphics.blit(FILTER, x, y, 0, 0, 132, 175);
        graphics.blit(FILTER, x + 133, y, 132, 0, 64, 64);

        graphics.blit(TABS, x + tab * 29, y - 28, tab == 0 ? 0 : 28, 32, 28, 32);

        for (int i = 0; i < TAB_ICONS.length; i++) {
            // The active tab's icon sits 2 px higher than the others.
            graphics.blit(TAB_ICONS[i], x + 6 + i * 29, y - 21 + (i == tab ? 0 : 2), 0, 0, 16, 16, 16, 16);
        }

        graphics.pose().popPose();

        // Each tab's hit box spans 28x29 px. A tooltip is shown for any hovered tab, but only an
        // inactive tab switches when clicked, and only while no list is open.
        for (int i = 0; i < TAB_ICONS.length; i++) {
            int tabX = x + i * 29;
            if (tabX <= mouseX && tabX + 27 >= mouseX && y - 28 <= mouseY && y >= mouseY && checkFilter()) {
                drawToolTip(graphics, TAB_TOOLTIPS[i], mouseX, mouseY);
                if (i != tab) {
                    isMouseCheck = true;
                    if (checkMouse) {
                        searchName.setFocused(false);
                        playSound();
                        tab = i;
                        checkMouse = false;
                    }
                }
            }
        }
    }

    public void drawToolTip(GuiGraphics graphics, String key, int mouseX, int mouseY) {
        Component text = Component.translatable(key);
        int textWidth = font.width(text);

        // Tooltip background built from three COMPASS slices placed 16 px above the cursor: a 2 px
        // left cap, a body textWidth + 4 wide, and a 2 px right cap placed directly after the
        // body.
        graphics.blit(COMPASS, mouseX + 6, mouseY - 16, 0, 32, 2, 16);
        graphics.blit(COMPASS, mouseX + 8, mouseY - 16, 0, 16, textWidth + 4, 16);
        graphics.blit(COMPASS, mouseX + 12 + textWidth, mouseY - 16, 2, 32, 2, 16);

        drawWithShadow(graphics, text, mouseX + 10, mouseY - 12, Color.WHITE.getRGB());
    }

    public void drawSave(GuiGraphics graphics, int x, int y, int mouseX, int mouseY) {
        Component saveText = Component.translatable("pixelgo_radar.save");

        graphics.pose().pushPose();

        // Button sprite at v 216, with the hovered version at v 236. The same sprites are used by
        // drawCancel.
        graphics.blit(FILTER, x, y, 0, 216, 56, 20, 256, 256);
        if (x <= mouseX && x + 56 >= mouseX && y <= mouseY && y + 20 >= mouseY && checkFilter()) {
            graphics.blit(FILTER, x, y, 0, 236, 56, 20, 256, 256);
            isMouseCheck = true;
            // Copies every working value and the typed name back into the config, then saves the
            // spec. The save must come after all the sets for them to be persisted. onClose then
            // resets the tab and the pending click.
            if (checkMouse) {
                searchName.setFocused(false);
                HandlerConfig config = PixelGoRadarClient.CONFIG;
                config.show_compass.set(show_compass.get());
                config.show_owned.set(show_owned.get());
                config.show_shiny.set(show_shiny.get());
                config.show_boss.set(show_boss.get());
                config.show_legendary.set(show_legendary.get());
                config.show_palettes.set(show_palettes.get());
                config.show_npc.set(show_npc.get());
                config.show_raid.set(show_raid.get());
                for (PlaceTracker.Kind kind : PlaceTracker.Kind.values()) {
                    kind.option(config).set(show_places.get(kind).get());
                }
                config.name.set(searchName.getValue());
                config.gender.set(gender.get());
                config.tera_type.set(teraType.get());
                config.palette.set(palette.get());
                config.form.set(form.get());
                PixelGoRadarClient.CONFIG_SPEC.save();
                playSound();
                onClose();
            }
        }
        // Centres the label on the 56 px button: x + 28 minus half the text width.
        drawWithShadow(graphics, saveText, x + 28 - font.width(saveText) / 2, y + 6, Color.WHITE.getRGB());

        graphics.pose().popPose();
    }

    public void drawCancel(GuiGraphics graphics, int x, int y, int mouseX, int mouseY) {
        Component cancelText = Component.translatable("pixelgo_radar.cancel");

        graphics.pose().pushPose();

        graphics.blit(FILTER, x, y, 0, 216, 56, 20, 256, 256);
        if (x <= mouseX && x + 56 >= mouseX && y <= mouseY && y + 20 >= mouseY && checkFilter()) {
            graphics.blit(FILTER, x, y, 0, 236, 56, 20, 256, 256);
            isMouseCheck = true;
            // Closes without writing anything to the config. onClose clears checkMouse here, which
            // the handler itself does not.
            if (checkMouse) {
                searchName.setFocused(false);
                playSound();
                onClose();
            }
        }
        drawWithShadow(graphics, cancelText, x + 28 - font.width(cancelText) / 2, y + 6, Color.WHITE.getRGB());

        graphics.pose().popPose();
    }

    public void drawSearch(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        // Label drawn 10 px above the box, in the same style as the dropdown labels.
        graphics.drawString(font, Component.translatable("pixelgo_radar.search.name"), searchName.getX(), searchName.getY() - 10, PANEL_TEXT, false);
        searchName.setVisible(true);
        searchName.render(graphics, mouseX, mouseY, delta);
        // A click inside an unfocused box focuses it. When the box is focused, a click outside it
        // unfocuses it without any checkFilter test. Because this runs after the dropdowns, a
        // click they already consumed does not reach it.
        if (searchName.getX() <= mouseX && searchName.getX() + searchName.getWidth() >= mouseX && searchName.getY() <= mouseY && searchName.getY() + searchName.getHeight() >= mouseY && checkFilter()) {
            if (!searchName.isFocused()) {
                isMouseCheck = true;
                if (checkMouse) {
                    playSound();
                    searchName.setFocused(true);
                    checkMouse = false;
                }
            }
        } else {
            if (searchName.isFocused()) {
                isMouseCheck = true;
                if (checkMouse) {
                    playSound();
                    searchName.setFocused(false);
                    checkMouse = false;
                }
            }
        }
    }

    public void drawCheck(GuiGraphics graphics, String key, AtomicBoolean check, int x, int y, int mouseX, int mouseY) {
        Component text = Component.translatable(key);

        graphics.pose().pushPose();

        RenderSystem.enableBlend();
        // Checkbox sprite at v 224 when unchecked and v 232 when checked, with the hover overlay
        // at v 216. The hit box covers the box and its label.
        graphics.blit(FILTER, x, y, 56, 224 + (check.get() ? 8 : 0), 8, 8, 256, 256);
        if (x <= mouseX && x + 10 + font.width(text) >= mouseX && y <= mouseY && y + 8 >= mouseY && checkFilter()) {
            graphics.blit(FILTER, x, y, 56, 216, 8, 8, 256, 256);
            isMouseCheck = true;
            if (checkMouse) {
                searchName.setFocused(false);
                playSound();
                check.set(!check.get());
                checkMouse = false;
            }
        }
        drawPanelLabel(graphics, text, x + 10, y);

        graphics.pose().popPose();
    }

    /**
     * Plays the standard button click as a UI sound, not at a position in the world.
     */
    public void playSound() {
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
    }

    /**
     * False while any dropdown list is open, which makes widgets that test it ignore hover and
     * clicks.
     */
    public boolean checkFilter() {
        return !isDropDown;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (isDropDown && canScrollDropDown) {
            // A positive wheel delta moves towards earlier rows, so one notch up from index 2
            // gives 1. The result is truncated to an int and clamped on the next render by
            // drawDropDown.
            scrollDropDown = (int) (scrollDropDown - scrollY);
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Left clicks are not handled here directly. They arm checkMouse only if the last frame
        // found a target under the cursor, and the next render acts on them. During a thumb drag
        // the click is reported as handled.
        if (button == 0) {
            if (isMouseCheck) {
                checkMouse = true;
            }
            if (scrollingDropDown) {
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Any button release ends a thumb drag.
        if (scrollingDropDown) {
            scrollingDropDown = false;
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean charTyped(char chr, int modifiers) {
        // Every typed character is forwarded to the search box, whichever tab is active.
        return searchName.charTyped(chr, modifiers);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        searchName.keyPressed(keyCode, scanCode, modifiers);
        // Keys are forwarded to the search box. Every key except Escape is reported as handled,
        // while Escape reaches Screen.keyPressed, which closes the screen without saving, like
        // Cancel.
        return keyCode != GLFW.GLFW_KEY_ESCAPE || super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running in singleplayer while this screen is open.
        return false;
    }

    @Override
    public void onClose() {
        // Resets the static tab so the next open starts on the search tab, and drops any pending
        // click so it is not replayed on the next open.
        checkMouse = false;
        tab = TAB_SEARCH;
        super.onClose();
    }

    public void drawWithShadow(GuiGraphics graphics, Component string, int x, int y, int color) {
        // Dark red shadow offset 1 px down and right, with the text drawn over it.
        graphics.drawString(font, string, x + 1, y + 1, WIDGET_TEXT_SHADOW, false);
        graphics.drawString(font, string, x, y, color, false);
    }

    public void drawPanelLabel(GuiGraphics graphics, Component string, int x, int y) {
        // White emboss offset 1 px down and right under dark panel text, used for the checkbox
        // labels.
        graphics.drawString(font, string, x + 1, y + 1, PANEL_TEXT_EMBOSS, false);
        graphics.drawString(font, string, x, y, PANEL_TEXT, false);
    }

    private static boolean contains(List<PokeUtil.Option> list, String id) {
        // Linear search by id, used to check whether a stored selection is still among the
        // options.
        return list.stream().anyMatch(option -> option.id().equals(id));
    }

    private static Component labelOf(List<PokeUtil.Option> list, String id) {
        // Label of the first option with a matching id, or the ANY label when none matches.
        return list.stream()
            .filter(option -> option.id().equals(id))
            .findFirst()
            .map(PokeUtil.Option::label)
            .orElse(PokeUtil.ANY.label());
    }
}
