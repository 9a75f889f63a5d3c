// Stand-in for NeoForge's IConfigSpec: a config that the loader binds to its file.
package net.neoforged.fml.config;

import java.nio.file.Path;

public interface IConfigSpec {
    void bind(Path file);
}
