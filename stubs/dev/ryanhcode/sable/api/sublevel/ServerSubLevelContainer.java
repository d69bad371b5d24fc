// Stand-in for the Sable mod's API (not served here): only the members this mod calls.
package dev.ryanhcode.sable.api.sublevel;

import java.util.ArrayList;
import java.util.List;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

public class ServerSubLevelContainer extends SubLevelContainer {
    private final List<ServerSubLevel> subLevels = new ArrayList<>();

    public List<ServerSubLevel> getAllSubLevels() { return subLevels; }

    /** Sable's own server tick, which the stand-in launcher runs while Sable is installed. */
    public void standInTick() {
        for (ServerSubLevel s : subLevels) s.standInTick();
    }

    public ServerSubLevel add(ServerSubLevel subLevel) {
        subLevels.add(subLevel);
        return subLevel;
    }
}
