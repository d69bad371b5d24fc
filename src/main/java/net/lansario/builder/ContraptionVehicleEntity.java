package net.lansario.builder;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.entity.PartEntity;
import net.neoforged.neoforge.network.PacketDistributor;
import net.lansario.config.ServerConfig;
import net.lansario.entity.TornadoEntity;
import net.lansario.entity.VehicleAero;
import net.lansario.entity.VehicleDamage;
import net.lansario.entity.WeatherProbeEntity;
import net.lansario.network.ContraptionDeployPacket;
import net.lansario.network.ContraptionInputPacket;
import net.lansario.util.ClientAccess;

public class ContraptionVehicleEntity extends Entity {

    // ---- synced data ----
    private static final EntityDataAccessor<CompoundTag> DATA_CONTRAPTION =
            SynchedEntityData.defineId(ContraptionVehicleEntity.class, EntityDataSerializers.COMPOUND_TAG);
    /**
     * An empty owner lets every player drive and disassemble.
     */
    private static final EntityDataAccessor<Optional<UUID>> DATA_OWNER =
            SynchedEntityData.defineId(ContraptionVehicleEntity.class, EntityDataSerializers.OPTIONAL_UUID);
    /**
     * Roll in degrees, 0..90, written only on the server.
     */
    private static final EntityDataAccessor<Float> DATA_ROLL =
            SynchedEntityData.defineId(ContraptionVehicleEntity.class, EntityDataSerializers.FLOAT);
    /** 0..1 how far the stabiliser spikes are down. */
    private static final EntityDataAccessor<Float> DATA_SPIKE_DEPLOY =
            SynchedEntityData.defineId(ContraptionVehicleEntity.class, EntityDataSerializers.FLOAT);
    /** 0..1 hydraulic ram deploy (0 = retracted, 1 = fully lowered). */
    private static final EntityDataAccessor<Float> DATA_HYDRAULIC_DEPLOY =
            SynchedEntityData.defineId(ContraptionVehicleEntity.class, EntityDataSerializers.FLOAT);
    /** How far the local wind is past the rig's rating (0 = safe). */
    private static final EntityDataAccessor<Float> DATA_STORM_OVER =
            SynchedEntityData.defineId(ContraptionVehicleEntity.class, EntityDataSerializers.FLOAT);
    /** True while the storm is over the limit and the deployed spikes put the rig at risk of being lifted. */
    private static final EntityDataAccessor<Boolean> DATA_STORM_LIFT_RISK =
            SynchedEntityData.defineId(ContraptionVehicleEntity.class, EntityDataSerializers.BOOLEAN);
    /** Structural condition; a negative value means it has not been written yet (start at max). */
    private static final EntityDataAccessor<Float> DATA_HEALTH =
            SynchedEntityData.defineId(ContraptionVehicleEntity.class, EntityDataSerializers.FLOAT);

    @Nullable private VehicleContraption contraption;
    /** Client-side decode of the synced contraption, rebuilt lazily. */
    @Nullable private VehicleContraption clientContraption;
    private float bbW = 2f;
    private float bbH = 2f;
    private float spawnYaw = 0f;

    /** Forward speed in blocks per tick (signed). */
    private double speed = 0.0;
    /** Last input received for this vehicle. */
    private float inputForward = 0f;
    private float inputStrafe = 0f;
    /** Ride-shake magnitude. */
    private float shake = 0f;
    /** Storm-force displacement (blocks/tick) added to wheel motion. */
    private double stormVx = 0, stormVz = 0;
    /** Target vertical speed the storm lifts the rig towards (0..0.75). */
    private double stormLift = 0;
    /** True while the storm is stronger than the rig's wind rating. */
    private boolean stormOverpowered = false;
    /** Speed eases: throttle applied (scaled by traction) and coasting. */
    private static final double ACCEL_EASE = 0.035;
    private static final double COAST_EASE = 0.05;
    private static final double LIFT_TARGET_VY = 0.75;

    // client-side interpolation toward server position
    private int lerpSteps;
    private double lerpX, lerpY, lerpZ;
    private double lerpYRot;

    // ---- collision multipart ----
    // Fixed pool of collision parts; parts are only active while a player is near the build.
    private static final int PART_POOL = 1000;
    private final ContraptionPartEntity[] parts;
    /** Collision boxes framing the real shape, each
     *  {baseX, baseY, baseZ, minX,minY,minZ, maxX,maxY,maxZ} relative to the footprint centre / lowest Y,
     *  unrotated. */
    private final List<double[]> colliders = new ArrayList<>();
    /** True when every collider has its own part; otherwise {@link #isPickable} falls back to the hull box. */
    private boolean partsCoverAll = true;
    /** How many of the {@link #parts} are active for the current build. */
    private int lastActiveParts = 0;
    /** No player is near: parts are deactivated and the hull box is used instead. */
    private boolean partsFar = false;
    private double lastPartX = Double.NaN, lastPartY, lastPartZ;
    private float lastPartYaw;

    /** Contraption-local horizontal centre of the footprint (so rotation pivots on the body). */
    private double centreX = 0, centreZ = 0;
    /** Local Y of the build's lowest block. */
    private int minYOff = 0;

    /** Footprint half-extents about {@link #centreX}/{@link #centreZ}. */
    private double halfSpanX = 0, halfSpanZ = 0;
    /** Terrain probe points (local X,Z about the centre): one per wheel, or the lowest layer without wheels. */
    private final List<double[]> supportProbes = new ArrayList<>();
    /** The axles, as contraption-local Z (+Z nose, -Z tail). Recomputed per build. */
    private double steerAxleZ = 1.0, driveAxleZ = -1.0, wheelbase = 2.0;
    private int drivenWheels = 0, steerWheels = 0;
    /** True when the build has wheel mounts assigned to drive or steer. */
    private boolean axlesConfigured = false;

    /** True while the rig rests on its support; {@link #pushOutOfTerrain()} leaves a standing rig alone. */
    private boolean standing = false;
    /** Consecutive lifts by {@link #pushOutOfTerrain()}, capped at {@link #MAX_STUCK_LIFTS}. */
    private int stuckLifts = 0;
    /** This tick's steering pivot-shift displacement, consumed into motion by driveTick. */
    private double pivotShiftX = 0, pivotShiftZ = 0;
    /** Hydraulic strength of the build (fraction from its stats). */
    private float hydraulicFrac = 0;
    /** Local cell of the MAIN_SEAT block = where the driver sits. */
    private BlockPos mainSeatRel = BlockPos.ZERO;
    /** Local cells of plain Seat blocks, where further player riders sit in boarding order. */
    private final List<BlockPos> passengerSeatRel = new ArrayList<>();
    /** Local cells of climbable blocks on the build, used for the client-side climb assist. */
    private final List<BlockPos> climbRel = new ArrayList<>();
    /** Driving lean in degrees, smoothed; derived from horizontal speed and yaw rate. */
    public float lean = 0f;
    public float prevLean = 0f;
    /** Local cells of the stabiliser spikes. */
    private final List<BlockPos> spikeRel = new ArrayList<>();
    // Driver keybinds from the build's bound blocks (-1 = unbound).
    private int driveFwdKey = -1, driveBackKey = -1, steerLeftKey = -1, steerRightKey = -1, spikeKey = -1, hydraulicKey = -1;
    /** Target positions for the spikes and the hydraulic rams. */
    private boolean deployHeld = false;
    private boolean hydraulicHeld = false;
    /** Client-side edge detection for the toggle keys. */
    private boolean lastSpikeKeyDown = false;
    private boolean lastHydraulicKeyDown = false;
    private boolean wasLocalDriver = false;
    /** Per-vehicle speed from the main seat; negative = use the build's stats. */
    private float configuredMaxMph = -1f;
    /** Base height the rig can climb in one step. */
    private static final double MAX_CLIMB = 1.15;
    /** Cap on terrain probe points. */
    private static final int MAX_SUPPORT_PROBES = 12;
    /** How far below the chassis a probe searches for ground. */
    private static final double GROUND_REACH = 3.5;

    /** Consecutive lifts before {@link #pushOutOfTerrain()} stops lifting. */
    private static final int MAX_STUCK_LIFTS = 8;
    /** Ticks a freshly placed build gets to settle before structural damage is judged. */
    private static final int ASSEMBLY_GRACE_TICKS = 400;
    /** Fall-speed clamp (blocks/tick). */
    private static final double TERMINAL_FALL = 2.8;
    /** No ground found. */
    private static final double NO_GROUND = -1.0e9;

    @Override
    public float maxUpStep() {
        // This step height is what move() handles itself; bigger climbs come from the support
        // probes in driveTick.
        return 0.35f;
    }

    public ContraptionVehicleEntity(EntityType<?> type, Level level) {
        super(type, level);
        // Entities with blocksBuilding set stop blocks being placed inside them.
        this.blocksBuilding = true;
        this.parts = new ContraptionPartEntity[PART_POOL];
        for (int i = 0; i < PART_POOL; i++) this.parts[i] = new ContraptionPartEntity(this);
    }

    // ---- multipart ---------------------------------------------------------

    @Override
    public void setId(int id) {
        super.setId(id);
        // Each part takes the id right after the parent's plus its index, so this rig's parts use
        // ids id+1 through id+PART_POOL.
        for (int i = 0; i < parts.length; i++) {
            parts[i].setId(id + i + 1);
        }
    }

    @Override
    public boolean isMultipartEntity() {
        return true;
    }

    @Override
    public PartEntity<?>[] getParts() {
        return parts;
    }

    // ---- contraption sync --------------------------------------------------

    public void setContraption(VehicleContraption c) {
        // The field is assigned before entityData.set, because the set also fires
        // onSyncedDataUpdated, which recomputes from getContraption() and on the server reads this
        // field.
        this.contraption = c;
        this.entityData.set(DATA_CONTRAPTION, c.toNbt());
        recomputeFromContraption(c);
    }

    private void recomputeFromContraption(VehicleContraption c) {
        // Bounds are inclusive. For example, X from -2 to 3 gives sx = 6, centreX = (-2 + 3 + 1) /
        // 2 = 1.0 and halfSpanX = 3.
        int[] b = c.bounds(); // minX,minY,minZ,maxX,maxY,maxZ inclusive
        int sx = b[3] - b[0] + 1, sy = b[4] - b[1] + 1, sz = b[5] - b[2] + 1;
        this.bbW = Math.max(1f, Math.max(sx, sz));
        this.bbH = Math.max(1f, sy);
        this.halfSpanX = sx / 2.0;
        this.halfSpanZ = sz / 2.0;
        // Footprint centre in contraption-local space.
        this.centreX = (b[0] + b[3] + 1) / 2.0;
        this.centreZ = (b[2] + b[5] + 1) / 2.0;
        this.minYOff = b[1];

        spikeRel.clear();
        colliders.clear();
        // Full cubes are grouped per (x,z) column into vertical runs after the loop; other shapes
        // contribute their own boxes.
        Map<Long, List<Integer>> fullCols = new HashMap<>();
        mainSeatRel = BlockPos.ZERO;
        passengerSeatRel.clear();
        climbRel.clear();
        driveFwdKey = -1; driveBackKey = -1; steerLeftKey = -1; steerRightKey = -1; spikeKey = -1; hydraulicKey = -1;
        configuredMaxMph = -1f;
        List<BlockPos> wheelRel = new ArrayList<>();   // local positions of WHEEL components
        List<BlockPos> steerRel = new ArrayList<>();
        List<BlockPos> driveRel = new ArrayList<>();
        supportProbes.clear();
        for (CapturedBlock cb : c.getBlocks()) {
            Block block = cb.state().getBlock();
            CompoundTag t = cb.blockEntityTag();
            try {
                VoxelShape sh = cb.state().getCollisionShape(EmptyBlockGetter.INSTANCE, BlockPos.ZERO);
                if (!sh.isEmpty()) {
                    List<AABB> boxes = sh.toAabbs();
                    // A single box within 0.01 of the unit cell on every side counts as a full
                    // cube.
                    boolean fullCube = boxes.size() == 1 && boxes.get(0).minX < 0.01 && boxes.get(0).minY < 0.01
                            && boxes.get(0).minZ < 0.01 && boxes.get(0).maxX > 0.99 && boxes.get(0).maxY > 0.99
                            && boxes.get(0).maxZ > 0.99;
                    if (!fullCube) {
                        int added = 0;
                        for (AABB sb : boxes) {
                            // Shapes beyond four boxes contribute only the first four.
                            if (++added > 4) break; // at most four boxes per block
                            colliders.add(new double[] { cb.relativePos().getX() - centreX, cb.relativePos().getY()
                                    - minYOff, cb.relativePos().getZ() - centreZ,
                                    sb.minX, sb.minY, sb.minZ, sb.maxX, sb.maxY, sb.maxZ });
                        }
                    } else {
                        // Full cube: remember its column + Y so vertically adjacent cubes fuse into one run.
                        long key = (((long) cb.relativePos().getX()) << 32) | (cb.relativePos().getZ() & 0xFFFFFFFFL);
                        fullCols.computeIfAbsent(key, k -> new ArrayList<>()).add(cb.relativePos().getY());
                    }
                }
                if (cb.state().is(BlockTags.CLIMBABLE)) climbRel.add(cb.relativePos());
            } catch (Throwable ignored) {
                // Shape query failed -> treat the block as a full cube.
                long key = (((long) cb.relativePos().getX()) << 32) | (cb.relativePos().getZ() & 0xFFFFFFFFL);
                fullCols.computeIfAbsent(key, k -> new ArrayList<>()).add(cb.relativePos().getY());
            }
            // If several main seats exist, the last one found holds the driver.
            if (block instanceof VehicleComponentBlock vcb && vcb.getComponentType() == ComponentType.MAIN_SEAT) {
                mainSeatRel = cb.relativePos();
            } else if (block instanceof VehicleComponentBlock vsb && vsb.getComponentType() == ComponentType.SEAT) {
                passengerSeatRel.add(cb.relativePos());
            }
            if (block instanceof VehicleComponentBlock vcb && vcb.getComponentType() == ComponentType.SPIKE) {
                spikeRel.add(cb.relativePos());
                // The first spike with a stored key sets the spike key; later ones are ignored.
                if (t != null && t.contains("key") && spikeKey < 0) spikeKey = t.getInt("key");
            }
            if (block instanceof VehicleComponentBlock vcb
                    && vcb.getComponentType() == ComponentType.HYDRAULIC
                    && t != null && t.contains("key") && hydraulicKey < 0) hydraulicKey = t.getInt("key");
            if (block instanceof VehicleComponentBlock vcb
                    && vcb.getComponentType() == ComponentType.WHEEL) wheelRel.add(cb.relativePos());
            if (block instanceof WheelMountBlock && t != null) {
                int role = t.getInt("role");
                // Role 1 marks drive mounts and role 2 steer mounts. Keys come from the first
                // mount of each role, and other roles are ignored.
                if (role == WheelMountBlockEntity.ROLE_DRIVE) { driveRel.add(cb.relativePos()); if (driveFwdKey < 0 && driveBackKey < 0) { driveFwdKey = t.getInt("key1"); driveBackKey = t.getInt("key2"); } }
                else if (role == WheelMountBlockEntity.ROLE_STEER) { steerRel.add(cb.relativePos()); if (steerLeftKey < 0 && steerRightKey < 0) { steerLeftKey = t.getInt("key1"); steerRightKey = t.getInt("key2"); } }
            }
            // If several main seats carry a speed setting, the last one wins.
            if (block instanceof MainSeatBlock && t != null && t.contains("maxSpeed")) {
                configuredMaxMph = t.getInt("maxSpeed");
            }
        }
        // Collapse each column's full cubes into one box per contiguous vertical run.
        for (Map.Entry<Long, List<Integer>> e : fullCols.entrySet()) {
            // The key holds X in the high 32 bits and Z masked to the low 32 bits, so a negative Z
            // cannot sign-extend into X. Here ">> 32" restores the signed X and intValue() the
            // signed Z; for example x = -1, z = -2 packs to 0xFFFFFFFFFFFFFFFE and unpacks to -1
            // and -2.
            int colX = (int) (e.getKey() >> 32), colZ = e.getKey().intValue();
            List<Integer> ys = e.getValue();
            Collections.sort(ys);
            // Each pass consumes one run of consecutive Y values from the sorted list. For
            // example, ys = [0, 1, 2, 5] yields a box from 0 with height 3 and a box from 5 with
            // height 1.
            for (int i = 0; i < ys.size(); ) {
                int start = ys.get(i), end = start;
                for (; i + 1 < ys.size() && ys.get(i + 1) == end + 1; i++, end = ys.get(i));
                i++;
                colliders.add(new double[] { colX - centreX, start - minYOff, colZ - centreZ,
                        0, 0, 0, 1, (end - start + 1), 1 });
            }
        }
        // Terrain probes: one per wheel; without wheels, the blocks of the lowest layer.
        List<BlockPos> footprint = wheelRel;
        // footprint is the same list object as wheelRel, so on a build without wheels the
        // lowest-layer blocks added here are also what computeAxles receives as its wheels.
        if (footprint.isEmpty()) {
            int lowest = b[1];
            for (CapturedBlock cb : c.getBlocks()) {
                if (cb.relativePos().getY() == lowest) footprint.add(cb.relativePos());
            }
        }
        // The stride is ceil(size / 12), capping probes at MAX_SUPPORT_PROBES. For example, 30
        // blocks gives stride 3 and 10 probes.
        int stride = Math.max(1, (footprint.size() + MAX_SUPPORT_PROBES - 1) / MAX_SUPPORT_PROBES);
        for (int i = 0; i < footprint.size(); i += stride) {
            BlockPos p = footprint.get(i);
            supportProbes.add(new double[]{ p.getX() + 0.5 - centreX, p.getZ() + 0.5 - centreZ });
        }
        computeAxles(wheelRel, steerRel, driveRel);
        this.hydraulicFrac = c.getStats().hydraulicFrac;
        // More colliders than parts (1000) leaves part of the build uncovered, so the hull box is
        // used for picking.
        this.partsCoverAll = colliders.size() <= parts.length;
        // NaN never compares equal, so the unchanged-pose shortcut in updateParts cannot match
        // until every part has been positioned again.
        this.lastPartX = Double.NaN; // force a part refresh
        refreshDimensions();
    }

    /** Derive the axle layout from the wheels and the drive/steer wheel mounts. */
    private void computeAxles(List<BlockPos> wheels, List<BlockPos> steer, List<BlockPos> drive) {
        boolean hasAxles = !steer.isEmpty() || !drive.isEmpty();
        this.axlesConfigured = hasAxles;
        this.steerWheels = steer.size();
        // With no drive mounts, drivenWheels later falls back to half the wheels, at least 1.
        this.drivenWheels = drive.size();
        // Frontmost and rearmost wheel (+Z nose, -Z tail).
        double front = Double.NEGATIVE_INFINITY, rear = Double.POSITIVE_INFINITY;
        for (BlockPos w : wheels) {
            double z = w.getZ() + 0.5 - centreZ;
            front = Math.max(front, z);
            rear = Math.min(rear, z);
        }
        // Without wheels, the axles default to +1 and -1 about the centre.
        if (wheels.isEmpty()) { front = 1; rear = -1; }
        double steerZ = steer.isEmpty() ? front : avgLocalZ(steer);
        double driveZ = drive.isEmpty() ? rear : avgLocalZ(drive);
        // Axles (almost) on top of each other: fall back to the outermost wheels.
        if (Math.abs(steerZ - driveZ) < 0.5) { steerZ = front; driveZ = rear; }
        this.steerAxleZ = steerZ;
        this.driveAxleZ = driveZ;
        // The wheelbase is never below 1. For example, wheels at +2.5 and -2.5 with no steer
        // mounts give steerZ 2.5, driveZ -2.5 and wheelbase 5.
        this.wheelbase = Math.max(1.0, Math.abs(steerZ - driveZ));
        // No drive mounts: count half of the wheels as driven.
        if (drivenWheels == 0) drivenWheels = Math.max(1, wheels.size() / 2);
    }

    /** Average contraption-local Z (about the centre) of the given cells. */
    private double avgLocalZ(List<BlockPos> list) {
        double sum = 0.0;
        for (BlockPos p : list) sum += p.getZ() + 0.5 - centreZ;
        return sum / list.size();
    }

    public double getWheelbase() {
        return wheelbase;
    }

    /** Layout label: 4WD, FWD, RWD or AUTO. */
    public String getDriveLayout() {
        int wheels = supportProbes.size();
        if (!this.axlesConfigured) return "AUTO";
        // Wheels are counted by support probes, at most 12. 4WD needs every probe driven.
        if (drivenWheels >= wheels && wheels > 0) return "4WD";
        return driveAxleZ < steerAxleZ ? "RWD" : "FWD";
    }

    /** True when the steer axle is behind the drive axle. */
    public boolean isRearSteer() { return this.steerAxleZ < this.driveAxleZ; }

    /** How far the hydraulics currently lower the body. */
    public float getHydraulicSquat() {
        // Full-strength hydraulics fully deployed lower the body by 0.45.
        return hydraulicFrac * 0.45f * getHydraulicDeploy();
    }

    /** Synced 0..1 progress of the hydraulic rams. */
    public float getHydraulicDeploy() { return entityData.get(DATA_HYDRAULIC_DEPLOY); }

    /** True once the rams have substantially lowered the chassis. */
    public boolean isLowered() { return getHydraulicDeploy() > 0.5f; }

    /** Whether this build has hydraulics. */
    public boolean hasHydraulics() { return hydraulicFrac > 0f; }

    /** Whether this build has stabiliser spikes. */
    public boolean hasSpikes() { return !spikeRel.isEmpty(); }

    /** Keys bound on the hydraulic and spike blocks (-1 = unbound). */
    public int getHydraulicKey() { return hydraulicKey; }
    public int getSpikeKey() { return spikeKey; }

    /** Max step height: raised by hydraulic strength, reduced while the rams are deployed. */
    private double maxClimb() {
        // For example, with hydraulicFrac 1 the climb is 1.5525 with rams up and about 0.776 fully
        // deployed.
        return MAX_CLIMB * (1.0 + 0.35 * hydraulicFrac) * (1.0 - 0.5 * hydraulicFrac * getHydraulicDeploy());
    }

    /** Whether the chunk under the rig is loaded. */
    private boolean columnKnown() {
        return level().hasChunkAt(blockPosition());
    }

    /** Height of the world surface under the rig, or NO_GROUND when unknown. */
    private double surfaceFloor() {
        if (!columnKnown()) return NO_GROUND;
        try {
            int y = level().getHeightmapPos(Heightmap.Types.MOTION_BLOCKING,
                    BlockPos.containing(getX(), 0, getZ())).getY();
            // A heightmap at or just above the world's minimum height means an empty column.
            return y <= level().getMinBuildHeight() + 1 ? NO_GROUND : y;
        } catch (Throwable ignored) {
            return NO_GROUND;
        }
    }

    /** Drop the freshly placed rig onto the support under it, if any, and start the assembly grace. */
    public void settleOnGround() {
        double s = sampleSupportY(GROUND_REACH);
        setDeltaMovement(Vec3.ZERO);
        // The grace starts even when no ground is found.
        assemblyGrace = ASSEMBLY_GRACE_TICKS;
        if (s > NO_GROUND) {
            setPos(getX(), s, getZ());
            this.standing = true;
            this.setOnGround(true);
        }
    }

    @Nullable
    public VehicleContraption getContraption() {
        if (!this.level().isClientSide()) return this.contraption;
        CompoundTag tag = this.entityData.get(DATA_CONTRAPTION);
        // The client decodes once and caches the result. onSyncedDataUpdated clears the cache when
        // the tag changes.
        if (this.clientContraption == null && !tag.isEmpty()) {
            this.clientContraption = VehicleContraption.fromNbt(tag);
        }
        return this.clientContraption;
    }

    // ---- owner ------------------------------------------------------------------

    public void setOwner(UUID owner) {
        this.entityData.set(DATA_OWNER, Optional.ofNullable(owner));
    }

    @Nullable
    public UUID getOwner() {
        return this.entityData.get(DATA_OWNER).orElse(null);
    }

    public boolean isOwner(Player player) {
        UUID o = getOwner();
        // A rig without an owner treats every player as the owner.
        return o == null || o.equals(player.getUUID());
    }

    // ---- state set by the assembler --------------------------------------------

    public void setSpawnYaw(float yaw) {
        this.spawnYaw = yaw;
        setYRot(yaw);
        this.yRotO = yaw;
    }

    public void setInput(float forward, float strafe) {
        this.inputForward = forward;
        this.inputStrafe = strafe;
    }

    public float getRoll() {
        return this.entityData.get(DATA_ROLL);
    }

    public float getSpikeDeploy() {
        return this.entityData.get(DATA_SPIKE_DEPLOY);
    }

    // ---- interaction ----------------------------------------------------------

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        // A rider with an empty hand may open/close doors on the build.
        if (player.getVehicle() == this) {
            // Riders can only toggle doors, and only with an empty hand. Any other use passes.
            if (player.getItemInHand(hand).isEmpty()) {
                CapturedBlock ridingHit = raycastBlock(player);
                if (ridingHit != null && isOpenable(ridingHit.state())) {
                    if (!level().isClientSide()) toggleOpenable(ridingHit);
                    return InteractionResult.sidedSuccess(level().isClientSide());
                }
            }
            return InteractionResult.PASS;
        }
        // The assembler tool disassembles the build (owner only).
        if (player.getItemInHand(hand).getItem() instanceof AssemblerToolItem) {
            if (!level().isClientSide()) {
                // Only the owner disassembles; others get a message.
                if (isOwner(player)) disassemble();
                else player.displayClientMessage(Component.literal("\u00a7cNot your interceptor"), true);
            }
            return InteractionResult.sidedSuccess(level().isClientSide());
        }
        // Looking at an openable block toggles it.
        CapturedBlock hit = raycastBlock(player);
        if (hit != null && isOpenable(hit.state())) {
            if (!level().isClientSide()) toggleOpenable(hit);
            return InteractionResult.sidedSuccess(level().isClientSide());
        }
        // Otherwise mount (up to 6 riders).
        if (!level().isClientSide() && getPassengers().size() < 6) {
            // This counts every passenger, probes included, while canAddPassenger counts only
            // players.
            player.startRiding(this);
        }
        return InteractionResult.sidedSuccess(level().isClientSide());
    }

    /** Doors, trapdoors and fence gates with an OPEN property. */
    private static boolean isOpenable(BlockState s) {
        return (s.getBlock() instanceof DoorBlock || s.getBlock() instanceof TrapDoorBlock || s.getBlock() instanceof FenceGateBlock)
                && s.hasProperty(BlockStateProperties.OPEN);
    }

    /** The build block the player is looking at, found by ray-marching the look ray in build-local space.
     *  Null if nothing on the rig is within reach. */
    @Nullable
    private CapturedBlock raycastBlock(Player player) {
        VehicleContraption c = getContraption();
        if (c == null) return null;
        double rad = Math.toRadians(getYRot()), cos = Math.cos(rad), sin = Math.sin(rad);
        Vec3 eye = player.getEyePosition(), look = player.getViewVector(1.0f);
        // World ray -> build-local space (inverse yaw rotation, plus the footprint centre).
        double ox = eye.x - getX(), oy = eye.y - getY(), oz = eye.z - getZ();
        // This is the inverse of localToWorld's rotation, so the ray is tested against whole build
        // cells. Local Y adds minYOff because the entity Y is the lowest layer.
        double px = ox * cos + oz * sin + centreX, py = oy + minYOff, pz = -ox * sin + oz * cos + centreZ;
        double dx = look.x * cos + look.z * sin, dy = look.y, dz = -look.x * sin + look.z * cos;
        // Up to 4.6 blocks are sampled in 0.05 steps, 93 samples, each scanning every block. The
        // first cell hit along the ray is returned.
        for (double t = 0; t <= 4.6; t += 0.05) {
            int bx = Mth.floor(px + dx * t), by = Mth.floor(py + dy * t), bz = Mth.floor(pz + dz * t);
            for (CapturedBlock cb : c.getBlocks()) {
                BlockPos r = cb.relativePos();
                if (r.getX() == bx && r.getY() == by && r.getZ() == bz) return cb;
            }
        }
        return null;
    }

    /** Toggle one openable build block, and the other half of a door. */
    private void toggleOpenable(CapturedBlock cb) {
        // Only the server has this field, so toggling happens server-side only.
        if (contraption == null) return;
        BlockState s = cb.state();
        boolean open = !s.getValue(BlockStateProperties.OPEN);
        List<CapturedBlock> list = contraption.getBlocks();
        replaceState(list, cb, s.setValue(BlockStateProperties.OPEN, open));
        if (s.getBlock() instanceof DoorBlock && s.hasProperty(DoorBlock.HALF)) {
            // The lower half pairs with the cell above, the upper half with the cell below. The
            // other half is changed only if it is the same door block.
            BlockPos other = s.getValue(DoorBlock.HALF) == DoubleBlockHalf.LOWER
                    ? cb.relativePos().above() : cb.relativePos().below();
            for (CapturedBlock o : list) {
                if (o.relativePos().equals(other) && o.state().getBlock() == s.getBlock()
                        && o.state().hasProperty(BlockStateProperties.OPEN)) {
                    replaceState(list, o, o.state().setValue(BlockStateProperties.OPEN, open));
                    break;
                }
            }
        }
        // Setting the build again also recomputes all data derived from it.
        setContraption(contraption); // re-sync to clients
        SoundEvent snd = s.getBlock() instanceof DoorBlock
                ? (open ? SoundEvents.WOODEN_DOOR_OPEN : SoundEvents.WOODEN_DOOR_CLOSE)
                : s.getBlock() instanceof TrapDoorBlock
                ? (open ? SoundEvents.WOODEN_TRAPDOOR_OPEN : SoundEvents.WOODEN_TRAPDOOR_CLOSE)
                : (open ? SoundEvents.FENCE_GATE_OPEN : SoundEvents.FENCE_GATE_CLOSE);
        level().playSound(null, getX(), getY() + 1, getZ(), snd, SoundSource.BLOCKS, 1f, 1f);
    }

    /** Swap one entry's block state in place, keeping the block-entity NBT. */
    private static void replaceState(List<CapturedBlock> list, CapturedBlock old, BlockState newState) {
        // If old is not found in the list, the list is left unchanged.
        int i = list.indexOf(old);
        if (i >= 0) list.set(i, new CapturedBlock(old.relativePos(), newState, old.blockEntityTag()));
    }

    // ---- driving ----------------

    @Nullable
    @Override
    public LivingEntity getControllingPassenger() {
        // The first passenger who counts as owner drives; with no owner set, that is the first
        // player.
        for (Entity e : getPassengers()) {
            if (e instanceof Player p && isOwner(p)) return p;
        }
        return null;
    }

    @Override
    public boolean isControlledByLocalInstance() {
        // Returning false keeps the vanilla local-control path out; ownsMotion decides who moves
        // the rig.
        return false;
    }

    /** Client: the local player drives. Server: nobody drives. */
    private boolean ownsMotion() {
        // While a player drives, only that player's client runs driveTick. The server simulates
        // only an undriven rig.
        return this.level().isClientSide()
                ? ClientAccess.isLocalPlayer(getControllingPassenger())
                : getControllingPassenger() == null;
    }

    /** A rider leaving resets the crash tracking, gives a short crash grace and stops the rig. */
    @Override
    protected void removePassenger(Entity passenger) {
        // Any passenger leaving, probes included, resets the crash tracking, so the speed drop at
        // dismount is not read as an impact.
        super.removePassenger(passenger);
        prevTravelHoriz = 0.0;
        prevDescent = 0.0;
        wasOnGround = true;
        crashGrace = 10;
        speed = 0.0;
    }

    /** Weather probes always fit; players are limited to 6. */
    @Override
    protected boolean canAddPassenger(Entity passenger) {
        // Probes bypass the six-player cap.
        if (passenger instanceof WeatherProbeEntity) return true;
        int humans = 0;
        for (Entity pp : getPassengers()) {
            if (pp instanceof Player) humans++;
        }
        return humans < 6;
    }

    /** Dismount onto the first clear spot on a ring around the rig, in the rig's four local directions. */
    @Override
    public Vec3 getDismountLocationForPassenger(LivingEntity passenger) {
        // The ring lies 1.2 beyond the larger half-span. For example, half-spans 3 and 2 give 4.2.
        double reach = Math.max(halfSpanX, halfSpanZ) + 1.2;
        double rad = Math.toRadians(getYRot()), cos = Math.cos(rad), sin = Math.sin(rad);
        double y = getY() + Math.min(1.0, bbH);
        // At yaw 0, the ring directions are +X, -X, -Z, +Z, and they turn with the yaw.
        double[][] ring = { {cos, sin}, {-cos, -sin}, {sin, -cos}, {-sin, cos} };
        double half = passenger.getBbWidth() * 0.5;
        double tall = passenger.getBbHeight();
        for (double[] d : ring) {
            Vec3 spot = new Vec3(getX() + d[0] * reach, y, getZ() + d[1] * reach);
            AABB box = new AABB(spot.x - half, spot.y, spot.z - half,
                    spot.x + half, spot.y + tall, spot.z + half);
            if (level().noCollision(passenger, box)) return spot;
        }
        return super.getDismountLocationForPassenger(passenger);
    }

    /** Probes ride at their mount position; the first player sits on the main seat, the rest cycle
     *  through the passenger seats. */
    @Override
    protected void positionRider(Entity passenger, MoveFunction callback) {
        if (!hasPassenger(passenger)) return;
        if (passenger instanceof WeatherProbeEntity probe && probe.hasMountRel()) {
            // A stored mount Y is worldToLocal's dy + minYOff, so subtracting minYOff restores the
            // height above the entity.
            Vec3 pw = localToWorld(probe.getMountX(), probe.getMountY() - minYOff, probe.getMountZ());
            callback.accept(passenger, pw.x, pw.y, pw.z);
            return;
        }
        // idx counts only players ahead of this passenger, so probes in the list do not shift
        // seats.
        int idx = 0;
        for (Entity pp : getPassengers()) {
            if (pp == passenger) break;
            if (pp instanceof Player) idx++;
        }
        BlockPos seat = mainSeatRel;
        // Players after the first cycle through the passenger seats. For example, with 3 seats,
        // the fourth player after the first (idx 4) gets seat (4 - 1) % 3 = 0. The first player
        // uses the main seat, or cell 0,0,0 if there is none.
        if (idx > 0 && !passengerSeatRel.isEmpty()) seat = passengerSeatRel.get((idx - 1) % passengerSeatRel.size());
        Vec3 w = localToWorld(seat.getX() + 0.5, seat.getY() - minYOff, seat.getZ() + 0.5);
        // The net seat offset is +0.10 above the cell base, lowered by the hydraulic squat.
        callback.accept(passenger, w.x, w.y + 0.45 + -0.35 - getHydraulicSquat(), w.z);
    }

    // ---- weather shelter ---------------

    /** True when the build has a block above the entity's eyes in its column. */
    public boolean shelters(Entity e) {
        VehicleContraption c = getContraption();
        if (c == null) return false;
        double[] loc = worldToLocal(e.getX(), e.getEyeY(), e.getZ());
        int bx = Mth.floor(loc[0]), by = Mth.floor(loc[1]), bz = Mth.floor(loc[2]);
        for (CapturedBlock b : c.getBlocks()) {
            BlockPos r = b.relativePos();
            // Any build block higher in the eye's column counts, however far above.
            if (r.getX() == bx && r.getZ() == bz && r.getY() > by) return true;
        }
        return false;
    }

    /** World -> contraption-local space (inverse of {@link #localToWorld}). */
    private double[] worldToLocal(double wx, double wy, double wz) {
        double dx = wx - getX(), dy = wy - getY(), dz = wz - getZ();
        double rad = Math.toRadians(getYRot());
        double cos = Math.cos(rad), sin = Math.sin(rad);
        // Rotating by the transpose undoes localToWorld; the centre is added back after rotation.
        return new double[] { dx * cos + dz * sin + centreX, dy + minYOff, -dx * sin + dz * cos + centreZ };
    }

    /** Mount a probe where it currently stands on the build. */
    public void addProbePassenger(WeatherProbeEntity probe) {
        double[] rel = worldToLocal(probe.getX(), probe.getY(), probe.getZ());
        probe.setMountRel(rel[0], rel[1], rel[2]);
        if (!probe.startRiding(this, true)) probe.setMountRel(0, -999, 0);
    }

    @Override
    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float partialTick) {
        return new Vec3(0.0, 0.3, 0.0);
    }

    // ---- motion -----------------------------------------------------------------

    /** Rotate (x, z) by {@code s} quarter turns. */
    public static double[] rotQuarter(double lx, double lz, int s) {
        // floorMod lets negative turns work: -1 acts as 3. For example, (1, 0) with s = 1 gives
        // (0, 1).
        return switch (Math.floorMod(s, 4)) {
            case 1 -> new double[] { -lz, lx };
            case 2 -> new double[] { -lx, -lz };
            case 3 -> new double[] { lz, -lx };
            default -> new double[] { lx, lz };
        };
    }

    /** Map a build-local position to world space: subtract the footprint centre, rotate by yaw, add the
     *  entity position. */
    private Vec3 localToWorld(double relX, double relYFromBase, double relZ) {
        double dx = relX - centreX, dz = relZ - centreZ;
        double rad = Math.toRadians(getYRot());
        double cos = Math.cos(rad), sin = Math.sin(rad);
        // This rotation is shared with colliderBox, sampleSupportY and steerBy, so the four must
        // stay consistent.
        return new Vec3(getX() + dx * cos - dz * sin, getY() + relYFromBase, getZ() + dx * sin + dz * cos);
    }

    @Override
    public void tick() {
        double tickStartY = getY();
        super.tick();
        // The storm state and deploy ramps are computed on the server before motion, so driveTick
        // reads this tick's synced values.
        if (!level().isClientSide()) {
            rampDeploy(deployHeld ? 1f : 0f);
            rampHydraulic(hydraulicHeld ? 1f : 0f);
            computeStormState();
        }
        boolean owns = ownsMotion();
        // When the local player stops driving, send one neutral input state.
        if (level().isClientSide()) {
            // This notices the tick the local player stops driving and sends one neutral input.
            if (owns) wasLocalDriver = true;
            else if (wasLocalDriver) { wasLocalDriver = false; sendDriverState(0f, 0f); }
        }
        if (owns) {
            this.yRotO = getYRot();
            driveTick();
        } else {
            setDeltaMovement(Vec3.ZERO);
            if (level().isClientSide()) tickLerp();
        }
        // Only the side that moves the rig unsticks or rescues it.
        if (owns) {
            pushOutOfTerrain();
            rescueFromTheVoid();
        }
        tickLean();
        // The box is rebuilt after yaw changes, since its extent depends on the yaw.
        setBoundingBox(makeBoundingBox());
        // Parts are placed after the box so they match this tick's pose.
        updateParts();
        if (level().isClientSide() && !climbRel.isEmpty()) tickClimbAssist();
        if (!level().isClientSide()) {
            tickStructuralDamage();
            // The rise is measured from the Y captured before super.tick().
            recordRise(tickStartY);
        }
    }

    /** Highest surface the support probes can stand on, scanning each probe column down from the climb
     *  ceiling to {@code reachBelow}. A full block with a solid block above it does not count. NO_GROUND if
     *  nothing is found. */
    private double sampleSupportY(double reachBelow) {
        if (supportProbes.isEmpty()) return NO_GROUND;
        double rad = Math.toRadians(getYRot());
        double cos = Math.cos(rad), sin = Math.sin(rad);
        double ceiling = getY() + maxClimb();
        int lowest = Mth.floor(getY() - reachBelow);
        double best = NO_GROUND;
        BlockPos.MutableBlockPos cur = new BlockPos.MutableBlockPos();
        for (double[] p : supportProbes) {
            double wx = getX() + p[0] * cos - p[1] * sin;
            double wz = getZ() + p[0] * sin + p[1] * cos;
            int bx = Mth.floor(wx), bz = Mth.floor(wz);
            // The scan runs from the cell holding the ceiling down to floor(getY - reachBelow),
            // checking only the cell under each probe point.
            for (int by = Mth.floor(ceiling); by >= lowest; by--) {
                cur.set(bx, by, bz);
                BlockState st = level().getBlockState(cur);
                if (st.isAir()) continue;
                VoxelShape sh = st.getCollisionShape(level(), cur);
                if (sh.isEmpty()) continue;
                double top = by + sh.max(Direction.Axis.Y);
                // Blocks whose top is above the climb ceiling, such as a wall, are skipped so the
                // scan finds a lower surface in that column.
                if (top > ceiling + 1.0e-4) continue; // top out of reach: keep scanning down
                // A full-height block with a colliding block on top is treated as buried. The
                // probe gives up on that column without recording a height.
                if (sh.max(Direction.Axis.Y) > 0.999) {
                    cur.set(bx, by + 1, bz);
                    if (!level().getBlockState(cur).getCollisionShape(level(), cur).isEmpty()) break;
                }
                // The result is the highest surface over all probes. For example, at getY 64 with
                // maxClimb 1.15 the ceiling is 65.15, so a block at Y 64 (top 65) is accepted,
                // while a top of 65.5 is skipped.
                if (top > best) best = top;
                break;
            }
        }
        return best;
    }

    /** Lift an embedded, non-standing rig out of terrain by the smallest clear step, at most
     *  {@link #MAX_STUCK_LIFTS} times in a row; after that place it on the surface once. */
    private void pushOutOfTerrain() {
        if (stormOverpowered) return;
        if (noPhysics || colliders.isEmpty()) return;
        // A standing rig is never lifted and its counter resets.
        if (standing) { this.stuckLifts = 0; return; }
        // Deflating by 0.05 keeps plain surface contact from counting as a collision.
        AABB box = getBoundingBox().deflate(0.05);
        // Both tests must hold: the deflated hull touching blocks and at least one sampled
        // collider overlapping them. Terrain inside the empty corners of the hull therefore does
        // not count as embedded.
        if (!level().noBlockCollision(this, box) && blocksEmbedded()) {
            // After MAX_STUCK_LIFTS (8) counted attempts, the rig is placed on the surface once
            // and the counter moves to 9, so it is not placed again until a tick without
            // embedding, or a standing rig, resets it to 0.
            if (stuckLifts >= MAX_STUCK_LIFTS) {
                if (stuckLifts == MAX_STUCK_LIFTS) {
                    stuckLifts++;
                    placeOnSurface();
                }
                return;
            }
            // Lifts are tried in 0.15 steps up to maxClimb(); with maxClimb 1.15 that is 0.15
            // through 1.05, seven tries.
            for (double lift = 0.15; lift <= maxClimb(); lift += 0.15) {
                if (level().noBlockCollision(this, box.move(0.0, lift, 0.0))) {
                    setPos(getX(), getY() + lift, getZ());
                    Vec3 dm = getDeltaMovement();
                    if (dm.y < 0.0) setDeltaMovement(dm.x, 0.0, dm.z);
                    stuckLifts++;
                    riseReason = "unstick #" + stuckLifts;
                    return;
                }
            }
            // A tick with no clear lift still counts toward MAX_STUCK_LIFTS.
            stuckLifts++;
            return;
        }
        stuckLifts = 0;
    }

    /** World-space box of collider {@code c} at the current pose (yaw-rotated corners, re-bounded). */
    private AABB colliderBox(int c) {
        double[] b = colliders.get(c);
        double rad = Math.toRadians(getYRot());
        double cos = Math.cos(rad), sin = Math.sin(rad);
        // Base plus shape min/max gives the collider's local X and Z extent. The four corners are
        // rotated and re-bounded, so a unit cell at 45 degrees spans about 1.41. Y is not rotated.
        double minX = b[0] + b[3], maxX = b[0] + b[6];
        double minZ = b[2] + b[5], maxZ = b[2] + b[8];
        double ax = minX * cos - minZ * sin, az = minX * sin + minZ * cos;
        double bx = maxX * cos - minZ * sin, bz = maxX * sin + minZ * cos;
        double cx = minX * cos - maxZ * sin, cz = minX * sin + maxZ * cos;
        double dx = maxX * cos - maxZ * sin, dz = maxX * sin + maxZ * cos;
        return new AABB(getX() + Math.min(Math.min(ax, bx), Math.min(cx, dx)), getY() + b[1] + b[4],
                getZ() + Math.min(Math.min(az, bz), Math.min(cz, dz)),
                getX() + Math.max(Math.max(ax, bx), Math.max(cx, dx)), getY() + b[1] + b[7],
                getZ() + Math.max(Math.max(az, bz), Math.max(cz, dz)));
    }

    /** True when any (sampled) collider box overlaps blocks. */
    private boolean blocksEmbedded() {
        int n = colliders.size();
        // Large builds test about 48 colliders. For example, 500 colliders gives step 10, so 50
        // are tested.
        int step = Math.max(1, n / 48); // subsample big builds
        for (int c = 0; c < n; c += step) {
            if (!level().noBlockCollision(this, colliderBox(c).deflate(0.07))) return true;
        }
        return false;
    }

    /** Put a rig that fell near the bottom of the world, or is buried far below the surface, back on the
     *  surface. */
    private void rescueFromTheVoid() {
        if (stormOverpowered) return;
        if (!columnKnown()) return;
        double surface = surfaceFloor();
        if (surface <= NO_GROUND) return;
        // A rig counts as falling within 6 blocks of the world bottom, or as buried more than 24
        // below the surface. A standing rig is neither.
        boolean falling = !standing && getY() <= level().getMinBuildHeight() + 6;
        boolean buried  = !standing && getY() < surface - 24.0;
        if (!falling && !buried) return;
        if (placeOnSurface()) return;
        // No clear spot found: at least stop a falling rig.
        if (falling) setDeltaMovement(Vec3.ZERO);
    }

    /** Move the rig to the lowest clear height at most 9 blocks above the surface. True if placed. */
    private boolean placeOnSurface() {
        double surface = surfaceFloor();
        if (surface <= NO_GROUND) return false;
        // Tries the surface height and then up to 9 blocks above it with the hull box. It fails if
        // none is clear.
        for (int up = 0; up <= 9; up++) {
            double target = surface + up;
            if (level().noBlockCollision(this, getBoundingBox().move(0.0, target - getY(), 0.0))) {
                setDeltaMovement(Vec3.ZERO);
                setPos(getX(), target, getZ());
                this.standing = true;
                // Marks the move so the new position is sent out.
                this.hasImpulse = true;
                riseReason = "placed on surface " + String.format("%.1f", surface);
                return true;
            }
        }
        return false;
    }

    // ---- structural damage: impacts and hard landings ----------------

    /** Crash tracking: a sudden loss of horizontal speed is an impact, a hard touchdown a landing. */
    private double prevTravelHoriz = 0, prevDescent = 0;
    private boolean wasOnGround = true;
    private int crashGrace = 0;
    /** Post-assembly settle grace, in ticks (see {@link #ASSEMBLY_GRACE_TICKS}). */
    private int assemblyGrace = 0;

    private void tickStructuralDamage() {
        if (!this.isAlive()) return;
        // For up to ASSEMBLY_GRACE_TICKS (400), no damage is judged and the crash tracking is kept
        // zeroed.
        if (assemblyGrace > 0) {
            assemblyGrace--;
            // Standing and at rest: the settle is over.
            if (standing && Math.abs(getDeltaMovement().y) < 0.05) {
                // The grace ends early once the rig stands with vertical speed under 0.05.
                assemblyGrace = 0;
            }
            prevTravelHoriz = 0;
            prevDescent = 0;
            wasOnGround = onGround();
            return;
        }
        double dx = getX() - xOld, dz = getZ() - zOld;
        double traveled = Math.sqrt(dx * dx + dz * dz);
        double loss = prevTravelHoriz - traveled;
        // An impact is the previous tick's travel above 0.3 blocks dropping by more than 0.12. For
        // example, 0.5 falling to 0.3 is a loss of 0.2, followed by an 8-tick grace.
        if (prevTravelHoriz > 0.3 && loss > 0.12 && crashGrace <= 0) {
            crashGrace = 8;
            if (damageVehicle(VehicleDamage.impactDamage(loss))) return;
        }
        prevTravelHoriz = traveled;
        if (crashGrace > 0) crashGrace--;

        boolean grounded = onGround();
        // A landing counts only when the previous airborne tick fell faster than 0.4 blocks per
        // tick.
        if (grounded && !wasOnGround && prevDescent > 0.4 && damageVehicle(VehicleDamage.landingDamage(prevDescent))) {
            return;
        }
        wasOnGround = grounded;
        // prevDescent holds last tick's fall speed, so the touchdown tick can judge it.
        prevDescent = grounded ? 0.0 : Math.max(0.0, -getDeltaMovement().y);
    }

    /** Client: lets the local player climb the build's climbable blocks like ladders. */
    private void tickClimbAssist() {
        Player p = ClientAccess.getClientPlayer();
        if (p == null || p.isPassenger() || p.getAbilities().flying) return;
        // The assist only runs within bbW + 4 blocks of the rig.
        double reach = bbW + 4.0;
        if (p.distanceToSqr(this) > reach * reach) return;
        AABB pb = p.getBoundingBox();
        for (BlockPos rel : climbRel) {
            Vec3 c = localToWorld(rel.getX() + 0.5, rel.getY() - minYOff, rel.getZ() + 0.5);
            // Each climbable cell is widened to 1.3 blocks so a player beside it can catch it.
            // Only the first matching cell acts.
            AABB cell = new AABB(c.x - 0.65, c.y, c.z - 0.65, c.x + 0.65, c.y + 1.0, c.z + 0.65);
            if (!pb.intersects(cell)) continue;
            p.resetFallDistance();
            Vec3 dm = p.getDeltaMovement();
            // Pushing into a wall climbs at 0.2, sneaking holds position, and otherwise the fall
            // is slowed to 0.15.
            if (p.horizontalCollision) p.setDeltaMovement(dm.x, 0.2, dm.z);
            else if (p.isShiftKeyDown()) p.setDeltaMovement(dm.x, Math.max(dm.y, 0.0), dm.z);
            else if (dm.y < -0.15) p.setDeltaMovement(dm.x, -0.15, dm.z);
            break;
        }
    }

    /** Smooth the driving lean from horizontal speed and yaw change; heavier builds and deployed
     *  hydraulics lean less. */
    private void tickLean() {
        prevLean = lean;
        double mx = getX() - xOld, mz = getZ() - zOld;
        float hspd = (float) Math.sqrt(mx * mx + mz * mz);
        float yawd = Mth.wrapDegrees(getYRot() - yRotO);
        // Turning right leans left. For example, 0.5 blocks per tick with a 4-degree yaw change
        // gives -5.2 degrees, within ±8.5.
        float targetLean = Mth.clamp(-yawd * hspd * 2.6f, -8.5f, 8.5f);
        VehicleContraption c = getContraption();
        double mass = c != null ? c.getStats().totalMass : 1500;
        // Masses of 1000 or less lean fully, 3500 leans half, and 6000 or more does not lean.
        float massF = (float) Mth.clamp((6000.0 - mass) / 5000.0, 0.0, 1.0);
        // Full-strength rams fully deployed keep 40% of the lean.
        float hydraulicDamping = 1.0f - hydraulicFrac * (0.25f + 0.35f * getHydraulicDeploy());
        targetLean *= massF * hydraulicDamping;
        // Lean eases 25% of the way to its target each tick.
        lean += (targetLean - lean) * 0.25f;
    }

    /** Position one collision part per collider while a player is near; deactivate them otherwise. */
    private void updateParts() {
        if (colliders.isEmpty()) return;
        // Parts stay active only with a player within bbW + 16 blocks.
        Player near = level().getNearestPlayer(this, bbW + 16.0);
        if (near == null) {
            if (lastActiveParts > 0) {
                for (int i = 0; i < lastActiveParts; i++) parts[i].deactivate();
                lastActiveParts = 0;
            }
            partsFar = true;
            return;
        }
        partsFar = false;
        // Parts are repositioned only when the pose changed.
        if (lastActiveParts > 0 && getX() == lastPartX && getY() == lastPartY
                && getZ() == lastPartZ && getYRot() == lastPartYaw) return;
        lastPartX = getX(); lastPartY = getY(); lastPartZ = getZ(); lastPartYaw = getYRot();
        int n = Math.min(colliders.size(), parts.length);
        for (int i = 0; i < n; i++) {
            AABB w = colliderBox(i);
            // Each part takes the centre X and Z, the bottom Y, the half-widths and the height of
            // its rotated collider.
            parts[i].setBox((w.minX + w.maxX) * 0.5, w.minY, (w.minZ + w.maxZ) * 0.5,
                    (w.maxX - w.minX) * 0.5, w.maxY - w.minY, (w.maxZ - w.minZ) * 0.5);
        }
        // Parts left over from a larger earlier layout are turned off.
        for (int i = n; i < lastActiveParts; i++) parts[i].deactivate();
        lastActiveParts = n;
    }

    /** Ignored while this side owns the motion. */
    @Override
    public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) {
        // The side that simulates the rig ignores incoming positions, so its own motion is not
        // pulled back.
        if (this.ownsMotion()) { this.lerpSteps = 0; return; }
        this.lerpSteps = steps;
        this.lerpX = x;
        this.lerpY = y;
        this.lerpZ = z;
        this.lerpYRot = yRot;
    }

    /** Client: interpolate toward the last received position. */
    private void tickLerp() {
        if (this.lerpSteps <= 0) return;
        // Each tick covers 1/steps of the remaining gap. With 3 steps, that is a third, then half
        // the rest, then the remainder.
        double nx = getX() + (this.lerpX - getX()) / this.lerpSteps;
        double ny = getY() + (this.lerpY - getY()) / this.lerpSteps;
        double nz = getZ() + (this.lerpZ - getZ()) / this.lerpSteps;
        // The yaw difference is wrapped to -180..180 so interpolation takes the short way round.
        float nyaw = getYRot() + (float) Mth.wrapDegrees(this.lerpYRot - getYRot()) / this.lerpSteps;
        this.lerpSteps--;
        setPos(nx, ny, nz);
        setYRot(nyaw);
        setRot(getYRot(), 0f);
    }

    public void setDeployHeld(boolean held) { this.deployHeld = held; }

    public void setHydraulicHeld(boolean held) { this.hydraulicHeld = held; }

    private void driveTick() {
        LivingEntity cp = getControllingPassenger();
        boolean driven = cp instanceof Player;
        if (level().isClientSide() && driven && ClientAccess.isLocalPlayer(cp)) {
            // Edge detection: only the press, not a held key, sends a toggle.
            boolean spikeDown = pressed(spikeKey, ClientAccess.spikeKeyCode());
            if (spikeDown && !lastSpikeKeyDown && hasSpikes()) {
                // This requests the opposite of the current deploy state, judged at the halfway
                // mark.
                PacketDistributor.sendToServer(new ContraptionDeployPacket(ContraptionDeployPacket.SPIKES, !(getSpikeDeploy() > 0.5f)));
            }
            lastSpikeKeyDown = spikeDown;
            boolean hydDown = pressed(hydraulicKey, ClientAccess.hydraulicKeyCode());
            if (hydDown && !lastHydraulicKeyDown && hasHydraulics()) {
                PacketDistributor.sendToServer(new ContraptionDeployPacket(ContraptionDeployPacket.HYDRAULICS, !isLowered()));
            }
            lastHydraulicKeyDown = hydDown;
        }
        // Deployed spikes anchor the rig: no driving.
        boolean anchored = getSpikeDeploy() > 0.5f;
        if (driven && !anchored) {
            // Movement input, with the build's bound keys as a client-side fallback.
            float fwd = cp.zza, strafe = cp.xxa;
            // On the client, the build's bound drive and steer keys are used only when the
            // player's own input on that axis is zero.
            if (level().isClientSide()) {
                if (fwd == 0f) fwd = (key(driveFwdKey) ? 1f : 0f) - (key(driveBackKey) ? 1f : 0f);
                if (strafe == 0f) strafe = (key(steerLeftKey) ? 1f : 0f) - (key(steerRightKey) ? 1f : 0f);
            }
            if (T7DIAG && level().isClientSide() && tickCount % 20 == 0)
                LogUtils.getLogger().info("[T7DIAG-IN t{}] fwd={} strafe={} zza={} xxa={} speed={} yaw={} {}",
                        tickCount, fwd, strafe, cp.zza, cp.xxa, String.format("%.3f", speed),
                        String.format("%.1f", getYRot()), ClientAccess.inputDiag());
            double maxBlk = maxSpeedBlocksPerTick();
            // Reverse is capped at 45% of top speed.
            double target = fwd > 0.01f ? maxBlk : (fwd < -0.01f ? -maxBlk * 0.45 : 0.0);
            // Traction grows with the share of driven wheels.
            double traction = supportProbes.isEmpty() ? 1.0
                    : 0.75 + 0.45 * Math.min(1.0, (double) drivenWheels / supportProbes.size());
            // Traction runs from 0.75 with no driven wheels to 1.2 when every probe is driven.
            // Coasting always eases at 0.05.
            double rate = (fwd > 0.01f || fwd < -0.01f) ? ACCEL_EASE * traction : COAST_EASE;
            // Speed eases toward the target. For example, with a 2.235 target, full traction
            // (0.042) and a start from 0, the first tick adds about 0.094.
            speed += (target - speed) * rate;
            // Steering only turns a rig that is moving.
            if (strafe != 0f && Math.abs(speed) > 0.004) steerBy(strafe, maxBlk);
        } else {
            // Without a driver, or while anchored, speed decays by 15% per tick.
            speed *= 0.85;
        }
        if (anchored) speed = 0;
        // Speeds below 0.003 snap to 0 so the rig comes to rest.
        if (Math.abs(speed) < 0.003) speed = 0;

        applyStormForces();

        double rad = Math.toRadians(getYRot());
        // Yaw 0 drives along +Z; storm drift adds on top of wheel motion.
        double mx = -Math.sin(rad) * speed + stormVx;
        double mz = Math.cos(rad) * speed + stormVz;
        // Consumes the shift that steerBy stored this tick, then clears it.
        mx += pivotShiftX; // steering pivot shift
        mz += pivotShiftZ;
        pivotShiftX = 0; pivotShiftZ = 0;
        double prevY = getY();
        double vy = getDeltaMovement().y;
        vy = Math.max(vy, -TERMINAL_FALL);
        // A fast fall probes deeper than GROUND_REACH. At vy = -2.8, the reach is 4.0.
        double reach = Math.max(GROUND_REACH, Math.abs(vy) + 1.2); // probe deep enough for this fall step
        double support = stormOverpowered ? NO_GROUND : sampleSupportY(reach);
        boolean onWheels = false;
        if (stormOverpowered) {
            vy += (stormLift - vy) * 0.4;
        } else if (support > NO_GROUND) {
            double delta = support - getY();
            // Stepping up moves 0.14 to 0.34 blocks per tick depending on speed, never past the
            // support height.
            if (delta > 0.004) { // step up, limited to the remaining gap
                double climb = Mth.clamp(Math.abs(speed) * 0.9, 0.14, 0.34);
                vy = Math.min(climb, delta);
                onWheels = true;
                riseReason = "step to " + String.format("%.2f", support);
            } else if (delta > -0.08) { // resting
                vy = 0.0;
                onWheels = true;
            } else { // downhill: gravity, never below the support
                // Gravity adds -0.08 per tick, but the rig never drops below the sampled support
                // in one tick.
                vy = Math.max(vy - 0.08, delta);
            }
        } else if (!columnKnown()) {
            // Chunk not loaded: hold still.
            vy = 0.0;
            onWheels = true;
        } else {
            vy = Math.max(vy - 0.08, -TERMINAL_FALL); // airborne: gravity
            double floorY = surfaceFloor();
            if (floorY <= NO_GROUND) {
                vy = 0.0;
                onWheels = true;
            } else if (getY() + vy <= floorY) {
                // With no probe support, the heightmap surface at the centre is the landing floor.
                vy = floorY - getY(); // land on the surface
                onWheels = true;
                support = floorY;
            }
        }
        // Deployed spikes forbid rising unless the storm has overpowered the rig.
        if (anchored && !stormOverpowered && vy > 0) vy = 0;
        setDeltaMovement(mx, vy, mz);
        move(MoverType.SELF, getDeltaMovement());
        // Snap onto the support after the move when it is close.
        if (onWheels) {
            double settled = sampleSupportY(reach);
            // Landing within 0.55 of the support after the move snaps exactly onto it and clears
            // vertical motion.
            if (settled > NO_GROUND && Math.abs(getY() - settled) < 0.55) {
                setPos(getX(), settled, getZ());
                Vec3 dm = getDeltaMovement();
                setDeltaMovement(dm.x, 0, dm.z);
            } else {
                // Otherwise the rig still counts as on its wheels while no more than 0.55 above
                // the support.
                onWheels = settled > NO_GROUND && getY() <= settled + 0.55;
            }
        }
        // This caps the rise per tick at maxClimb(), whatever the move and snap did, except under
        // storm lift.
        if (!stormOverpowered && getY() - prevY > maxClimb() + 0.01) {
            // Never rise more than one climb step per tick.
            setPos(getX(), prevY + maxClimb(), getZ());
            Vec3 dm = getDeltaMovement();
            setDeltaMovement(dm.x, Math.min(0.0, dm.y), dm.z);
        }
        this.standing = onWheels;
        this.setOnGround(onWheels || onGround());
        setRot(getYRot(), 0f);

        if (level().isClientSide() && driven && ClientAccess.isLocalPlayer(cp)) {
            // The packet carries the player's raw movement input, not the bound-key fallback
            // values, together with the pose after this tick's move.
            sendDriverState(cp.zza, cp.xxa);
        }
        if (T7DIAG && !level().isClientSide() && tickCount < 40) {
            var bb = getBoundingBox();
            BlockPos under = BlockPos.containing(getX(), getY() - 0.2, getZ());
            LogUtils.getLogger().info("[T7DIAG t{}] y={} vy={} onGround={} noPhysics={} box=[{}..{} , {}..{} , {}..{}] under={} blockColl={} nColl={}",
                    tickCount, String.format("%.3f", getY()), String.format("%.3f", getDeltaMovement().y), onGround(),
                    noPhysics, String.format("%.2f", bb.minX), String.format("%.2f", bb.maxX),
                    String.format("%.2f", bb.minY), String.format("%.2f", bb.maxY),
                    String.format("%.2f", bb.minZ), String.format("%.2f", bb.maxZ),
                    level().getBlockState(under), level().noBlockCollision(this, bb.move(0, -0.1, 0)), colliders.size());
        }
    }

    /** Diagnostic logging, enabled by the "tornado7.autoCmd" system property. */
    private static final boolean T7DIAG = System.getProperty("tornado7.autoCmd") != null;
    /** What last moved the rig up this tick, for {@link #recordRise}. */
    private String riseReason = "";

    /** Log when an undriven rig rises during its first 200 ticks (outside storms). */
    private void recordRise(double yBefore) {
        double rose = getY() - yBefore;
        // Only undriven rigs on the server are logged, in their first 200 ticks, when they rise
        // more than 0.05 outside an overpowering storm.
        boolean innocent = rose <= 0.05 || tickCount > 200 || stormOverpowered;
        if (innocent || getControllingPassenger() != null || level().isClientSide()) { riseReason = ""; return; }
        LogUtils.getLogger().info(
                "[Tornado7] contraption {} ROSE {} ({}) y {} -> {} | probes={} support={} standing={} onGround={}",
                getId(), String.format("%+.3f", rose), riseReason.isEmpty() ? "unknown" : riseReason,
                String.format("%.2f", yBefore), String.format("%.2f", getY()), supportProbes.size(),
                String.format("%.2f", sampleSupportY(GROUND_REACH)), standing, onGround());
        riseReason = "";
    }

    // ---- storm (wind vs. the rig's rating) --------------------------------------

    /** Server: compare the local tornado wind with the rig's wind rating, apply wind-stress damage and
     *  update the synced storm state and roll. */
    private void computeStormState() {
        float over = 0f;
        boolean liftRisk = false;
        TornadoEntity t = nearestTornado(320);
        // Only a tornado in the TOUCHDOWN or NEAR_GROUND stage within the 320-block box produces
        // wind here.
        if (t != null && (t.getTornadoStage() == TornadoEntity.TornadoStage.TOUCHDOWN
                || t.getTornadoStage() == TornadoEntity.TornadoStage.NEAR_GROUND)) {
            double dx = getX() - t.getX(), dz = getZ() - t.getZ();
            double d = Math.sqrt(dx * dx + dz * dz);
            double radius = t.getEFScale().getRadius();
            int tornadoKmh = t.getCurrentWindSpeedKmh();
            // Local wind: full at the centre, falling off to zero at twice the radius.
            int localKmh = d <= 3.0 ? tornadoKmh : d <= radius ? (int) (tornadoKmh * (1.0 - d / radius))
                    : d <= radius * 2.0 ? (int) (tornadoKmh * 0.3 * (1.0 - (d - radius) / radius)) : 0;
            // Wind falls off by distance. For example, with 200 km/h and radius 50: at d = 25 it
            // is 100 km/h (62 mph), and at d = 75 it is 200 × 0.3 × 0.5 = 30 km/h (18 mph).
            int windMph = (int) (localKmh * 0.621371);
            VehicleStats st = contraption != null ? contraption.getStats() : null;
            // Without stats, the rating is 150 mph with spikes down, otherwise 110.
            int rating = st == null ? (getSpikeDeploy() > 0.5f ? 150 : 110)
                    : st.windRatingFor(getSpikeDeploy() > 0.5f, isLowered());
            if (windMph > rating) {
                // This is the excess over the rating per 60 mph, capped at 1.5. For example, wind
                // 170 mph with rating 110 gives 1.0.
                over = Mth.clamp((windMph - rating) / 60f, 0f, 1.5f);
                liftRisk = st != null && st.spikeLiftRisk && getSpikeDeploy() > 0.5f;
                // Half the wind-stress damage is applied every tick the wind is over the rating.
                // Returning early skips the sync on a rig that just broke apart.
                if (damageVehicle(VehicleDamage.windStressDamage(windMph, rating) * 0.5f)) return;
            }
        }
        // The synced values are written only when they change.
        if (getStormOver() != over) entityData.set(DATA_STORM_OVER, over);
        if (getStormLiftRisk() != liftRisk) entityData.set(DATA_STORM_LIFT_RISK, liftRisk);
        if (over > 0f) rampRoll(liftRisk ? 0.3f + over * 0.5f : 0.4f + over);
        else decayRoll();
    }

    /** Turn the storm state into lift, drift and spin for this tick. */
    private void applyStormForces() {
        double tvx = 0, tvz = 0;
        float over = getStormOver();
        // This reads the synced excess, so a driving client applies the same storm the server
        // computed.
        stormOverpowered = over > 0f;
        stormLift = 0;
        if (stormOverpowered) {
            boolean liftRisk = getStormLiftRisk();
            if (liftRisk) {
                // When lift is at risk, the rig climbs toward 0.75 blocks per tick and spins 2 +
                // 9·over degrees per tick.
                stormLift = LIFT_TARGET_VY;
                setYRot(getYRot() + (2f + over * 9f));
            } else {
                TornadoEntity t = nearestTornado(320);
                // With no tornado found, the push direction defaults to +X, and also when the rig
                // sits on the tornado centre.
                Vec3 away = t == null ? new Vec3(1, 0, 0) : new Vec3(getX() - t.getX(), 0, getZ() - t.getZ());
                away = away.lengthSqr() > 1.0e-4 ? away.normalize() : new Vec3(1, 0, 0);
                Vec3 tang = new Vec3(-away.z, 0, away.x);
                VehicleContraption c = getContraption();
                double mass = c != null ? Math.max(500.0, c.getStats().totalMass) : 4000.0;
                VehicleStats st = c != null ? c.getStats() : null;
                int wrating = st == null ? 110 : st.windRatingFor(getSpikeDeploy() > 0.5f, isLowered());
                // This rebuilds the wind speed from the rating plus 60 mph per unit of excess. For
                // example, 110 + 60 = 170 mph ≈ 76 m/s.
                double windSpeedMs = (wrating + over * 60f) * 0.44704; // mph -> m/s
                Vec3 flow = t == null ? tang.scale(windSpeedMs)
                        : VehicleAero.flowAt(position(), t.position(), windSpeedMs, 24.0);
                VehicleAero.Load ld = VehicleAero.compute(
                        Math.max(0.5, halfSpanZ), Math.max(0.5, halfSpanX), Math.max(1.0, bbH),
                        Math.max(1.0, halfSpanX * 2), Math.max(1.0, halfSpanZ * 2),
                        mass, getYRot(), flow, false);
                double liftW = Mth.clamp(ld.liftToWeight(mass), 0, 1.6);
                // A lift-to-weight ratio up to 0.55 gives no lift, and 1.0 or more gives the full
                // 0.75. For example, 0.775 gives 0.375.
                stormLift = LIFT_TARGET_VY * Mth.clamp((liftW - 0.55) / 0.45, 0.0, 1.0);
                double throwMag = (0.05 + over * 0.12) * Mth.clamp(ld.rollRatio(), 0.25, 1.6);
                double swirlMag = (0.04 + over * 0.1) * Mth.clamp(liftW, 0.2, 1.2);
                tvx = away.x * throwMag + tang.x * swirlMag;
                tvz = away.z * throwMag + tang.z * swirlMag;
                // The aerodynamic yaw term is capped at ±9 degrees, then a constant spin of 1.5 +
                // 2·over degrees is added.
                setYRot(getYRot() + (float) Mth.clamp(ld.yawNm() / mass * 0.1, -9, 9) + (1.5f + over * 2f));
                rampRoll((float) Mth.clamp((ld.rollRatio() - 0.8) * 0.5, 0.0, 1.0));
            }
        }
        shake = 0f;
        // Ease toward the targets.
        stormVx += (tvx - stormVx) * 0.15;
        // Storm drift eases 15% of the way to its target each tick and is cut to 0 below 1e-4.
        stormVz += (tvz - stormVz) * 0.15;
        if (Math.abs(stormVx) < 1.0e-4) stormVx = 0;
        if (Math.abs(stormVz) < 1.0e-4) stormVz = 0;
    }

    /** Server: raise the synced roll, capped at 90 degrees. */
    private void rampRoll(float target) {
        if (level().isClientSide()) return;
        // Each call adds four times the target in degrees, capped at 90.
        float r = Math.min(90f, getRoll() + target * 4f);
        entityData.set(DATA_ROLL, r);
    }

    /** Server: bring the roll back toward upright, 2 degrees per tick. */
    private void decayRoll() {
        if (level().isClientSide()) return;
        float r = getRoll();
        // Roll returns toward upright at 2 degrees per tick.
        if (r > 0.1f) entityData.set(DATA_ROLL, Math.max(0f, r - 2f));
    }

    /** Server: move the spike deploy toward its target by 0.04 per tick. */
    private void rampDeploy(float target) {
        if (level().isClientSide()) return;
        float cur = getSpikeDeploy();
        // The spikes take 25 ticks from 0 to 1. Within one step, the value snaps to the target.
        if (Math.abs(target - cur) < 0.04f) { if (cur != target) entityData.set(DATA_SPIKE_DEPLOY, target); return; }
        entityData.set(DATA_SPIKE_DEPLOY, Mth.clamp(cur + Math.signum(target - cur) * 0.04f, 0f, 1f));
    }

    /**
     * Steer by wheel geometry: the lock angle falls with speed, the yaw rate is speed over the turn
     * radius from the wheelbase, and the body pivots about the drive axle.
     */
    private void steerBy(float strafe, double maxBlk) {
        double v = Math.abs(speed);
        // Lock angle tapers from 38 degrees at a crawl to 9 degrees at top speed.
        double frac = Math.min(1.0, v / Math.max(0.05, maxBlk));
        // The lock angle goes from 38 degrees at a crawl to 9 degrees at top speed. For example,
        // with wheelbase 4 and speed at half the top: 23.5 degrees, radius ≈ 9.2, and at v = 1.0
        // about 6.2 degrees per tick.
        double lockDeg = 38 - 29 * frac;
        double radius = wheelbase / Math.tan(Math.toRadians(lockDeg));
        double omega = Math.toDegrees(v / Math.max(0.75, radius));       // deg/tick
        // The yaw rate is capped at 6.5 degrees per tick before the hydraulic bonus of up to 15%.
        omega = Math.min(omega, 6.5) * (1.0 + 0.15 * hydraulicFrac * getHydraulicDeploy());
        // Reversing flips the steering direction.
        float d = (float) (-strafe * omega * Math.signum(speed));
        float oldYaw = getYRot();
        setYRot(oldYaw + d);
        // Rotating about the drive axle instead of the centre shifts the body; applied next drive tick.
        double pz = driveAxleZ;
        // A drive axle at the centre needs no pivot shift.
        if (Math.abs(pz) > 0.05) {
            double a = Math.toRadians(oldYaw), b = Math.toRadians(oldYaw + d);
            // These terms keep the drive-axle point fixed in the world while the yaw changes. The
            // axle's world offset is (-pz·sin yaw, pz·cos yaw), the same rotation localToWorld
            // uses, so old offset minus new offset is the body shift.
            pivotShiftX += (-pz * Math.sin(a)) - (-pz * Math.sin(b));
            pivotShiftZ += (pz * Math.cos(a)) - (pz * Math.cos(b));
        }
    }

    /** Server: move the hydraulic deploy toward its target by 0.06 per tick. */
    private void rampHydraulic(float target) {
        if (level().isClientSide()) return;
        float cur = getHydraulicDeploy();
        // The rams take about 17 ticks from 0 to 1 and snap within one step.
        if (Math.abs(target - cur) < 0.06f) { if (cur != target) entityData.set(DATA_HYDRAULIC_DEPLOY, target); return; }
        entityData.set(DATA_HYDRAULIC_DEPLOY, Mth.clamp(cur + Math.signum(target - cur) * 0.06f, 0f, 1f));
    }

    // ---- client input capture (driver only) ----------------------------------

    /** The key bound on the build, or the fallback key when none is bound. */
    private boolean pressed(int boundKey, int fallbackKey) {
        // A key bound on the build replaces the fallback key, so the fallback is never also
        // checked.
        return boundKey >= 0 ? key(boundKey) : key(fallbackKey);
    }

    /** Send the driver's input and the rig's pose to the server. */
    private void sendDriverState(float forward, float strafe) {
        PacketDistributor.sendToServer(new ContraptionInputPacket(
                getId(), forward, strafe, getX(), getY(), getZ(), getYRot()));
    }

    /** Nearest tornado within {@code range} of the bounding box. */
    @Nullable
    private TornadoEntity nearestTornado(double range) {
        // The search box is 320 blocks around the bounding box; the nearest is chosen by distance
        // to the entity.
        AABB box = getBoundingBox().inflate(range);
        TornadoEntity best = null; double bestDistSq = Double.MAX_VALUE;
        for (TornadoEntity t : level().getEntitiesOfClass(TornadoEntity.class, box)) {
            double d = t.distanceToSqr(this);
            if (d < bestDistSq) { bestDistSq = d; best = t; }
        }
        return best;
    }

    private boolean key(int code) {
        return code >= 0 && ClientAccess.isKeyDown(code);
    }

    /** Top speed in blocks per tick: the seat's setting or the build's stats (mph), reduced while the
     *  hydraulics are deployed. */
    private double maxSpeedBlocksPerTick() {
        VehicleContraption c = getContraption();
        // A seat setting of 0 or below falls back to the build's stats, or 100 mph without a
        // build.
        float mph = configuredMaxMph > 0
                ? configuredMaxMph
                : (c != null ? c.getStats().maxSpeedMph : 100);
        // Fully deployed rams on full-strength hydraulics cut top speed by 18%.
        mph *= 1.0f - 0.18f * hydraulicFrac * getHydraulicDeploy();
        // For example, 100 mph gives 2.235 blocks per tick, or 1.833 with the full hydraulic cut.
        return mph * 0.02235;
    }

    // ---- vehicle condition + damage ---------------------------------------------

    /** Maximum vehicle health: 60 plus 0.02 per unit of build mass. */
    public float getMaxVehicleHealth() {
        // With no contraption, mass 1500 gives 60 + 30 = 90.
        double mass = getContraption() != null ? getContraption().getStats().totalMass : 1500;
        return (float) (60 + mass * 0.02);
    }

    /** Current condition; an unset value reads as full health. */
    public float getVehicleHealth() {
        float h = this.entityData.get(DATA_HEALTH);
        // The -1 default from defineSynchedData reads as full health.
        return h < 0 ? getMaxVehicleHealth() : h;
    }

    /** True once the vehicle has taken any damage. */
    public boolean isDamaged() {
        return getVehicleHealth() < getMaxVehicleHealth() - 0.01f;
    }

    /** Repair condition by {@code amount}, clamped to max. */
    public void repairVehicle(float amount) {
        // Repairing is clamped to 0..max.
        this.entityData.set(DATA_HEALTH, Mth.clamp(getVehicleHealth() + amount, 0f, getMaxVehicleHealth()));
    }

    /** Apply {@code amount} damage (server, when VEHICLE_DAMAGE is enabled). At zero the rig breaks apart.
     *  Returns whether it broke. */
    public boolean damageVehicle(float amount) {
        // Non-positive amounts, the client, a removed rig, or the VEHICLE_DAMAGE setting turned
        // off all do nothing.
        if (amount <= 0 || level().isClientSide() || !isAlive() || !ServerConfig.VEHICLE_DAMAGE.get()) return false;
        float hp = getVehicleHealth() - amount;
        // Reaching zero or below breaks the rig apart, and callers must stop using it once this
        // returns true.
        if (hp <= 0f) {
            this.entityData.set(DATA_HEALTH, 0f);
            breakApart();
            return true;
        }
        this.entityData.set(DATA_HEALTH, hp);
        return false;
    }

    /** Hurt and eject the riders, explode (without breaking blocks), then disassemble. */
    private void breakApart() {
        Level lv = level();
        double x = getX(), y = getY() + 0.6, z = getZ();
        // Iterates over a copy of the passenger list, so the list can change while riders are
        // hurt.
        for (Entity p : new ArrayList<>(getPassengers())) {
            if (p instanceof LivingEntity le) {
                // Players are left with at least 2 health.
                float lethalMargin = le instanceof Player ? 2.0f : 0.0f;
                // A player with 20 health takes 18 damage; other living riders take their full
                // current health. At least 1 is always dealt.
                le.hurt(damageSources().explosion(this, null), Math.max(1.0f, le.getHealth() - lethalMargin));
            }
        }
        ejectPassengers();
        // ExplosionInteraction.NONE leaves blocks intact.
        lv.explode(this, x, y, z, 3.0f, Level.ExplosionInteraction.NONE);
        lv.playSound(null, x, y, z, SoundEvents.GENERIC_EXPLODE.value(), SoundSource.BLOCKS, 3.0f, 0.7f);
        disassemble();
    }

    /** Place the build back into the world as blocks, turned to the nearest quarter of the current yaw,
     *  and remove the entity. */
    public void disassemble() {
        if (contraption != null && !level().isClientSide()) {
            // The yaw is rounded to the nearest quarter turn, with floorMod keeping it in 0..3.
            // For example, 100 degrees gives 1 and -100 degrees gives 3.
            int q = Math.floorMod(Math.round(getYRot() / 90f), 4);
            var rotation = switch (q) {
                case 1 -> Rotation.CLOCKWISE_90;
                case 2 -> Rotation.CLOCKWISE_180;
                case 3 -> Rotation.COUNTERCLOCKWISE_90;
                default -> Rotation.NONE;
            };
            int[] b = contraption.bounds();
            double cx = (b[0] + b[3] + 1) / 2.0;
            double cz = (b[2] + b[5] + 1) / 2.0;
            double[] off = rotQuarter(0.5 - cx, 0.5 - cz, q);
            // Local cell (0, y, 0) maps here, so the footprint centre lands on the entity
            // position. For example, with q = 0, X bounds 0..3 (cx = 2) and getX 10.0, off = -1.5
            // and the origin X is 8.
            BlockPos seat = new BlockPos(Mth.floor(getX() + off[0] - 0.5),
                    Math.round((float) getY()) - b[1],
                    Mth.floor(getZ() + off[1] - 0.5));
            // Probes riding the build are set down at their mount position.
            for (Entity p : new ArrayList<>(getPassengers())) {
                // Probes are set down before ejectPassengers, so they keep their mount positions.
                if (p instanceof WeatherProbeEntity wp && wp.hasMountRel()) {
                    Vec3 bw = localToWorld(wp.getMountX(), wp.getMountY() - minYOff, wp.getMountZ());
                    wp.stopRiding();
                    wp.setPos(bw.x, bw.y + 0.05, bw.z);
                    wp.setMountRel(0, -999, 0);
                }
            }
            ejectPassengers();
            contraption.placeIntoWorld(level(), seat, rotation);
            this.discard();
            return;
        }
        // The client side, or a rig without a build, only discards.
        this.discard();
    }

    // ---- Entity overrides --------------------------------------------------------

    @Override
    public EntityDimensions getDimensions(Pose pose) {
        return EntityDimensions.scalable(bbW, bbH);
    }

    /** Yaw-aware box around the footprint once colliders exist. */
    @Override
    protected AABB makeBoundingBox() {
        // colliders is still null while the Entity constructor runs
        if (colliders != null && !colliders.isEmpty()) {
            // Colliders is null here while the Entity constructor runs, because field initialisers
            // only run after super() returns.
            double yaw = Math.toRadians(getYRot());
            double cos = Math.abs(Math.cos(yaw));
            double sin = Math.abs(Math.sin(yaw));
            // These are the bounds of the footprint rectangle rotated by yaw. For half-spans 3 and
            // 1 at 45 degrees, hx = hz = (3 + 1) × 0.7071 ≈ 2.83.
            double hx = halfSpanX * cos + halfSpanZ * sin;
            double hz = halfSpanX * sin + halfSpanZ * cos;
            return new AABB(getX() - hx, getY(), getZ() - hz, getX() + hx, getY() + bbH, getZ() + hz);
        }
        return super.makeBoundingBox();
    }

    @Override
    public AABB getBoundingBoxForCulling() {
        return getBoundingBox().inflate(3.0);
    }

    /** The hull box is used only when the parts don't cover the build (none, too many, or no player near). */
    @Override
    public boolean isPickable() {
        // The hull box is pickable when there are no colliders, too many for the parts, or no
        // player near.
        return colliders.isEmpty() || !partsCoverAll || partsFar;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean canBeCollidedWith() {
        return isPickable();
    }

    /** Never collide with our own collision parts. */
    @Override
    public boolean canCollideWith(Entity other) {
        if (other instanceof ContraptionPartEntity p && p.getParent() == this) return false;
        return super.canCollideWith(other);
    }

    // ---- data sync ----------------------------------------------------------------

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_CONTRAPTION, new CompoundTag());
        builder.define(DATA_OWNER, Optional.empty());
        builder.define(DATA_ROLL, 0f);
        builder.define(DATA_SPIKE_DEPLOY, 0f);
        builder.define(DATA_HYDRAULIC_DEPLOY, 0f);
        builder.define(DATA_STORM_OVER, 0f);
        builder.define(DATA_STORM_LIFT_RISK, false);
        builder.define(DATA_HEALTH, -1f); // -1 = unset -> full health ({@link #getVehicleHealth})
    }

    /** How far the wind is past the rating (0..1.5). */
    public float getStormOver() { return this.entityData.get(DATA_STORM_OVER); }
    /** True while the storm may lift the rig. */
    public boolean getStormLiftRisk() { return this.entityData.get(DATA_STORM_LIFT_RISK); }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
        super.onSyncedDataUpdated(key);
        // This also fires on the server from setContraption, where getContraption returns the
        // server field.
        if (DATA_CONTRAPTION.equals(key)) {
            clientContraption = null; // lazily rebuilt from the synced tag
            VehicleContraption c = getContraption();
            if (c != null) recomputeFromContraption(c);
        }
    }

    // ---- persistence -----------------------------------------------------------------

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Contraption")) {
            this.contraption = VehicleContraption.fromNbt(tag.getCompound("Contraption"));
            if (this.contraption != null) {
                this.entityData.set(DATA_CONTRAPTION, this.contraption.toNbt());
                recomputeFromContraption(this.contraption); // derived data is not persisted
            }
        }
        if (tag.hasUUID("Owner")) setOwner(tag.getUUID("Owner"));
        this.spawnYaw = tag.getFloat("SpawnYaw");
        this.speed = tag.getDouble("Speed");
        // Without a stored condition, health stays at -1, which reads as full.
        if (tag.contains("Condition")) this.entityData.set(DATA_HEALTH, tag.getFloat("Condition"));
        this.deployHeld = tag.getBoolean("SpikesDown");
        this.hydraulicHeld = tag.getBoolean("RamsDown");
        // Deploy progress jumps straight to the saved target on load instead of ramping.
        this.entityData.set(DATA_SPIKE_DEPLOY, deployHeld ? 1f : 0f);
        this.entityData.set(DATA_HYDRAULIC_DEPLOY, hydraulicHeld ? 1f : 0f);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        if (this.contraption != null) tag.put("Contraption", this.contraption.toNbt());
        UUID owner = getOwner();
        if (owner != null) tag.putUUID("Owner", owner);
        tag.putFloat("SpawnYaw", this.spawnYaw);
        tag.putDouble("Speed", this.speed);
        // The resolved value is saved, so an unset health is stored as the max at save time.
        tag.putFloat("Condition", getVehicleHealth());
        tag.putBoolean("SpikesDown", deployHeld);
        tag.putBoolean("RamsDown", hydraulicHeld);
    }
}
