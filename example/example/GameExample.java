// The game's part, played by a short program: it loads the mod as NeoForge does, builds a small
// client world with Pixelmon in it, and drives the HUD and the F4 screen as a player would,
// printing what is drawn. The tests load the mod and build their worlds through it too.
package example;

import com.elletia.pixelgoradar.PixelGoRadar;
import com.elletia.pixelgoradar.PixelGoRadarClient;
import com.pixelmonmod.pixelmon.api.model.type.PlayerRenderingHandler;
import com.pixelmonmod.pixelmon.api.pokemon.Element;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.api.pokemon.species.gender.Gender;
import com.pixelmonmod.pixelmon.api.pokemon.species.gender.GenderProperties;
import com.pixelmonmod.pixelmon.api.pokemon.species.palette.PaletteProperties;
import com.pixelmonmod.pixelmon.api.registries.PixelmonSpecies;
import com.pixelmonmod.pixelmon.blocks.tileentity.PokeChestTileEntity;
import com.pixelmonmod.pixelmon.blocks.tileentity.PokeStopTileEntity;
import com.pixelmonmod.pixelmon.blocks.tileentity.ZygardeCellTileEntity;
import com.pixelmonmod.pixelmon.entities.DenEntity;
import com.pixelmonmod.pixelmon.entities.npcs.NPC;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.lwjgl.glfw.GLFW;

/**
 * Holds the window size, the screen click points and the two species that both main and the tests
 * share. Every method works on the single Minecraft.getInstance() client, so a world or screen set
 * by one call is what the next call sees.
 */
public final class GameExample {
    private GameExample() {}

    /** The gui-scaled size of a 1280 by 720 window at gui scale 3. */
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;

    /**
     * The file that the mod's client config is saved to inside the folder handed to load; main
     * deletes it before loading and reads it back after Save, and the tests read it through
     * configDir.
     */
    public static final String CONFIG_FILE = PixelGoRadar.MOD_ID + "-client.toml";

    /** Where FilterScreen lays its panel out for this window, by its own centring formula. */
    public static final int PANEL_X = (WIDTH - 132) / 2;
    /**
     * With the 427 by 240 window this gives PANEL_X = (427 - 132) / 2 = 147, integer division
     * dropping the half, and PANEL_Y = (240 - 166) / 2 = 37; if FilterScreen's panel size or
     * centring changes, every point below moves with these.
     */
    public static final int PANEL_Y = (HEIGHT - 166) / 2;

    /** Points inside the screen's widgets, from the offsets that FilterScreen draws them at. */
    public static final int[] NAME_BOX = {PANEL_X + 30, PANEL_Y + 20};
    /**
     * For example, NAME_BOX lands at 177,57 and FORM_DROPDOWN at 187,137; the two tab points sit
     * 14 pixels above the panel's top edge.
     */
    public static final int[] FORM_DROPDOWN = {PANEL_X + 40, PANEL_Y + 100};
    public static final int[] PREVIEW = {PANEL_X + 164, PANEL_Y + 32};
    public static final int[] FILTER_TAB = {PANEL_X + 29 + 10, PANEL_Y - 14};
    public static final int[] PLACES_TAB = {PANEL_X + 58 + 10, PANEL_Y - 14};
    public static final int[] NPC_TOGGLE = {PANEL_X + 12, PANEL_Y + 84 + 4};
    public static final int[] ZYGARDE_CELL_TOGGLE = {PANEL_X + 12, PANEL_Y + 100 + 4};
    public static final int[] SAVE = {PANEL_X + 68 + 20, PANEL_Y + 147 + 10};
    public static final int[] CANCEL = {PANEL_X + 8 + 20, PANEL_Y + 147 + 10};

    /**
     * Palettes are in index order none, shiny, plus snowy for the alolan male, so pokemon(VULPIX,
     * "kanto", Gender.MALE, 1, ...) yields a kanto shiny. Only the alolan male's "none" palette
     * carries a sound, which the preview click in main and in FilterScreenTest plays.
     */
    public static final Species VULPIX = new Species("Vulpix", false,
            new Stats("kanto",
                    new GenderProperties(Gender.MALE, palette("vulpix_kanto_none", null), palette("vulpix_kanto_shiny", null)),
                    new GenderProperties(Gender.FEMALE, palette("vulpix_kanto_none", null), palette("vulpix_kanto_shiny", null))),
            new Stats("alolan",
                    new GenderProperties(Gender.MALE,
                            palette("vulpix_alolan_none", SoundEvent.createVariableRangeEvent(
                                    ResourceLocation.fromNamespaceAndPath("pixelmon", "pixelmon.vulpix_alolan"))),
                            palette("vulpix_alolan_shiny", null), palette("vulpix_alolan_snowy", null)),
                    new GenderProperties(Gender.FEMALE, palette("vulpix_alolan_none", null), palette("vulpix_alolan_shiny", null))));
    /**
     * A single genderless form with one palette, used as the raid den's Pokemon.
     */
    public static final Species MEWTWO = new Species("Mewtwo", true,
            new Stats("base", new GenderProperties(Gender.NONE, palette("mewtwo_base_none", null))));

    /** A block of the game's own, which the radar must pass over. */
    private static final Block CHEST = new Block();

    /** What the loader leaves once the mod is constructed and its registration events have been posted. */
    public record Loaded(IEventBus gameBus, ModContainer container, List<KeyMapping> keyMappings,
            Map<ResourceLocation, LayeredDraw.Layer> layers) {}

    /**
     * Runs five stages in order on one client: loading, the world, a HUD frame, the filter screen,
     * then the HUD again. Each stage depends on what the one before left behind, such as the
     * registered layers, the spawned entities and the saved config.
     */
    public static void main(String[] args) throws IOException {
        heading("1. The loader starts the mod");
        final Path configDir = Path.of("run", "config");
        // Each run starts from a fresh game folder, so the config begins at its defaults.
        Files.deleteIfExists(configDir.resolve(CONFIG_FILE));
        final Loaded loaded = load(configDir);
        // Key codes are GLFW constants, so the F4 binding is flagged by comparing with
        // GLFW_KEY_F4; names and categories are translation keys shown through tr.
        for (KeyMapping mapping : loaded.keyMappings()) {
            System.out.printf("key mapping: %s, key %d%s, category %s%n", tr(mapping.getName()), mapping.getKeyCode(),
                    mapping.getKeyCode() == GLFW.GLFW_KEY_F4 ? " (F4)" : "", tr(mapping.getCategory()));
        }
        loaded.layers().keySet().forEach(id -> System.out.println("HUD layer: " + id));
        System.out.println("config file: " + configDir.resolve(CONFIG_FILE));

        heading("2. A client world");
        // Game time 6000 and yaw 180, which the printout describes as facing north, set where the
        // compass and the markers land in the frames printed below.
        final ClientLevel level = newWorld(6000, 180.0F);
        System.out.println("player at 0,64,0 facing north (yaw 180)");
        place(level, "common_pokestop", PokeStopTileEntity::new, 0, 64, -30);
        place(level, "poke_chest", PokeChestTileEntity::new, 20, 90, -20);
        place(level, "zygarde_cell", ZygardeCellTileEntity::new, -25, 60, -45);
        System.out.println("common Pokéstop at 0,64,-30; Poké chest at 20,90,-20; Zygarde cell at -25,60,-45");
        // Registered under the minecraft namespace, so the plain chest's block entity sits on a
        // block that is not Pixelmon's.
        BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("minecraft", "chest"), CHEST);
        level.setBlockEntity(new BlockEntity(new BlockPos(3, 64, -3), new BlockState(CHEST)));
        System.out.println("a plain chest at 3,64,-3, which the radar ignores");
        // Palette index 1 is the shiny palette in VULPIX's arrays and 0 the plain one; the last
        // boolean marks the second Vulpix as owned.
        spawn(level, pokemon(VULPIX, "kanto", Gender.MALE, 1, Element.FIRE, false), -30, 64, -30);
        spawn(level, pokemon(VULPIX, "kanto", Gender.FEMALE, 1, null, true), 15, 64, -10);
        spawn(level, pokemon(VULPIX, "alolan", Gender.MALE, 0, Element.ICE, false), 8, 64, -60);
        System.out.println("Vulpix: a shiny wild one at -30,64,-30, an owned shiny one at 15,64,-10, a plain alolan one at 8,64,-60");
        // The NPC and the den are entities, unlike the Pokéstop, the chest and the cell, which are
        // block entities.
        spawn(level, new NPC(new PlayerRenderingHandler(
                ResourceLocation.fromNamespaceAndPath("pixelmon", "textures/npc/trainer.png"))), -10, 64, -20);
        spawn(level, new DenEntity(pokemon(MEWTWO, "base", Gender.NONE, 0, null, false)), 35, 64, -50);
        System.out.println("an NPC at -10,64,-20 and a raid den showing Mewtwo at 35,64,-50");

        heading("3. One HUD frame");
        // This first frame comes before any search is saved, with the config at its defaults.
        renderHud(loaded).forEach(System.out::println);

        heading("4. F4 opens the filter screen");
        // The screen opens only through the key click and the game bus listener, as in play;
        // nothing here sets it directly.
        pressKey(loaded, GLFW.GLFW_KEY_F4);
        final Screen screen = Minecraft.getInstance().screen;
        System.out.println("screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
        // This first screen frame is the baseline that act compares each later frame against.
        List<String> frame = render(screen, 0, 0);
        frame.forEach(System.out::println);
        frame = act("click the name box", frame, click(NAME_BOX));
        "vulpix".chars().forEach(chr -> screen.charTyped((char) chr, 0));
        frame = act("type \"vulpix\"", frame, render(screen, NAME_BOX[0], NAME_BOX[1]));
        frame = act("open the form dropdown", frame, click(FORM_DROPDOWN));
        // Row 2 is the alolan form, because the form list starts with ANY and then kanto.
        frame = act("pick the alolan form", frame, click(dropdownRow(FORM_DROPDOWN, 2)));
        frame = act("click the preview", frame, click(PREVIEW));
        // The preview's sound is the last one the sound manager recorded.
        final List<SoundInstance> played = Minecraft.getInstance().getSoundManager().played();
        System.out.println("sound played: " + played.get(played.size() - 1).getLocation());
        frame = act("switch to the Filter tab", frame, click(FILTER_TAB));
        frame = act("turn NPC markers off", frame, click(NPC_TOGGLE));
        frame = act("switch to the Places tab", frame, click(PLACES_TAB));
        frame = act("turn Zygarde cells off", frame, click(ZYGARDE_CELL_TOGGLE));
        // Save closes the screen, so the next line prints null, and writes the file that is
        // printed after it.
        act("click Save", frame, click(SAVE));
        System.out.println("open screen now: " + Minecraft.getInstance().screen);
        System.out.println("saved " + configDir.resolve(CONFIG_FILE) + ":");
        System.out.print(Files.readString(configDir.resolve(CONFIG_FILE)));

        heading("5. The HUD with the search and the new filter");
        renderHud(loaded).forEach(System.out::println);
        System.out.println("the mods list opens the config screen:");
        // The config screen comes from the factory registered as the container's extension, and
        // orElseThrow fails the run if none was registered; createScreen gets no parent screen.
        final IConfigScreenFactory factory = loaded.container().getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        Minecraft.getInstance().setScreen(factory.createScreen(loaded.container(), null));
        render(Minecraft.getInstance().screen, 0, 0).forEach(System.out::println);
    }

    /** Constructs the mod as the loader does, registers its subscriber, and posts the client registration events. */
    public static Loaded load(Path configDir) {
        // Only events that implement IModBusEvent may be posted on the mod bus; all others, such
        // as the key input event, go on the game bus.
        final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        final IEventBus gameBus = BusBuilder.builder().build();
        final ModContainer container = new ModContainer(PixelGoRadar.MOD_ID, configDir);
        // Both entry points are constructed before any listener is added or any event is posted.
        new PixelGoRadar();
        new PixelGoRadarClient(container);
        // getMethods sees only public methods. Each annotated method must be static, since it is
        // invoked with no receiver, and must take its event as its first parameter.
        for (Method method : PixelGoRadarClient.ClientEvents.class.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class)) {
                listen(method, method.getParameterTypes()[0].asSubclass(Event.class), modBus, gameBus);
            }
        }
        final Minecraft client = Minecraft.getInstance();
        // The scaled size must be set before any screen opens, because FilterScreen centres its
        // panel on it and the click points above assume 427 by 240.
        client.getWindow().setGuiScaledSize(WIDTH, HEIGHT);
        // Clears any screen left on the shared client by an earlier load, so the first F4 press
        // opens a new one.
        client.screen = null;
        // Both species are registered here, so PokeUtil's lookups by name find Vulpix and Mewtwo
        // from now on.
        PixelmonSpecies.register(VULPIX);
        PixelmonSpecies.register(MEWTWO);
        // post returns the event it was given, so the mappings and layers that the mod added
        // during each post are read straight off it.
        return new Loaded(gameBus, container, modBus.post(new RegisterKeyMappingsEvent()).getMappings(),
                modBus.post(new RegisterGuiLayersEvent()).getLayers());
    }

    /** As the loader does for an @EventBusSubscriber class: each listener goes on the bus of its event. */
    private static <T extends Event> void listen(Method method, Class<T> type, IEventBus modBus, IEventBus gameBus) {
        // The bus is chosen by the event's class alone: an IModBusEvent goes on the mod bus,
        // everything else on the game bus.
        final IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? modBus : gameBus;
        bus.addListener(type, event -> {
            try {
                method.invoke(null, event);
            } catch (IllegalAccessException | InvocationTargetException e) {
                // Reflection failures, including an exception thrown by the listener itself, are
                // rethrown unchecked, so they surface at the post instead of being lost.
                throw new IllegalStateException(e);
            }
        });
    }

    /** A new client world with the player at 0,64,0, facing along the given yaw. */
    public static ClientLevel newWorld(long gameTime, float yaw) {
        final Minecraft client = Minecraft.getInstance();
        // A new ClientLevel replaces the last one, so entities and block entities from an earlier
        // world do not carry over.
        client.level = new ClientLevel();
        // HudTest shows that the place scan takes its twenty-tick rescan from this clock.
        client.level.setGameTime(gameTime);
        // spawn returns its entity with its own type, so the player can be stored straight into
        // client.player.
        client.player = spawn(client.level, new LocalPlayer(), 0, 64, 0);
        client.player.setYRot(yaw);
        return client.level;
    }

    public static void place(ClientLevel level, String pixelmonBlock,
            BiFunction<BlockPos, BlockState, BlockEntity> blockEntity, int x, int y, int z) {
        // Each call makes a fresh Block, registers it as pixelmon:<name>, the block id the radar
        // judges a place by, then puts the factory's block entity at that position.
        final Block block = new Block();
        BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("pixelmon", pixelmonBlock), block);
        level.setBlockEntity(blockEntity.apply(new BlockPos(x, y, z), new BlockState(block)));
    }

    public static <T extends Entity> T spawn(ClientLevel level, T entity, double x, double y, double z) {
        // The position is set before the entity is added to the level.
        entity.setPos(x, y, z);
        level.addEntity(entity);
        return entity;
    }

    /** A Pokemon of the form and gender, with the palette at that index of the gender's palettes. */
    public static PixelmonEntity pokemon(Species species, String form, Gender gender, int palette, Element teraType,
            boolean owned) {
        // The gender must be among the form's gender properties, or orElseThrow fails; the palette
        // index must lie within that gender's array, 0 to 2 for the alolan male Vulpix and 0 to 1
        // for the others.
        final Stats stats = species.getForm(form);
        final GenderProperties properties = stats.getGenderProperties().stream()
                .filter(candidate -> candidate.getGender() == gender).findFirst().orElseThrow();
        return new PixelmonEntity(new Pokemon(species, stats, gender, properties.getPalettes()[palette], teraType),
                owned, false);
    }

    /** One HUD frame: every registered layer in order. */
    public static List<String> renderHud(Loaded loaded) {
        // A fresh GuiGraphics per frame, so the returned list holds only this frame's draws, with
        // each layer rendered at DeltaTracker.ZERO.
        final GuiGraphics graphics = new GuiGraphics();
        loaded.layers().values().forEach(layer -> layer.render(graphics, DeltaTracker.ZERO));
        return graphics.drawn();
    }

    /** A key press as the game handles it: the mappings bound to the key get a click, then the key event is posted. */
    public static void pressKey(Loaded loaded, int key) {
        // The click is recorded before the event is posted, so the listener reached by the post
        // can find it.
        KeyMapping.click(key);
        loaded.gameBus().post(new InputEvent.Key());
    }

    public static List<String> render(Screen screen, int mouseX, int mouseY) {
        final GuiGraphics graphics = new GuiGraphics();
        // Partial tick 0, the same as the HUD frames.
        screen.render(graphics, mouseX, mouseY, 0.0F);
        return graphics.drawn();
    }

    /** One click as the game's frame loop delivers it: a frame, the press and release, then the next frame. */
    public static List<String> click(int[] at) {
        final Screen screen = Minecraft.getInstance().screen;
        // The frame before the press puts the mouse over the point, as a real frame would, so
        // hover state matches what the click sees; button 0 is the left button.
        render(screen, at[0], at[1]);
        screen.mouseClicked(at[0], at[1], 0);
        screen.mouseReleased(at[0], at[1], 0);
        return render(screen, at[0], at[1]);
    }

    /** The option at that index of an open dropdown, whose rows are 12 pixels tall under its 15 pixel header. */
    public static int[] dropdownRow(int[] dropdown, int index) {
        // For FORM_DROPDOWN at 187,137 and index 2, the row point's y is 137 - 3 + 15 + 24 + 4 =
        // 177, while x stays at the dropdown's.
        return new int[] {dropdown[0], dropdown[1] - 3 + 15 + 12 * index + 4};
    }

    private static PaletteProperties palette(String name, SoundEvent sound) {
        // The palette's name is the text after the last underscore, so "vulpix_alolan_snowy" gives
        // "snowy" and the texture pixelmon:textures/sprites/vulpix_alolan_snowy.png; names must
        // therefore end in their palette.
        final String palette = name.substring(name.lastIndexOf('_') + 1);
        return new PaletteProperties(palette,
                ResourceLocation.fromNamespaceAndPath("pixelmon", "textures/sprites/" + name + ".png"), sound);
    }

    /** Prints the action and the lines that its frame drew and the one before did not. */
    private static List<String> act(String action, List<String> before, List<String> after) {
        // Lines are compared by their text, so a line that also appeared in the previous frame is
        // not shown, while one that moved shows again because its coordinates differ.
        final List<String> changed = after.stream().filter(line -> !before.contains(line)).toList();
        System.out.println("> " + action + (changed.isEmpty() ? ": nothing new drawn yet" : ":"));
        changed.forEach(line -> System.out.println("  + " + line));
        // Returning the new frame lets each step compare against the step before it.
        return after;
    }

    private static String tr(String key) {
        // Looks the key up as a translatable component and returns the text it resolves to.
        return Component.translatable(key).getString();
    }

    private static void heading(String heading) {
        System.out.println();
        System.out.println("== " + heading + " ==");
    }
}
