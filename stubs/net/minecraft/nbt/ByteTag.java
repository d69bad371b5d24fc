// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private final byte data;

    ByteTag(byte data) { this.data = data; }

    public static final ByteTag ZERO = new ByteTag((byte) 0);
    public static final ByteTag ONE = new ByteTag((byte) 1);

    /**
     * A new tag per call; Minecraft returns a cached tag for each byte value.
     */
    public static ByteTag valueOf(byte data) { return new ByteTag(data); }
    public static ByteTag valueOf(boolean b) { return b ? ONE : ZERO; }

    @Override public byte getId() { return TAG_BYTE; }
    @Override public ByteTag copy() { return this; }
    @Override public int getAsInt() { return data; }
    @Override public short getAsShort() { return (short) data; }
    @Override public byte getAsByte() { return data; }
    @Override public double getAsDouble() { return data; }
    @Override public float getAsFloat() { return (float) data; }
    @Override public Number getAsNumber() { return Byte.valueOf(data); }
}
