// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public class GameRules {
    private static final Map<Key<?>, Function<GameRules, ? extends Value<?>>> GAME_RULE_TYPES = new LinkedHashMap<>();
    public static final Key<BooleanValue> RULE_DAYLIGHT = register("doDaylightCycle", r -> new BooleanValue(true));
    public static final Key<BooleanValue> RULE_WEATHER_CYCLE = register("doWeatherCycle", r -> new BooleanValue(true));
    public static final Key<BooleanValue> RULE_DOBLOCKDROPS = register("doTileDrops", r -> new BooleanValue(true));

    private final Map<Key<?>, Value<?>> rules = new HashMap<>();

    public GameRules() {
        for (Map.Entry<Key<?>, Function<GameRules, ? extends Value<?>>> e : GAME_RULE_TYPES.entrySet())
            rules.put(e.getKey(), e.getValue().apply(this));
    }

    private static <T extends Value<T>> Key<T> register(String name, Function<GameRules, T> factory) {
        Key<T> key = new Key<>(name);
        GAME_RULE_TYPES.put(key, factory);
        return key;
    }

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T getRule(Key<T> key) { return (T) rules.get(key); }

    public boolean getBoolean(Key<BooleanValue> key) { return getRule(key).get(); }

    public static final class Key<T extends Value<T>> {
        final String id;

        Key(String id) { this.id = id; }

        @Override public String toString() { return id; }
    }

    public abstract static class Value<T extends Value<T>> {
    }

    /**
     * Rules keep their defaults here: there is no setter, so doDaylightCycle, doWeatherCycle and
     * doTileDrops stay true, whereas vanilla lets commands and code change them.
     */
    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        public BooleanValue(boolean value) { this.value = value; }

        public boolean get() { return value; }
    }
}
