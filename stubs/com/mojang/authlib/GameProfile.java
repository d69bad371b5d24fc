// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package com.mojang.authlib;

import java.util.UUID;

public class GameProfile {
    private final UUID id;
    private final String name;

    public GameProfile(UUID id, String name) { this.id = id; this.name = name; }
    public UUID getId() { return id; }
    public String getName() { return name; }
    @Override public boolean equals(Object o) { return o instanceof GameProfile g && g.id.equals(id) && g.name.equals(name); }
    @Override public int hashCode() { return 31 * id.hashCode() + name.hashCode(); }
    @Override public String toString() { return "GameProfile{id=" + id + ", name=" + name + "}"; }
}
