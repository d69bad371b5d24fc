// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.server.level;

import java.util.Comparator;

/** A kind of chunk ticket; a ticket with a lifespan lapses that many ticks after it was last added. */
public class TicketType<T> {
    private final String name;
    private final Comparator<T> comparator;
    private final long timeout;

    protected TicketType(String name, Comparator<T> comparator, long timeout) {
        this.name = name;
        this.comparator = comparator;
        this.timeout = timeout;
    }

    public static <T> TicketType<T> create(String name, Comparator<T> comparator, int lifespan) { return new TicketType<>(name, comparator, lifespan); }

    public long timeout() { return timeout; }

    @Override public String toString() { return name; }
}
