/*
 * Holds one wheel mount's role and two key codes, and keeps them in world saves and on clients.
 * Calling configure marks the entity dirty and sends a block update, which makes the client
 * request getUpdatePacket. That packet carries getUpdateTag, which writes the same fields as
 * saveAdditional.
 */
package net.lansario.builder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.lansario.init.ModBlockEntities;

/**
 * Holds a vehicle wheel's configuration. role 0=NONE, 1=DRIVE, 2=STEER.
 * key1/key2 are key codes for the two directions; -1 means unbound.
 */
public class WheelMountBlockEntity extends BlockEntity {

	public static final int ROLE_NONE = 0;
	public static final int ROLE_DRIVE = 1;
	public static final int ROLE_STEER = 2;

	public int role = ROLE_NONE;
	public int key1 = -1;
	public int key2 = -1;

	public WheelMountBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntities.WHEEL_MOUNT.get(), pos, state);
	}

	public void configure(int role, int key1, int key2) {
		this.role = role;
		this.key1 = key1;
		this.key2 = key2;
		setChanged();
		// The level is null until the entity is added to a world, so syncing is skipped before
		// then.
		if (level != null) {
			level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_ALL);
		}
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		tag.putInt("role", role);
		tag.putInt("key1", key1);
		tag.putInt("key2", key2);
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		role = tag.getInt("role");
		// The defaults differ: a missing role reads as 0, which is ROLE_NONE, but a missing key
		// reads as -1, meaning unbound, rather than getInt's 0.
		key1 = tag.contains("key1") ? tag.getInt("key1") : -1;
		key2 = tag.contains("key2") ? tag.getInt("key2") : -1;
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		CompoundTag tag = super.getUpdateTag(registries);
		// Adding the fields here lets a client see the role and keys on its first load of the
		// chunk.
		saveAdditional(tag, registries);
		return tag;
	}

	@Override
	public Packet<ClientGamePacketListener> getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}
}
