// Stand-in for NeoForge's ModContainer: one loaded mod, its config files in the host's config folder, and its extension points.
package net.neoforged.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public class ModContainer {
    private final String modId;
    private final Path configDir;
    private final List<IConfigSpec> configs = new ArrayList<>();
    private final Map<Class<?>, IExtensionPoint> extensions = new HashMap<>();

    public ModContainer(String modId, Path configDir) {
        this.modId = modId;
        this.configDir = configDir;
    }

    public String getModId() {
        return modId;
    }

    public List<IConfigSpec> getConfigs() {
        return configs;
    }

    /** Loads the file from the config folder, written with the defaults when it is missing, and binds the spec to it. */
    public void registerConfig(ModConfig.Type type, IConfigSpec spec, String fileName) {
        try {
            Files.createDirectories(configDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The file is read and written only here, so later edits to it are not picked up; NeoForge
        // watches config files and reloads them.
        spec.bind(configDir.resolve(fileName));
        configs.add(spec);
    }

    public <T extends IExtensionPoint> void registerExtensionPoint(Class<T> type, T extension) {
        extensions.put(type, extension);
    }

    public <T extends IExtensionPoint> Optional<T> getCustomExtension(Class<T> type) {
        return Optional.ofNullable(type.cast(extensions.get(type)));
    }
}
