package net.lansario.builder;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * One block of an assembled contraption: its position relative to the main
 * seat, its block state, and the block entity's saved data where it has any.
 */
public record CapturedBlock(BlockPos relativePos, BlockState state,
                            @Nullable CompoundTag blockEntityTag) {

    public CompoundTag toNbt() {
        CompoundTag tag = new CompoundTag();
        tag.put("pos", NbtUtils.writeBlockPos(relativePos));
        tag.put("state", NbtUtils.writeBlockState(state));
        if (blockEntityTag != null) {
            // The "be" key is written only when there is data. fromNbt checks for it, so absence
            // reads back as null rather than an empty tag.
            tag.put("be", blockEntityTag);
        }
        return tag;
    }

    public static CapturedBlock fromNbt(CompoundTag tag) {
        // A missing position falls back to ZERO, which is the main seat's own cell.
        BlockPos pos = NbtUtils.readBlockPos(tag, "pos").orElse(BlockPos.ZERO);
        // States are resolved against the built-in block registry.
        HolderGetter<Block> lookup = BuiltInRegistries.BLOCK.asLookup();
        BlockState state = NbtUtils.readBlockState(lookup, tag.getCompound("state"));
        CompoundTag be = tag.contains("be") ? tag.getCompound("be") : null;
        return new CapturedBlock(pos, state, be);
    }
}
