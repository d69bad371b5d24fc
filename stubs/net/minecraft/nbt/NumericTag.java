// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    protected NumericTag() {}

    public abstract int getAsInt();
    public abstract short getAsShort();
    public abstract byte getAsByte();
    public abstract double getAsDouble();
    public abstract float getAsFloat();
    public abstract Number getAsNumber();

    /**
     * Host's text adds suffixes (5L, 1.5d); this doesn't.
     */
    @Override public String getAsString() { return getAsNumber().toString(); }
    @Override public String toString() { return getAsString(); }
    @Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && getAsNumber().equals(((NumericTag) o).getAsNumber()); }
    @Override public int hashCode() { return getAsNumber().hashCode(); }
}
