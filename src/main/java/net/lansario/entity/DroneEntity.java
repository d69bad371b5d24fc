package net.lansario.entity;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundLevelChunkWithLightPacket;
import net.minecraft.network.protocol.game.ClientboundSetChunkCacheCenterPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.lansario.init.ModItems;
import net.lansario.network.DroneCameraPacket;
import net.lansario.util.ClientAccess;

/**
 * Drone z kamerą — po aktywacji lot liczy klient operatora.
 *
 * ZACHOWANIE LOTU:
 *  - Pozioma prędkość przycinana do MAX_SPEED, opór DRAG_H na tick.
 *  - Przechylenie (tilt pitch + roll) zależne od sterowania przód/tył i lewo/prawo;
 *    przyspieszenie poziome wynika z przechylenia.
 *  - Auto-hamowanie: bez sterowania przechylenie działa przeciwnie do prędkości;
 *    w pionie prędkość jest tłumiona do zera.
 *  - Sygnał: klient nie pozwala odlecieć dalej niż signalRange od operatora;
 *    serwer wyłącza drona przy dwukrotności zasięgu.
 *  - Ładowanie chunków ticketem regionu wokół drona.
 *  - Tornado w pobliżu zniesie drona, a zbyt bliskie go zniszczy.
 */
public class DroneEntity extends Entity {

    /**
     * Ticket regionu ładowanego wokół drona. Wygasa po 300 tickach, nawet gdy
     * [releaseChunks] nie zostanie wywołane.
     */
    private static final TicketType<ChunkPos> DRONE_TICKET =
        TicketType.create("tornado7_drone", Comparator.comparingLong(ChunkPos::toLong), 300);

    /** Cap poziomej prędkości. Fizyka [flyTick] przycina wektor do tego progu. */
    public static final float MAX_SPEED = 3.8F;

    /** Zasięg przechylenia pitch/roll (stopnie). */
    public static final float MAX_TILT_DEG = 42.0F;

    /** Jak szybko tilt podąża za docelowym (0..1, per tick). */
    private static final float TILT_RESPONSE = 0.16F;
    /** Poziomy opór — mnożnik prędkości poziomej na tick. */
    private static final double DRAG_H = 0.985;
    /**
     * Horizontal acceleration at full tilt; scaled by tiltDeg / MAX_TILT_DEG, so at 42 degrees of
     * tilt the drone gains about 0.057 blocks per tick before drag.
     */
    private static final double ACCEL_H = 0.056999999284744314;
    private static final double ACCEL_V = 0.055;
    /**
     * Vertical speed limit in both directions, applied only while lift input is held; tornado wind
     * can push velY past it.
     */
    private static final double MAX_CLIMB = 0.85;
    /**
     * Each tick without lift input keeps 72% of velY, so 0.5 drops to about 0.036 after 8 ticks
     * and is zeroed below 0.002.
     */
    private static final double HOVER_DAMP = 0.72; // pionowy hamulec przy braku sterowania w pionie

    // Synced data
    private static final EntityDataAccessor<Boolean> DATA_POWERED =
        SynchedEntityData.defineId(DroneEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Optional<UUID>> DATA_OPERATOR =
        SynchedEntityData.defineId(DroneEntity.class, EntityDataSerializers.OPTIONAL_UUID);
    private static final EntityDataAccessor<Float> DATA_TILT =
        SynchedEntityData.defineId(DroneEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DATA_ROLL =
        SynchedEntityData.defineId(DroneEntity.class, EntityDataSerializers.FLOAT);

    // Stan lotu i sterowanie operatora.
    public float currentSpeed = 0.0F;
    public float inputForward = 0.0F;
    public float inputStrafe = 0.0F;
    public float inputLift = 0.0F;

    // Prędkość składowa (bloki/tick).
    public double velX, velY, velZ;

    // Przechylenie (stopnie) — realistyczny "manewr" drona przy sterowaniu.
    /** Pochylenie osi przód/tył. + = przód w dół (do przodu). */
    public float tiltDeg = 0.0F;
    /** Przechylenie lewo/prawo. + = w prawo. */
    public float rollDeg = 0.0F;
    /**
     * Values from the previous tick, used by renderTilt and renderRoll to interpolate with
     * partialTick on the piloting client.
     */
    public float prevTiltDeg = 0.0F;
    public float prevRollDeg = 0.0F;

    /** Zasięg sygnału w blokach po stronie klienta; 0 = bez ograniczenia. */
    public int signalRange = 0;
    /** Serwerowy zasięg sygnału, ustawiany w `activate`. */
    private int serverSignalRange = 96;
    /** Aktualnie forcowany chunk (region ticket). */
    private ChunkPos forcedChunk = null;

    public DroneEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_POWERED, false);
        builder.define(DATA_OPERATOR, Optional.empty());
        builder.define(DATA_TILT, 0.0F);
        builder.define(DATA_ROLL, 0.0F);
    }

    /**
     * Przechylenie pitch dla renderu. Klient sterujący dronem interpoluje lokalny
     * [tiltDeg]; pozostali widzowie korzystają z synced `DATA_TILT`.
     */
    public float renderTilt(float partialTick) {
        if (level().isClientSide() && ClientAccess.isControllingDrone(getId())) {
            return prevTiltDeg + (tiltDeg - prevTiltDeg) * partialTick;
        }
        return entityData.get(DATA_TILT);
    }

    /** Przechylenie roll dla renderu. Patrz [renderTilt]. */
    public float renderRoll(float partialTick) {
        if (level().isClientSide() && ClientAccess.isControllingDrone(getId())) {
            return prevRollDeg + (rollDeg - prevRollDeg) * partialTick;
        }
        return entityData.get(DATA_ROLL);
    }

    public boolean isPowered() {
        return entityData.get(DATA_POWERED);
    }

    public Optional<UUID> getOperator() {
        return entityData.get(DATA_OPERATOR);
    }

    public void activate(ServerPlayer player) {
        entityData.set(DATA_OPERATOR, Optional.of(player.getUUID()));
        entityData.set(DATA_POWERED, true);
        // Sygnał = view distance serwera − 2 chunki, co najmniej 96 bloków.
        // Zapisane w `serverSignalRange`. Klient dostaje tę samą wartość w pakiecie.
        int viewDist = player.server.getPlayerList().getViewDistance();
        // Example: view distance 10 gives (10 - 2) * 16 = 128 blocks; view distance 7 gives 80,
        // which is raised to the 96 floor.
        int range = Math.max(96, (viewDist - 2) * 16);
        serverSignalRange = range;
        PacketDistributor.sendToPlayer(player, new DroneCameraPacket(getId(), range));
    }

    public void deactivate() {
        // Read the operator before clearing it, because the camera reset below has to reach that
        // player.
        UUID op = getOperator().orElse(null);
        entityData.set(DATA_OPERATOR, Optional.empty());
        entityData.set(DATA_POWERED, false);
        inputForward = 0;
        inputStrafe = 0;
        inputLift = 0;
        // Drops the region ticket now instead of waiting up to 300 ticks for it to expire.
        releaseChunks();

        // Sync: zdejmij kamerę oraz przywróć środek cache chunków na pozycję operatora,
        // żeby klient nie utknął z chunkami z pozycji drona.
        if (op != null && level() instanceof ServerLevel sl) {
            Player p = sl.getPlayerByUUID(op);
            if (p instanceof ServerPlayer sp) {
                PacketDistributor.sendToPlayer(sp,
                    new DroneCameraPacket(-1, 0));
                sp.connection.send(new ClientboundSetChunkCacheCenterPacket(
                    sp.chunkPosition().x, sp.chunkPosition().z));
            }
        }
    }

    /** Ustawia stan lotu otrzymany od pilota i synchronizuje przechylenie. */
    public void applyRemoteState(double x, double y, double z, float yRot, float xRot,
                                 float speed, float tilt, float roll) {
        this.setPos(x, y, z);
        this.setYRot(yRot);
        this.setXRot(xRot);
        // Clamped values go into the synced tilt and roll, so out-of-range numbers from the pilot
        // never reach other viewers.
        this.currentSpeed = Mth.clamp(speed, 0.0F, MAX_SPEED);
        this.tiltDeg = Mth.clamp(tilt, -90.0F, 90.0F);
        this.rollDeg = Mth.clamp(roll, -90.0F, 90.0F);
        this.entityData.set(DATA_TILT, this.tiltDeg);
        this.entityData.set(DATA_ROLL, this.rollDeg);
        // Marks the entity so the server sends the new position and motion to tracking clients on
        // the next update.
        this.hurtMarked = true;
    }

    /**
     * Klient sterujący dronem sam wyznacza jego pozycję, więc ignoruje
     * interpolację pozycji przysyłaną z serwera.
     */
    @Override
    public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) {
        // Only the piloting client skips this; other clients still interpolate the server
        // position.
        if (level().isClientSide() && isPowered() && ClientAccess.isControllingDrone(this.getId())) return;
        super.lerpTo(x, y, z, yRot, xRot, steps);
    }

    /**
     * Per-tick fizyka drona, liczona na kliencie pilota.
     *
     * Modele:
     *  - Przechylenie podąża za sterowaniem; bez sterowania — przeciwnie do prędkości (hamowanie).
     *  - Przyspieszenie poziome proporcjonalne do przechylenia, opór DRAG_H, cap MAX_SPEED.
     *  - Wiatr od pobliskich tornad.
     */
    private void flyTick() {
        // Store the old angles before any change this tick, so render interpolation spans exactly
        // one tick.
        prevTiltDeg = tiltDeg;
        prevRollDeg = rollDeg;
        // ===== KIERUNKI — z yaw drona =====
        float rawYaw = getYRot();
        float yawRad = rawYaw * Mth.DEG_TO_RAD;
        double fx = -Mth.sin(yawRad), fz = Mth.cos(yawRad);
        // Right vector is forward rotated by -90 degrees about the vertical axis; at yaw 0 forward
        // is (0, 1) and right is (-1, 0).
        double rx = -fz, rz = fx; // prawo = forward obrócony o -90°

        // ===== PRZECHYLENIE — realistyczny manewr steering =====
        // Normalizacja inputu do -1..1.
        float nFWD = Mth.clamp(inputForward, -1.0F, 1.0F);
        float nSTR = Mth.clamp(inputStrafe, -1.0F, 1.0F);
        // The dead zone uses the raw inputs, not the clamped ones; both sticks under 0.02 count as
        // released and switch to auto-brake.
        boolean sticksHeld = Math.abs(inputForward) >= 0.02F || Math.abs(inputStrafe) >= 0.02F;

        float targetTilt = 0.0F;
        float targetRoll = 0.0F;

        if (sticksHeld) {
            // Przód → nose DOWN (dodatni tilt); prawo → dodatni roll.
            targetTilt = nFWD * MAX_TILT_DEG;
            targetRoll = nSTR * MAX_TILT_DEG;
        } else {
            // [AUTO-BRAKE] Bez inputu: rzutuj prędkość poziomą na osie forward i right
            // i przechyl drona przeciwnie do ruchu.
            double vAlongFwd   = velX * fx + velZ * fz;
            double vAlongRight = velX * rx + velZ * rz;
            float brakeMaxTilt = MAX_TILT_DEG * 0.6F;
            // Multiplying by 3 saturates the brake at a third of MAX_SPEED (about 1.27 blocks per
            // tick); the brake tilt is at most 0.6 * 42 = 25.2 degrees.
            targetTilt = -(float) Mth.clamp((vAlongFwd / MAX_SPEED) * 3.0, -1.0, 1.0) * brakeMaxTilt;
            targetRoll = -(float) Mth.clamp((vAlongRight / MAX_SPEED) * 3.0, -1.0, 1.0) * brakeMaxTilt;
        }
        // Wygładzone podążanie za docelowym przechyleniem.
        tiltDeg += (targetTilt - tiltDeg) * TILT_RESPONSE;
        rollDeg += (targetRoll - rollDeg) * TILT_RESPONSE;

        // ===== HORIZONTAL =====
        double aF = ACCEL_H * (tiltDeg / MAX_TILT_DEG);  // forward (± tilt)
        double aR = ACCEL_H * (rollDeg / MAX_TILT_DEG);  // strafe (± roll)

        velX += aF * fx + aR * rx;
        velZ += aF * fz + aR * rz;
        velX *= DRAG_H;
        velZ *= DRAG_H;

        // Cap poziomej prędkości — przytnij do MAX_SPEED.
        double hSpeed = Math.sqrt(velX * velX + velZ * velZ);
        if (hSpeed > MAX_SPEED) {
            double k = MAX_SPEED / hSpeed;
            velX *= k;
            velZ *= k;
            hSpeed = MAX_SPEED;
        }

        // ===== VERTICAL =====
        boolean hasVInput = Math.abs(inputLift) > 0.02F;
        if (hasVInput) {
            // Sterowanie pionowe: liniowe przyspieszenie z limitem wznoszenia/opadania.
            velY += Mth.clamp(inputLift, -1.0F, 1.0F) * ACCEL_V;
            velY = Mth.clamp(velY, -MAX_CLIMB, MAX_CLIMB);
        } else {
            // Zawis: velY × HOVER_DAMP per tick, aż do zera.
            velY *= HOVER_DAMP;
            if (Math.abs(velY) < 0.002) velY = 0.0;
        }

        // ===== WIND / TURBULENCJA TORNADO =====
        applyLocalTornadoWind();

        currentSpeed = (float) Math.sqrt(velX * velX + velZ * velZ);
        setDeltaMovement(velX, velY, velZ);

        // Sygnał: zatrzymaj drona, jeśli ruch wyprowadziłby go dalej poza zasięg.
        Player op = ClientAccess.getClientPlayer();
        if (op != null && signalRange > 0) {
            Vec3 next = position().add(getDeltaMovement());
            double distNow = position().distanceTo(op.position());
            // Stops only moves that end past the range and also increase distance, so a drone
            // outside the range can still fly back toward the operator.
            if (next.distanceTo(op.position()) > signalRange
                    && next.distanceTo(op.position()) > distNow) {
                velX = 0; velY = 0; velZ = 0;
                currentSpeed = 0;
                setDeltaMovement(Vec3.ZERO);
            }
        }
        move(MoverType.SELF, getDeltaMovement());

        // A side collision keeps 30% of horizontal speed; a floor or ceiling hit kills vertical
        // speed so it does not build up against the block.
        if (this.horizontalCollision) { velX *= 0.3; velZ *= 0.3; }
        if (this.verticalCollision) velY = 0.0;
    }

    /** Wiatr od tornad w promieniu 140 bloków: wciąganie, wir i lekkie wznoszenie. */
    private void applyLocalTornadoWind() {
        List<TornadoEntity> tornadoes =
            level().getEntitiesOfClass(TornadoEntity.class,
                this.getBoundingBox().inflate(160.0));

        for (TornadoEntity t : tornadoes) {
            double dx = this.getX() - t.getX();
            double dz = this.getZ() - t.getZ();
            double dist = Math.sqrt(dx * dx + dz * dz);
            // Skipping under 1 block avoids dividing by a near-zero distance when finding the
            // direction.
            if (dist < 1.0 || dist > 140.0) continue;
            double strength = (140.0 - dist) / 140.0;
            // Squared falloff times 0.55: at 70 blocks the strength is 0.5 * 0.5 * 0.55 = 0.1375
            // per tick.
            strength *= strength * 0.55;
            double inX = -dx / dist, inZ = -dz / dist;
            // Tangent is the inward vector turned 90 degrees and gives the swirl; the inward pull
            // is 0.35 of its weight.
            double tanX = -inZ, tanZ = inX;
            velX += (inX * 0.35 + tanX) * strength;
            velZ += (inZ * 0.35 + tanZ) * strength;
            velY += strength * 0.3;
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide()) {
            // KLIENT: pilot liczy fizykę z lokalnych inputów.
            if (isPowered() && ClientAccess.isControllingDrone(getId())) {
                flyTick();
            }
            return;
        }

        // ========== SERWER ==========
        ServerPlayer operator = serverOperator();
        // Operator is offline or in another level: power the drone down.
        if (isPowered() && operator == null) {
            deactivate();
        }
        if (isPowered()) {
            // Operator za daleko → auto-disable.
            if (operator != null && distanceToSqr(operator) > (double) (serverSignalRange * 2) * (serverSignalRange * 2)) {
                deactivate();
                return;
            }
            tickTornadoDanger();
            tickChunkLoading(operator);
        } else {
            // Wyłączony: zeruj lot i przechylenie, opadaj grawitacyjnie.
            currentSpeed = 0.0F;
            velX = 0; velY = 0; velZ = 0;
            // Writes the synced data only when tilt or roll changed, not every idle tick.
            if (tiltDeg != 0 || rollDeg != 0) {
                tiltDeg = 0;
                rollDeg = 0;
                entityData.set(DATA_TILT, 0.0F);
                entityData.set(DATA_ROLL, 0.0F);
            }
            if (!isNoGravity()) {
                setDeltaMovement(getDeltaMovement().add(0.0, -0.04, 0.0));
            }
            this.move(MoverType.SELF, getDeltaMovement());
            var v = getDeltaMovement();
            // On the ground vertical motion is zeroed and horizontal motion keeps 60% each tick;
            // in the air all motion keeps 98%.
            if (onGround()) {
                setDeltaMovement(new Vec3(v.x * 0.6, 0.0, v.z * 0.6));
            } else {
                setDeltaMovement(v.scale(0.98));
            }
        }
    }

    private ServerPlayer serverOperator() {
        UUID op = getOperator().orElse(null);
        if (op == null || !(level() instanceof ServerLevel sl)) return null;
        Player p = sl.getPlayerByUUID(op);
        return (p instanceof ServerPlayer sp) ? sp : null;
    }

    /** Dron zbyt blisko tornada ginie; w promieniu 80 bloków jest odpychany. */
    private void tickTornadoDanger() {
        List<TornadoEntity> tornadoes =
            level().getEntitiesOfClass(TornadoEntity.class,
                this.getBoundingBox().inflate(120.0));
        for (var t : tornadoes) {
            double dx = this.getX() - t.getX();
            double dz = this.getZ() - t.getZ();
            double dist = Math.sqrt(dx * dx + dz * dz);
            // Inside 25 blocks the drone is destroyed without dropping an item, unlike a hit from
            // a player.
            if (dist < 25.0) {
                deactivate();
                discard(); // crash
                return;
            }
            if (dist < 80.0) {
                // The push points away from the tornado, growing linearly from 0 at 80 blocks to
                // 0.35 * 55/80 (about 0.24) at 25 blocks, with a small lift.
                double force = (80.0 - dist) / 80.0 * 0.35;
                move(MoverType.SELF, new Vec3(
                    dx / dist * force, force * 0.15, dz / dist * force));
            }
        }
    }

    /**
     * Trzyma ticket regionu przy chunku drona i co 40 ticków (lub po zmianie chunka)
     * przesuwa operatorowi środek cache chunków na drona oraz wysyła mu załadowane
     * chunki w promieniu 6 chunków.
     */
    private void tickChunkLoading(ServerPlayer operator) {
        if (!(level() instanceof ServerLevel sl)) return;
        if (operator == null) return;
        ChunkPos now = chunkPosition();
        // Work is skipped unless the drone entered a new chunk or tickCount hits a multiple of 40;
        // a repeat send refreshes the ticket before its 300-tick expiry.
        if (now.equals(forcedChunk) && (this.tickCount % 40) != 0) return;
        // The ticket is added for each new chunk, but only the last forcedChunk is removed in
        // releaseChunks; older ones wait for the timeout.
        sl.getChunkSource().addRegionTicket(DRONE_TICKET, now, 3, now);
        forcedChunk = now;

        // 1. Środek cache chunków klienta na pozycji drona.
        operator.connection.send(new ClientboundSetChunkCacheCenterPacket(
            now.x, now.z));

        // 2. Wyślij operatorowi chunki wokół drona, które są już załadowane na serwerze.
        int r = 6;
        // 13 by 13 chunks around the drone; the false argument means unloaded chunks are skipped,
        // not loaded.
        for (int cx = now.x - r; cx <= now.x + r; cx++) {
            for (int cz = now.z - r; cz <= now.z + r; cz++) {
                LevelChunk chunk =
                    sl.getChunkSource().getChunk(cx, cz, false);
                if (chunk != null) {
                    operator.connection.send(
                        new ClientboundLevelChunkWithLightPacket(
                            chunk, sl.getLightEngine(), null, null));
                }
            }
        }
    }

    private void releaseChunks() {
        if (forcedChunk != null && level() instanceof ServerLevel sl) {
            sl.getChunkSource().removeRegionTicket(DRONE_TICKET, forcedChunk, 3, forcedChunk);
            forcedChunk = null;
        }
    }

    @Override
    public void remove(RemovalReason reason) {
        // Server only: the operator's camera and chunk center get reset however the drone is
        // removed.
        if (!level().isClientSide()) deactivate();
        super.remove(reason);
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Only damage caused by a player counts; the isRemoved check stops a second hit from
        // dropping a second item.
        if (source.getEntity() instanceof Player && !level().isClientSide() && !isRemoved()) {
            deactivate();
            discard();
            spawnAtLocation(ModItems.DRONE_ITEM.get());
            return true;
        }
        return false;
    }

    @Override
    public boolean isPickable() {
        return true;
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {}

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {}
}
