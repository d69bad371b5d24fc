package net.lansario.builder;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.slf4j.Logger;

/**
 * A captured vehicle: every non-air block inside a selected box, stored
 * relative to the seat together with each block entity's data, much like a
 * schematic. Component semantics (wheels, spikes, hydraulics, seat) are
 * derived from each captured block's type.
 *
 * Placement stamps the captured block states + tags back at the spawn
 * position; capturing does not remove anything from the world.
 */
public class VehicleContraption {

	private static final Logger LOGGER = LogUtils.getLogger();
	private final List<CapturedBlock> blocks; // pos relative to seat
	private final int boundingVolume;
	private final boolean aeroChecked;

	private VehicleStats stats;

	public VehicleContraption(List<CapturedBlock> blocks, int boundingVolume, boolean aeroChecked) {
		this.blocks = blocks;
		this.boundingVolume = boundingVolume;
		this.aeroChecked = aeroChecked;
		this.stats = computeStats(blocks, boundingVolume, aeroChecked);
	}

	public List<CapturedBlock> getBlocks() { return blocks; }
	public VehicleStats getStats() { return stats; }

	/**
	 * Captures every non-air block in the box spanned by cornerA..cornerB
	 * and returns it relative to {@code seatPos}.
	 */
	public static VehicleContraption capture(Level level, BlockPos cornerA, BlockPos cornerB, BlockPos seatPos,
			boolean aeroCheckEnabled) {
		List<CapturedBlock> captured = new ArrayList<>();
		// Corners may be given in any order; min and max are taken per axis so the loop covers the
		// same box either way.
		BlockPos min = new BlockPos(Math.min(cornerA.getX(), cornerB.getX()),
				Math.min(cornerA.getY(), cornerB.getY()), Math.min(cornerA.getZ(), cornerB.getZ()));
		BlockPos max = new BlockPos(Math.max(cornerA.getX(), cornerB.getX()),
				Math.max(cornerA.getY(), cornerB.getY()), Math.max(cornerA.getZ(), cornerB.getZ()));

		// betweenClosed includes both corners on every axis.
		for (BlockPos pos : BlockPos.betweenClosed(min, max)) {
			BlockState state = level.getBlockState(pos);
			if (state.isAir()) continue;
			CompoundTag beTag = null;
			BlockEntity be = level.getBlockEntity(pos);
			if (be != null) {
				beTag = be.saveWithFullMetadata(level.registryAccess());
				// The item is patched at capture time so a stored copycat tag already carries its
				// item before any later placement.
				patchCopycatConsumedItem(beTag);
				if (beTag.contains("Material") || beTag.contains("material_data")) {
					LOGGER.info("[t7m-cc] captured {} material='{}'",
							state.getBlock(),
							beTag.contains("Material") ? beTag.getCompound("Material").getString("Name") : "<multistate>");
				}
			}
			// Positions are stored as offsets from the seat, so the seat itself is at 0,0,0 when
			// it lies inside the box.
			captured.add(new CapturedBlock(pos.subtract(seatPos), state, beTag));
		}
		// Volume is of the full inclusive box, air included, so a 3x2x4 selection gives 24 even if
		// only a few blocks are captured.
		int volume = (max.getX() - min.getX() + 1) * (max.getY() - min.getY() + 1) * (max.getZ() - min.getZ() + 1);
		return new VehicleContraption(captured, volume, aeroCheckEnabled);
	}

	/**
	 * Ensures a copycat block's NBT carries a non-empty "Item" entry. When the
	 * tag has a "Material" block state but no usable item, the item of the
	 * mimicked block is written in. An existing non-empty item is left
	 * untouched. Does nothing when no "Material" entry is present.
	 */
	public static void patchCopycatConsumedItem(CompoundTag beTag) {
		if (beTag == null || !beTag.contains("Material")) return;
		// Built from the static registries, not the level, so the method works on a bare tag with
		// no world at hand.
		HolderLookup.Provider registries = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
		ItemStack existing = beTag.contains("Item")
				? ItemStack.parseOptional(registries, beTag.getCompound("Item"))
				: ItemStack.EMPTY;
		// An empty stack counts as missing, so an "Item" entry holding air is replaced too.
		if (!existing.isEmpty()) return; // working item present, leave untouched

		// Any failure reading the material or saving the stack is swallowed and the tag keeps its
		// previous contents.
		try {
			// Derive the item from the mimicked block state.
			BlockState material = NbtUtils.readBlockState(
					BuiltInRegistries.BLOCK.asLookup(),
					beTag.getCompound("Material"));
			ItemStack stack = new ItemStack(material.getBlock());
			if (!stack.isEmpty()) {
				beTag.put("Item", stack.save(registries));
			}
		} catch (Throwable ignored) {
			// unreadable material state, leave the tag as it is
		}
	}

	/** Stamps the captured blocks into the world at {@code newSeatPos}. */
	public void placeIntoWorld(Level level, BlockPos newSeatPos, Rotation rotation) {
		// Two passes: place all block states first, then load the block entity
		// data once every neighbour is already present.
		for (CapturedBlock cb : blocks) {
			BlockPos worldPos = newSeatPos.offset(rotateRel(cb.relativePos(), rotation));
			BlockState state = cb.state().rotate(rotation);
			// Flag 67 = UPDATE_ALL (3) | UPDATE_MOVE_BY_PISTON (64).
			level.setBlock(worldPos, state, Block.UPDATE_ALL | Block.UPDATE_MOVE_BY_PISTON);
		}
		// Block entities only exist once the first pass has set every block, so their data is
		// loaded in a second loop.
		for (CapturedBlock cb : blocks) {
			if (cb.blockEntityTag() == null) continue;
			BlockPos worldPos = newSeatPos.offset(rotateRel(cb.relativePos(), rotation));
			BlockState state = cb.state().rotate(rotation);
			BlockEntity be = level.getBlockEntity(worldPos);
			if (be != null) {
				// The stored tag is copied so the contraption's own data keeps its captured
				// coordinates and stays reusable.
				CompoundTag t = cb.blockEntityTag().copy();
				// Coordinates are rewritten to the new world position before loading.
				t.putInt("x", worldPos.getX());
				t.putInt("y", worldPos.getY());
				t.putInt("z", worldPos.getZ());
				patchCopycatConsumedItem(t);
				be.loadWithComponents(t, level.registryAccess());
				be.setChanged();
				level.sendBlockUpdated(worldPos, state, state, Block.UPDATE_ALL);
				if (t.contains("Material") || t.contains("material_data")) {
					CompoundTag after = be.saveWithFullMetadata(level.registryAccess());
					LOGGER.info(
							"[t7m-cc] restored {} @ {} material '{}' -> '{}'",
							state.getBlock(), worldPos.toShortString(),
							t.contains("Material") ? t.getCompound("Material").getString("Name") : "<multistate>",
							after.contains("Material") ? after.getCompound("Material").getString("Name")
									: after.contains("material_data") ? "<multistate>" : "MISSING");
				}
			}
		}
	}

	/**
	 * Reflectively re-applies a block entity's client-side appearance data
	 * from a captured NBT: tries {@code readClient(CompoundTag)} first, then
	 * {@code read(CompoundTag, boolean)} with {@code true}. Returns whether
	 * either call succeeded.
	 */
	public static boolean applyClientAppearance(BlockEntity be, CompoundTag tag) {
		// Each attempt catches Throwable, so a missing method, bad arguments or an exception
		// inside the call all fall through.
		try {
			be.getClass().getMethod("readClient", CompoundTag.class).invoke(be, tag);
			return true;
		} catch (Throwable ignored) { /* fall through */ }
		try {
			be.getClass().getMethod("read", CompoundTag.class, boolean.class).invoke(be, tag, Boolean.TRUE);
			return true;
		} catch (Throwable ignored) {
			return false;
		}
	}

	/** A copy of this contraption with every block's states + relative positions rotated. */
	public VehicleContraption rotated(Rotation rotation) {
		// NONE returns this same instance rather than a copy.
		if (rotation == Rotation.NONE) return this;
		List<CapturedBlock> out = new ArrayList<>(blocks.size());
		for (CapturedBlock cb : blocks) {
			// Block entity tags are shared with the source contraption, not copied.
			out.add(new CapturedBlock(rotateRel(cb.relativePos(), rotation), cb.state().rotate(rotation), cb.blockEntityTag()));
		}
		// Volume and the aero flag carry over unchanged; stats are recomputed from the rotated
		// blocks.
		return new VehicleContraption(out, boundingVolume, aeroChecked);
	}

	/**
	 * Rotation is about the vertical axis through the seat; Y is kept. CLOCKWISE_90 maps (1,0,2)
	 * to (-2,0,1).
	 */
	private static BlockPos rotateRel(BlockPos p, Rotation r) {
		return switch (r) {
			case CLOCKWISE_90 -> new BlockPos(-p.getZ(), p.getY(), p.getX());
			case CLOCKWISE_180 -> new BlockPos(-p.getX(), p.getY(), -p.getZ());
			case COUNTERCLOCKWISE_90 -> new BlockPos(p.getZ(), p.getY(), -p.getX());
			default -> p;
		};
	}

	/** Inclusive {minX,minY,minZ,maxX,maxY,maxZ} of the captured footprint, seat-relative. */
	public int[] bounds() {
		// Starting at zero keeps the seat origin inside the bounds even when every block lies to
		// one side of it.
		int minX = 0, minY = 0, minZ = 0, maxX = 0, maxY = 0, maxZ = 0;
		for (CapturedBlock cb : blocks) {
			BlockPos p = cb.relativePos();
			minX = Math.min(minX, p.getX()); maxX = Math.max(maxX, p.getX());
			minY = Math.min(minY, p.getY()); maxY = Math.max(maxY, p.getY());
			minZ = Math.min(minZ, p.getZ()); maxZ = Math.max(maxZ, p.getZ());
		}
		return new int[]{minX, minY, minZ, maxX, maxY, maxZ};
	}

	private static VehicleStats computeStats(List<CapturedBlock> blocks, int boundingVolume, boolean aeroCheck) {
		int wheels = 0, spikes = 0, hydraulics = 0;
		boolean seat = false;
		double mass = 0;
		for (CapturedBlock cb : blocks) {
			mass += BlockWeights.weightOf(cb.state());
			Block block = cb.state().getBlock();
			if (block instanceof VehicleComponentBlock component) {
				switch (component.getComponentType()) {
					case WHEEL -> wheels++;
					case SPIKE -> spikes++;
					case HYDRAULIC -> hydraulics++;
					case MAIN_SEAT -> seat = true;
					default -> {}
				}
			}
		}
		return VehicleStats.compute(blocks.size(), mass, wheels, seat, spikes, hydraulics, boundingVolume, aeroCheck);
	}

	// ---- NBT persistence ----

	public CompoundTag toNbt() {
		CompoundTag tag = new CompoundTag();
		ListTag list = new ListTag();
		for (CapturedBlock cb : blocks) list.add(cb.toNbt());
		tag.put("blocks", list);
		tag.putInt("volume", boundingVolume);
		tag.putBoolean("aero", aeroChecked);
		return tag;
	}

	@Nullable
	public static VehicleContraption fromNbt(CompoundTag tag) {
		// A tag with no "blocks" list yields null rather than an empty contraption.
		if (!tag.contains("blocks")) return null;
		List<CapturedBlock> blocks = new ArrayList<>();
		ListTag list = tag.getList("blocks", Tag.TAG_COMPOUND);
		for (int i = 0; i < list.size(); i++) blocks.add(CapturedBlock.fromNbt(list.getCompound(i)));
		// Missing "volume" or "aero" read as 0 and false.
		return new VehicleContraption(blocks, tag.getInt("volume"), tag.getBoolean("aero"));
	}

}
