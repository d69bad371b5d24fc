/*
 * Holds a main seat's saved vehicle setup: the positions of linked components, the key bindings,
 * and a speed limit in mph. The same writer, saveAdditional, produces both the world save and the
 * client sync tag, so clients receive all three fields. loadAdditional clears both lists before
 * refilling them, so loading the same data again replaces what was there instead of adding
 * duplicates. setMaxSpeed is the path that marks the data dirty and sends the new value to clients
 * at once.
 */
package net.lansario.builder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.lansario.init.ModBlockEntities;

/**
 * The main seat's block entity: remembers its linked components, its key
 * bindings and the chosen speed limit, and syncs them to clients.
 */
public class MainSeatBlockEntity extends BlockEntity {

    private final List<BlockPos> linkedComponents = new ArrayList<>();
    private final List<VehicleKeyBinding> bindings = new ArrayList<>();
    /** The chosen speed limit in mph. */
    public int maxSpeed = 0;

    public MainSeatBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.MAIN_SEAT.get(), pos, state);
    }

    /** Set the speed limit and push it to clients. */
    public void setMaxSpeed(int mph) {
        this.maxSpeed = mph;
        setChanged();
        if (level != null) {
            // Passing the same state twice changes no block; it only queues the block entity's
            // update packet, built by getUpdatePacket from getUpdateTag.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(),
                    net.minecraft.world.level.block.Block.UPDATE_ALL);
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = super.getUpdateTag(registries);
        this.saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /**
     * These return the live lists themselves, so a change made through them is not marked dirty by
     * setChanged.
     */
    public List<BlockPos> getLinkedComponents() { return linkedComponents; }
    public List<VehicleKeyBinding> getBindings() { return bindings; }

    public void link(BlockPos componentPos) {
        // BlockPos compares by coordinates, so linking the same position again changes nothing and
        // does not mark the data dirty.
        if (!linkedComponents.contains(componentPos)) {
            linkedComponents.add(componentPos);
            setChanged();
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ListTag links = new ListTag();
        for (BlockPos p : linkedComponents) {
            links.add(NbtUtils.writeBlockPos(p));
        }
        tag.put("links", links);
        ListTag binds = new ListTag();
        for (VehicleKeyBinding b : bindings) {
            binds.add(b.toNbt());
        }
        tag.put("binds", binds);
        tag.putInt("maxSpeed", maxSpeed);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        linkedComponents.clear();
        // Each link is read as an int array, the form writeBlockPos wrote. An entry of a different
        // tag type leaves an empty list, and so no links.
        ListTag links = tag.getList("links", net.minecraft.nbt.Tag.TAG_INT_ARRAY);
        for (int i = 0; i < links.size(); i++) {
            int[] a = links.get(i) instanceof IntArrayTag ia ? ia.getAsIntArray() : new int[0];
            // An array that does not hold exactly three ints is skipped. For example, [4, 64, -2]
            // becomes BlockPos(4, 64, -2).
            if (a.length == 3) {
                linkedComponents.add(new BlockPos(a[0], a[1], a[2]));
            }
        }
        bindings.clear();
        ListTag binds = tag.getList("binds", net.minecraft.nbt.Tag.TAG_COMPOUND);
        for (int i = 0; i < binds.size(); i++) {
            bindings.add(VehicleKeyBinding.fromNbt(binds.getCompound(i)));
        }
        // A tag with no maxSpeed entry reads as 0, the field's default.
        maxSpeed = tag.getInt("maxSpeed");
    }
}
