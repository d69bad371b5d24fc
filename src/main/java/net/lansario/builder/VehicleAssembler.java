package net.lansario.builder;

import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.lansario.config.ServerConfig;
import net.lansario.entity.WeatherProbeEntity;
import net.lansario.init.ModEntities;

/**
 * Builds the vehicle from a maul selection: find the main seat, capture the
 * box, validate it has 4+ wheels, remove the captured blocks from the world,
 * and spawn the contraption vehicle in their place.
 */
public final class VehicleAssembler {

    private VehicleAssembler() {
    }

    /** A seat block carries its own "front": assembly captures the contraption
     *  rotated so this facing points south (+Z), so a vehicle drives the way
     *  its seat was facing when built. */
    public static void assemble(ServerLevel level, Player player, BlockPos cornerA, BlockPos cornerB) {
        // If several main seats are in the box, only the first in scan order becomes the reference
        // point.
        BlockPos seat = findMainSeat(level, cornerA, cornerB);
        if (seat == null) {
            overlay(player, "§cNo main seat in selection");
            return;
        }
        boolean aero = ServerConfig.AERODYNAMICS_CHECK.get();
        VehicleContraption captured =
                VehicleContraption.capture(level, cornerA, cornerB, seat, aero);
        VehicleStats stats = captured.getStats();
        // Both checks come before any world edit, so a rejected build leaves every block in place.
        if (stats.wheelCount < 4) {
            overlay(player, "§cNeed 4+ wheels — have " + stats.wheelCount);
            return;
        }
        // The build's nose: the seat's facing. The contraption is stored in
        // a canonical frame (nose = +Z = south) and the vehicle's yaw turns
        // it back to the facing it was built with.
        Direction nose = noseOf(level, seat);
        // This uses the game's yaw convention: SOUTH 0, WEST 90, NORTH 180, EAST 270. Turning the
        // vehicle by this yaw undoes rotationToSouth.
        float yaw = nose.toYRot();
        // Only the stored copy is rotated. The captured offsets stay in world orientation for the
        // removal loop below.
        VehicleContraption contraption = captured.rotated(rotationToSouth(nose));

        // Drops are suppressed, so lifted blocks are not duplicated as loose items while they also
        // ride on the vehicle.
        int liftFlags = Block.UPDATE_CLIENTS | Block.UPDATE_SUPPRESS_DROPS | Block.UPDATE_KNOWN_SHAPE
                | Block.UPDATE_MOVE_BY_PISTON;
        // Lift the captured blocks out of the world; they live on the vehicle now.
        for (CapturedBlock cb : captured.getBlocks()) {
            BlockPos wp = seat.offset(cb.relativePos());
            level.setBlock(wp, Blocks.AIR.defaultBlockState(), liftFlags);
        }
        ContraptionVehicleEntity vehicle = ModEntities.CONTRAPTION_VEHICLE.get().create(level);
        if (vehicle == null) {
            overlay(player, "§cAssembly failed");
            return;
        }
        // Place by the rotated footprint center.
        int[] b = contraption.bounds();
        // These use b[0] and b[3] as the X bounds and b[2] and b[5] as the Z bounds. For example,
        // X from -2 to 1 gives cx = 0, an offset of -0.5 from the seat's center.
        double cx = (b[0] + b[3] + 1) / 2.0;
        double cz = (b[2] + b[5] + 1) / 2.0;
        // Yaw over 90 gives quarter turns. For example, EAST's 270 becomes 3.
        double[] off = ContraptionVehicleEntity.rotQuarter(cx - 0.5, cz - 0.5, Math.round(yaw / 90f));
        // b[1] puts the vehicle's base level with the lowest captured row.
        vehicle.setPos(seat.getX() + 0.5 + off[0], seat.getY() + b[1], seat.getZ() + 0.5 + off[1]);
        vehicle.setContraption(contraption);
        vehicle.setOwner(player.getUUID());
        vehicle.setSpawnYaw(yaw);
        // The vehicle is settled before it is added, so it enters the world already on the ground.
        vehicle.settleOnGround();
        level.addFreshEntity(vehicle);
        // Weather probes inside the selection ride along as passengers.
        AABB probeBox = new AABB(
                Math.min(cornerA.getX(), cornerB.getX()), Math.min(cornerA.getY(), cornerB.getY()),
                Math.min(cornerA.getZ(), cornerB.getZ()), Math.max(cornerA.getX(), cornerB.getX()) + 1d,
                Math.max(cornerA.getY(), cornerB.getY()) + 1d, Math.max(cornerA.getZ(), cornerB.getZ()) + 1d);
        for (WeatherProbeEntity probe :
                level.getEntitiesOfClass(WeatherProbeEntity.class, probeBox)) {
            vehicle.addProbePassenger(probe);
        }
        report(player, stats, nose);
    }

    /** The seat block's facing — the build's nose. */
    private static Direction noseOf(ServerLevel level, BlockPos seat) {
        BlockState s = level.getBlockState(seat);
        if (s.hasProperty(MainSeatBlock.FACING)) {
            return s.getValue(MainSeatBlock.FACING);
        }
        // A seat state without FACING is treated as facing north.
        return Direction.NORTH;
    }

    /** The rotation that carries the given facing onto south (+Z). */
    private static Rotation rotationToSouth(Direction nose) {
        return switch (nose) {
            case EAST -> Rotation.CLOCKWISE_90;
            case WEST -> Rotation.COUNTERCLOCKWISE_90;
            case NORTH -> Rotation.CLOCKWISE_180;
            // SOUTH needs no turn. UP and DOWN also land here.
            default -> Rotation.NONE;
        };
    }

    @Nullable
    public static BlockPos findMainSeat(ServerLevel level, BlockPos cornerA, BlockPos cornerB) {
        BlockPos min = new BlockPos(Math.min(cornerA.getX(), cornerB.getX()),
                Math.min(cornerA.getY(), cornerB.getY()), Math.min(cornerA.getZ(), cornerB.getZ()));
        BlockPos max = new BlockPos(Math.max(cornerA.getX(), cornerB.getX()),
                Math.max(cornerA.getY(), cornerB.getY()), Math.max(cornerA.getZ(), cornerB.getZ()));
        for (BlockPos pos : BlockPos.betweenClosed(min, max)) {
            Block block = level.getBlockState(pos).getBlock();
            if (block instanceof VehicleComponentBlock component
                    && component.getComponentType() == ComponentType.MAIN_SEAT) {
                // betweenClosed reuses one mutable position, so it must be copied before it is
                // returned.
                return pos.immutable();
            }
        }
        return null;
    }

    private static void report(Player player, VehicleStats s, Direction nose) {
        // A spike lift risk replaces the tier text entirely.
        String tier = s.spikeLiftRisk ? "§cSPIKE LIFT RISK" : "§bholds EF" + s.maxTornadoTier;
        String rams = s.hydraulicCount == 0 ? "" : " " + s.hydraulicCount + "hy"
                + (s.hydraulicFrac >= 0.999f ? "+" : "");
        overlay(player, "§aAssembled §7| §f" + s.blockCount + "b " + (int) s.totalMass + "m "
                + s.wheelCount + "w " + s.spikeCount + "sp" + rams + " §7| §e"
                + (int) s.maxSpeedMph + "mph §7| §bwind " + s.windRatingUndeployedMph
                + (s.spikeAnchorMph != 0 ? " §7+§b" + s.spikeAnchorMph + "sp" : "")
                + (s.hydraulicLowerMph != 0 ? " §7+§b" + s.hydraulicLowerMph + "hy" : "")
                + " §7| §fnose " + nose.getName().toUpperCase(Locale.ROOT)
                + " §7| " + s.aeroCategory.getDisplay() + " §7| " + tier);
    }

    private static void overlay(Player player, String text) {
        player.displayClientMessage(Component.literal(text), true);
    }
}
