// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.neoforged.neoforgespi.language.IModFileInfo;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    /** Loaded mods by id, with the version each one's mods.toml declares. */
    private final Map<String, String> versions = new LinkedHashMap<>();
    private final Map<String, ModContainer> containers = new LinkedHashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return versions.containsKey(modId);
    }

    public IModFileInfo getModFileById(String modId) {
        String version = versions.get(modId);
        return version == null ? null : () -> version;
    }

    /**
     * Empty for a mod added with no container; in NeoForge every loaded mod has one.
     */
    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(containers.get(modId));
    }

    /** Loader side: records a mod as present, with or without a container of its own. */
    public void addMod(String modId, String version, ModContainer container) {
        versions.put(modId, version);
        if (container != null) containers.put(modId, container);
    }

    /** Loader side (and tests): forgets a mod again, e.g. an optional mod reported for one run. */
    public void removeMod(String modId) {
        versions.remove(modId);
        containers.remove(modId);
    }
}
