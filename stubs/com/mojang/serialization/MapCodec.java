// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package com.mojang.serialization;

import java.util.function.Supplier;

/** Only the codec object the host hands out (e.g. Block.codec()); no data-driven encoding happens here. */
public abstract class MapCodec<A> {
    public static <A> MapCodec<A> unit(Supplier<A> supplier) {
        return new MapCodec<>() {
            @Override public A decode() { return supplier.get(); }
        };
    }

    public abstract A decode();
}
