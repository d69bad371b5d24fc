package net.lansario.api.event;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;
import net.lansario.entity.EFScale;
import net.lansario.entity.TornadoEntity;

/**
 * Fired when a {@link TornadoEntity} spawns into the world.
 */
public class TornadoSpawnEvent extends Event {

    /**
     * The live entity is kept as well, so listeners can act on it; the other getters still return
     * the spawn-time copies.
     */
    private final TornadoEntity tornado;
    private final Level level;
    private final Vec3 position;
    private final EFScale efScale;

    /**
     * Level, position and EF-scale are read once here, so they describe the spawn moment even if
     * the entity moves or changes scale before a listener runs.
     */
    public TornadoSpawnEvent(TornadoEntity tornado) {
        this.tornado = tornado;
        this.level = tornado.level();
        this.position = tornado.position();
        this.efScale = tornado.getEFScale();
    }

    /** The tornado entity that has just spawned. */
    public TornadoEntity getTornado() {
        return tornado;
    }

    /** Level the tornado is in. */
    public Level getLevel() {
        return level;
    }

    /** Spawn position. */
    public Vec3 getPosition() {
        return position;
    }

    /** EF-scale of the spawned tornado. */
    public EFScale getEFScale() {
        return efScale;
    }
}
