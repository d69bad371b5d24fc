// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags;

    public CompoundTag() { this(new HashMap<>()); }
    protected CompoundTag(Map<String, Tag> tags) { this.tags = tags; }

    @Override public byte getId() { return TAG_COMPOUND; }
    public Set<String> getAllKeys() { return tags.keySet(); }
    public boolean isEmpty() { return tags.isEmpty(); }

    public Tag put(String key, Tag value) {
        if (value == null) throw new IllegalArgumentException("Invalid null NBT value with key " + key);
        return tags.put(key, value);
    }
    public void putByte(String k, byte v) { tags.put(k, ByteTag.valueOf(v)); }
    public void putShort(String k, short v) { tags.put(k, ShortTag.valueOf(v)); }
    public void putInt(String k, int v) { tags.put(k, IntTag.valueOf(v)); }
    public void putLong(String k, long v) { tags.put(k, new LongTag(v)); }
    public void putFloat(String k, float v) { tags.put(k, FloatTag.valueOf(v)); }
    public void putDouble(String k, double v) { tags.put(k, DoubleTag.valueOf(v)); }
    public void putString(String k, String v) { tags.put(k, StringTag.valueOf(v)); }
    public void putIntArray(String k, int[] v) { tags.put(k, new IntArrayTag(v)); }
    public void putLongArray(String k, long[] v) { tags.put(k, new LongArrayTag(v)); }
    public void putBoolean(String k, boolean v) { tags.put(k, ByteTag.valueOf(v)); }
    public void putUUID(String k, UUID v) { tags.put(k, NbtUtils.createUUID(v)); }

    public UUID getUUID(String k) { return NbtUtils.loadUUID(get(k)); }
    public boolean hasUUID(String k) { Tag t = get(k); return t != null && t.getId() == TAG_INT_ARRAY && ((IntArrayTag) t).getAsIntArray().length == 4; }

    public Tag get(String k) { return tags.get(k); }
    public byte getTagType(String k) { Tag t = tags.get(k); return t == null ? TAG_END : t.getId(); }
    public boolean contains(String k) { return tags.containsKey(k); }
    public boolean contains(String k, int type) {
        int id = getTagType(k);
        return id == type || type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_DOUBLE;
    }

    private NumericTag num(String k) { return contains(k, TAG_ANY_NUMERIC) ? (NumericTag) tags.get(k) : null; }
    public byte getByte(String k) { NumericTag t = num(k); return t == null ? 0 : t.getAsByte(); }
    public short getShort(String k) { NumericTag t = num(k); return t == null ? 0 : t.getAsShort(); }
    public int getInt(String k) { NumericTag t = num(k); return t == null ? 0 : t.getAsInt(); }
    public long getLong(String k) { NumericTag t = num(k); return t == null ? 0L : t.getAsNumber().longValue(); }
    public float getFloat(String k) { NumericTag t = num(k); return t == null ? 0.0F : t.getAsFloat(); }
    public double getDouble(String k) { NumericTag t = num(k); return t == null ? 0.0 : t.getAsDouble(); }
    public String getString(String k) { return contains(k, TAG_STRING) ? tags.get(k).getAsString() : ""; }
    public int[] getIntArray(String k) { return contains(k, TAG_INT_ARRAY) ? ((IntArrayTag) tags.get(k)).getAsIntArray() : new int[0]; }
    public long[] getLongArray(String k) { return contains(k, TAG_LONG_ARRAY) ? ((LongArrayTag) tags.get(k)).getAsLongArray() : new long[0]; }
    public CompoundTag getCompound(String k) { return contains(k, TAG_COMPOUND) ? (CompoundTag) tags.get(k) : new CompoundTag(); }
    public ListTag getList(String k, int type) {
        if (getTagType(k) == TAG_LIST) {
            ListTag l = (ListTag) tags.get(k);
            if (!l.isEmpty() && l.getElementType() != type) return new ListTag();
            return l;
        }
        return new ListTag();
    }
    public boolean getBoolean(String k) { return getByte(k) != 0; }
    public void remove(String k) { tags.remove(k); }

    @Override public CompoundTag copy() {
        Map<String, Tag> m = new HashMap<>();
        tags.forEach((k, v) -> m.put(k, v.copy()));
        return new CompoundTag(m);
    }

    /**
     * Keys are sorted and written raw beside each value's toString. This differs from the game's
     * SNBT output, which quotes keys containing characters outside its plain set, so such strings
     * need not match the real class.
     */
    @Override public String getAsString() {
        StringBuilder sb = new StringBuilder("{");
        for (String k : new java.util.TreeSet<>(tags.keySet())) {
            if (sb.length() > 1) sb.append(',');
            sb.append(k).append(':').append(tags.get(k));
        }
        return sb.append('}').toString();
    }
    @Override public String toString() { return getAsString(); }
    @Override public boolean equals(Object o) { return this == o || o instanceof CompoundTag c && tags.equals(c.tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}
