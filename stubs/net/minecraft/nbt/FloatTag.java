// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private final float data;

    FloatTag(float data) { this.data = data; }

    /**
     * Always a new tag; Minecraft returns its shared ZERO tag for 0.0F.
     */
    public static FloatTag valueOf(float data) { return new FloatTag(data); }

    @Override public byte getId() { return TAG_FLOAT; }
    @Override public FloatTag copy() { return this; }
    @Override public int getAsInt() { return net.minecraft.util.Mth.floor(data); }
    @Override public short getAsShort() { return (short) net.minecraft.util.Mth.floor(data); }
    @Override public byte getAsByte() { return (byte) net.minecraft.util.Mth.floor(data); }
    @Override public double getAsDouble() { return data; }
    @Override public float getAsFloat() { return data; }
    @Override public Number getAsNumber() { return Float.valueOf(data); }
}
