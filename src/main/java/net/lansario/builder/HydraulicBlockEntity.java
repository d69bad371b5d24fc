/*
 * Stores one integer key binding per hydraulic ram and keeps clients in step with it. setKey
 * changes the value, marks the entity for saving and asks for a block update, and that update
 * packet carries the tag built in getUpdateTag.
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
 * Holds the key bound to this hydraulic ram; -1 means the default key (Options → Controls).
 */
public class HydraulicBlockEntity extends BlockEntity {

	public int key = -1;

	public HydraulicBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntities.HYDRAULIC.get(), pos, state);
	}

	public void setKey(int key) {
		this.key = key;
		setChanged();
		// level is null before the entity is added to a world; then only the saved value changes.
		if (level != null) {
			// The old and new state are the same, so nothing changes in the world, but the call
			// makes the server send getUpdatePacket to clients watching this chunk.
			level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_ALL);
		}
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		tag.putInt("key", key);
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		// A tag with no key entry falls back to -1, the default binding.
		key = tag.contains("key") ? tag.getInt("key") : -1;
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		CompoundTag tag = super.getUpdateTag(registries);
		// The bind screen is pre-filled from the client copy, so the key goes to clients.
		saveAdditional(tag, registries);
		return tag;
	}

	@Override
	public Packet<ClientGamePacketListener> getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}
}
