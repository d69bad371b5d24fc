// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private final double data;

    DoubleTag(double data) { this.data = data; }

    /**
     * Always a new tag; Minecraft returns its shared ZERO tag for 0.0.
     */
    public static DoubleTag valueOf(double data) { return new DoubleTag(data); }

    @Override public byte getId() { return TAG_DOUBLE; }
    @Override public DoubleTag copy() { return this; }
    @Override public int getAsInt() { return net.minecraft.util.Mth.floor(data); }
    @Override public short getAsShort() { return (short) net.minecraft.util.Mth.floor(data); }
    @Override public byte getAsByte() { return (byte) net.minecraft.util.Mth.floor(data); }
    @Override public double getAsDouble() { return data; }
    @Override public float getAsFloat() { return (float) data; }
    @Override public Number getAsNumber() { return Double.valueOf(data); }
}
