// Stand-in for NeoForge's IExtensionPoint: the type of what a mod hands to the loader through its container.
package net.neoforged.fml;

public interface IExtensionPoint {
}
