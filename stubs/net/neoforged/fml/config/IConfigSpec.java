// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.neoforged.fml.config;

public interface IConfigSpec {
    boolean isLoaded();

    /** Stand-in for reading the config file: no file is kept, so every value takes its default. */
    void loadDefaults();
}
