package net.lansario.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.lansario.entity.TornadoEntity;

/** Entity scans over a whole level. */
public final class EntityScan {

    private EntityScan() {
    }

    /** All {@link TornadoEntity}s in the level that are not removed. */
    public static List<TornadoEntity> allTornadoes(ServerLevel level) {
        List<TornadoEntity> out = new ArrayList<>();
        // The result is a separate list, so callers may remove or change tornadoes while iterating
        // it. Entities already marked removed are left out.
        for (Entity e : level.getAllEntities()) {
            if (e instanceof TornadoEntity t && !t.isRemoved()) out.add(t);
        }
        return out;
    }
}
