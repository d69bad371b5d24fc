// Stand-in for the Sable mod's API (not served here): only the members this mod calls.
package dev.ryanhcode.sable.api.sublevel;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;

/** The sub-levels of one level; one container per level. */
public class SubLevelContainer {
    private static final Map<ServerLevel, ServerSubLevelContainer> CONTAINERS = new WeakHashMap<>();

    public static synchronized ServerSubLevelContainer getContainer(ServerLevel level) {
        return CONTAINERS.computeIfAbsent(level, l -> new ServerSubLevelContainer());
    }
}
