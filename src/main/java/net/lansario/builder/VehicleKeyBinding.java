package net.lansario.builder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;

/**
 * One keybound action for a built vehicle contraption: a single key can
 * drive many components at once.
 *
 * <ul>
 *   <li>{@link #keyCode}: the key code of the binding.</li>
 *   <li>{@link #targets}: the positions of every component to actuate.</li>
 * </ul>
 */
public class VehicleKeyBinding {

	public int keyCode;

	/** Component positions actuated by this key. */
	public final List<BlockPos> targets = new ArrayList<>();

	public VehicleKeyBinding() {}
	public VehicleKeyBinding(int keyCode) { this.keyCode = keyCode; }

	public CompoundTag toNbt() {
		CompoundTag t = new CompoundTag();
		t.putInt("key", keyCode);
		ListTag a = new ListTag();
		for (BlockPos p : targets) a.add(NbtUtils.writeBlockPos(p));
		t.put("targets", a);
		return t;
	}

	public static VehicleKeyBinding fromNbt(CompoundTag t) {
		// A missing "key" reads as 0.
		VehicleKeyBinding b = new VehicleKeyBinding(t.getInt("key"));
		// Only int-array entries are read, the form writeBlockPos produces here.
		ListTag a = t.getList("targets", Tag.TAG_INT_ARRAY);
		for (int i = 0; i < a.size(); i++) {
			// Entries that are not int arrays read as empty and are dropped, as is any array whose
			// length is not 3.
			int[] arr = a.get(i) instanceof IntArrayTag ia ? ia.getAsIntArray() : new int[0];
			if (arr.length == 3) b.targets.add(new BlockPos(arr[0], arr[1], arr[2]));
		}
		return b;
	}
}
