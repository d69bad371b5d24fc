package net.lansario.api.event;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;
import net.lansario.entity.EFScale;
import net.lansario.entity.TornadoEntity;

/**
 * Fired when a {@link TornadoEntity} dissipates.
 *
 * <p>Carries a snapshot of the tornado's level, position, EF-scale and age
 * taken when the event was created.
 */
public class TornadoDissipateEvent extends Event {

    /**
     * These fields are final and set only in the constructor, so every listener sees the same
     * values.
     */
    private final Level level;
    private final Vec3 position;
    private final EFScale efScale;
    private final int ageTicks;

    /**
     * The age is passed in by the caller rather than read from the tornado; level, position and
     * EF-scale are copied here, so later changes to the entity do not show up in this event.
     */
    public TornadoDissipateEvent(TornadoEntity tornado, int ageTicks) {
        this.level = tornado.level();
        this.position = tornado.position();
        this.efScale = tornado.getEFScale();
        this.ageTicks = ageTicks;
    }

    /** Level the tornado was in. */
    public Level getLevel() {
        return level;
    }

    /** Position at the moment of dissipation. */
    public Vec3 getPosition() {
        return position;
    }

    /** EF-scale at the moment of dissipation. */
    public EFScale getEFScale() {
        return efScale;
    }

    /** Age in ticks at the moment of dissipation. */
    public int getAgeTicks() {
        return ageTicks;
    }
}
