/*
 * Samples temperature or humidity at an instrument block every 40 game ticks on the server, and
 * pushes the reading to clients only when it moves by more than 0.25. serverTick stores the
 * reading in serverValue, getUpdateTag packs it under the key V, and loadAdditional reads it back
 * from that tag, so all three must agree on the key.
 */
package net.lansario.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.lansario.init.ModBlockEntities;
import net.lansario.weather.WeatherReadout;

public class InstrumentBlockEntity extends BlockEntity {

    public float serverValue = Float.NaN;   // the real server-side reading
    private float lastSent = Float.NaN;     // what clients already know
    // client-only: smoothed display value
    public float display = Float.NaN;
    public long lastNano = 0L;

    public InstrumentBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, InstrumentBlockEntity be) {
        // Sample once every 40 ticks (every 2 seconds).
        if (level.getGameTime() % 40 != 0) return;
        if (!(level instanceof ServerLevel sl)) return;
        // The block entity type picks the reading: thermometers read temperature and every other
        // type using this class reads humidity, both at the centre of the block's column.
        boolean thermo = be.getType() == ModBlockEntities.THERMOMETER.get();
        float v = thermo
            ? (float) WeatherReadout.tempAt(sl, pos.getX() + 0.5, pos.getZ() + 0.5)
            : (float) WeatherReadout.humidityAt(sl, pos.getX() + 0.5, pos.getZ() + 0.5);
        be.serverValue = v;
        // Only push when the reading meaningfully changed.
        if (Float.isNaN(be.lastSent) || Math.abs(v - be.lastSent) > 0.25f) {
            be.lastSent = v;
            level.sendBlockUpdated(pos, state, state, 0);
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider lookup) {
        CompoundTag tag = new CompoundTag();
        // A NaN reading writes no V key, so the receiving side keeps its previous value.
        if (!Float.isNaN(serverValue)) tag.putFloat("V", serverValue);
        return tag;
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider lookup) {
        super.loadAdditional(tag, lookup);
        if (tag.contains("V")) serverValue = tag.getFloat("V");
    }
}
