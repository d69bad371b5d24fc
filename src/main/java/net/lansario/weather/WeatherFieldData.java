/*
 * Keeps a per-level map from long keys to float dew points and saves it with the level. get
 * returns the level's stored instance or creates an empty one. Callers read with getTd, write with
 * putTd, and must then call markDirty so the change is written out. On save the values are rounded
 * to tenths and written as two parallel arrays, a long array of keys and an int array of values,
 * which load turns back into the map.
 */
package net.lansario.weather;

import it.unimi.dsi.fastutil.longs.Long2FloatOpenHashMap;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class WeatherFieldData extends SavedData {
    private static final String NAME = "tornado7_weather_field";
    private static final SavedData.Factory<WeatherFieldData> FACTORY =
            new SavedData.Factory<>(WeatherFieldData::new, WeatherFieldData::load);

    private final Long2FloatOpenHashMap td = new Long2FloatOpenHashMap();

    public WeatherFieldData() {
        // A missing key reads as NaN rather than 0, so a stored 0.0 can be told apart from an
        // absent entry; test the result with Float.isNaN, since NaN never equals itself.
        td.defaultReturnValue(Float.NaN);
    }

    public static WeatherFieldData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(FACTORY, NAME);
    }

    public float getTd(long key) {
        return td.get(key);
    }

    /**
     * Does not mark the data dirty; call markDirty afterwards or the change may not be saved.
     */
    public void putTd(long key, float value) {
        td.put(key, value);
    }

    public void markDirty() {
        setDirty();
    }

    public static WeatherFieldData load(CompoundTag tag, HolderLookup.Provider registries) {
        WeatherFieldData data = new WeatherFieldData();
        long[] keys = tag.getLongArray("Keys");
        int[] values = tag.getIntArray("Td");
        // Dew points are stored as tenths of a degree
        for (int i = 0; i < keys.length && i < values.length; i++) {
            // Pairs stop at the shorter array, so surplus keys or values are dropped. A stored 215
            // becomes 21.5.
            data.td.put(keys[i], values[i] / 10f);
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        long[] keys = new long[td.size()];
        int[] values = new int[td.size()];
        int i = 0;
        for (var e : td.long2FloatEntrySet()) {
            keys[i] = e.getLongKey();
            // Keeps one decimal place: 21.46 becomes 214.6, rounds to 215 and reloads as 21.5.
            values[i] = Math.round(e.getFloatValue() * 10f);
            i++;
        }
        tag.putLongArray("Keys", keys);
        tag.putIntArray("Td", values);
        return tag;
    }
}
