package net.lansario.entity;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.lansario.init.ModItems;

/**
 * Weather Probe — deployable anemometer for measuring tornado wind speed.
 *
 * Two variants:
 * - Toto (0)
 * - Vortex2 (1): animated anemometer on the client
 *
 * Mechanics:
 * - Measures tornadoes in touchdown/near-ground stages
 * - Full signal inside the tornado's radius, weak signal up to twice the radius
 * - Blades rotate faster in stronger wind
 * - Maximum measured speed is stored and displayed when interacted
 */
public class WeatherProbeEntity extends Entity {

    /**
     * Synced so the client renders the right variant, since only the client runs the Vortex2
     * animation. Values are TYPE_TOTO or TYPE_VORTEX2; any other value behaves as Vortex2 in
     * hurt().
     */
    private static final EntityDataAccessor<Integer> DATA_PROBE_TYPE =
            SynchedEntityData.defineId(WeatherProbeEntity.class, EntityDataSerializers.INT);
    /**
     * Written only by the server in measureWindSpeed and read on the client to drive the blade
     * spin and sway.
     */
    private static final EntityDataAccessor<Integer> DATA_MEASURED_SPEED =
            SynchedEntityData.defineId(WeatherProbeEntity.class, EntityDataSerializers.INT);
    /** Mount-relative XYZ (Float). DATA_MOUNT_Y > -900 means "currently following". */
    private static final EntityDataAccessor<Float> DATA_MOUNT_X =
        SynchedEntityData.defineId(WeatherProbeEntity.class, EntityDataSerializers.FLOAT);
    /**
     * -999 is the "not mounted" sentinel; any value above -900 counts as a real offset, so a
     * genuine mount offset must stay above -900.
     */
    private static final EntityDataAccessor<Float> DATA_MOUNT_Y =
        SynchedEntityData.defineId(WeatherProbeEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DATA_MOUNT_Z =
        SynchedEntityData.defineId(WeatherProbeEntity.class, EntityDataSerializers.FLOAT);

    public static final int TYPE_TOTO = 0;
    public static final int TYPE_VORTEX2 = 1;

    /** Absolute max speed recorded by this probe. */
    private int absoluteMaxSpeed = 0;

    /** Anemometer yaw — independent, slowly tracks toward nearest tornado. */
    public float anemometerYaw = 0;
    public float prevAnemometerYaw = 0;

    /** Blade rotation angle — spins with wind speed. */
    public float bladeRotation = 0;
    public float prevBladeRotation = 0;

    /** Sway angle — gentle dangling motion. */
    public float swayAngle = 0;
    public float prevSwayAngle = 0;

    /** Target yaw for anemometer slow tracking. */
    private float targetAnemometerYaw = 0;

    public WeatherProbeEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.noPhysics = false;
        this.setNoGravity(false);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_PROBE_TYPE, TYPE_TOTO);
        builder.define(DATA_MEASURED_SPEED, 0);
        builder.define(DATA_MOUNT_X, 0F);
        // Starts unmounted: -999 is below the -900 threshold checked by hasMountRel().
        builder.define(DATA_MOUNT_Y, -999F);
        builder.define(DATA_MOUNT_Z, 0F);
    }

    // ── Mount API (parent → relative offset) ────────────────────

    public void setMountRel(double dx, double dy, double dz) {
        entityData.set(DATA_MOUNT_X, (float) dx);
        entityData.set(DATA_MOUNT_Y, (float) dy);
        entityData.set(DATA_MOUNT_Z, (float) dz);
    }

    /**
     * Only Y carries the mounted flag; X and Z are meaningless while this returns false.
     */
    public boolean hasMountRel() { return entityData.get(DATA_MOUNT_Y) > -900F; }
    public double  getMountX()   { return entityData.get(DATA_MOUNT_X); }
    public double  getMountY()   { return entityData.get(DATA_MOUNT_Y); }
    public double  getMountZ()   { return entityData.get(DATA_MOUNT_Z); }

    public int getProbeType() { return entityData.get(DATA_PROBE_TYPE); }
    public void setProbeType(int type) { entityData.set(DATA_PROBE_TYPE, type); }
    public int getMeasuredSpeed() { return entityData.get(DATA_MEASURED_SPEED); }

    @Override
    public void tick() {
        super.tick();

        // Apply gravity
        if (!this.isNoGravity()) {
            // Same per-tick gravity as falling entities (0.04), applied before the move so it
            // takes effect this tick.
            this.setDeltaMovement(this.getDeltaMovement().add(0, -0.04, 0));
        }

        // Zero out horizontal movement
        this.setDeltaMovement(0, this.getDeltaMovement().y, 0);

        // Move with physics
        this.move(MoverType.SELF, this.getDeltaMovement());

        // Apply air resistance
        double drag = this.onGround() ? 0.6 : 0.98;
        // Ground friction 0.6 versus air 0.98; horizontal velocity has already been zeroed, so
        // only vertical drag matters in practice.
        this.setDeltaMovement(this.getDeltaMovement().multiply(drag, 0.98, drag));

        // Measure wind speed (server-side, every 5 ticks)
        if (!this.level().isClientSide() && this.tickCount % 5 == 0) {
            // Every 5 ticks matches the entity's updateInterval(5), so synced speed changes about
            // as often as the entity is sent.
            measureWindSpeed();
        }

        // Client-side VFX: animate Vortex2 anemometer
        if (this.level().isClientSide() && getProbeType() == TYPE_VORTEX2) {
            tickVortex2Animations();
        }
    }

    /**
     * Vortex2 Probe animation — anemometer yaw tracks the nearest tornado,
     * blades spin with measured wind, body sways in calm air.
     */
    private void tickVortex2Animations() {
        // Previous values are kept for render-time interpolation between ticks and must be copied
        // before any update.
        prevAnemometerYaw = anemometerYaw;
        prevBladeRotation = bladeRotation;
        prevSwayAngle = swayAngle;

        int windSpeed = getMeasuredSpeed();

        // ── Anemometer yaw: slow drift toward nearest tornado ──
        // Find nearest tornado within range and track it slowly
        List<TornadoEntity> nearbyTornados = this.level().getEntitiesOfClass(
                TornadoEntity.class, this.getBoundingBox().inflate(200));
        if (!nearbyTornados.isEmpty()) {
            TornadoEntity nearest = null;
            double minDist = Double.MAX_VALUE;
            for (TornadoEntity t : nearbyTornados) {
                double d = this.distanceToSqr(t);
                if (d < minDist) { minDist = d; nearest = t; }
            }
            if (nearest != null) {
                double dx = nearest.getX() - this.getX();
                double dz = nearest.getZ() - this.getZ();
                // atan2(-dx, dz) gives a Minecraft-style yaw in degrees, where 0 faces +Z. A
                // tornado due east (dx=10, dz=0) gives -90.
                targetAnemometerYaw = (float) (Math.atan2(-dx, dz) * (180.0 / Math.PI));
            }
        }
        // The difference is wrapped into [-180, 180] so tracking takes the short way round. For
        // example, target 170 from -170 gives -340, which wraps to +20.
        float yawDiff = targetAnemometerYaw - anemometerYaw;
        while (yawDiff > 180) yawDiff -= 360;
        while (yawDiff < -180) yawDiff += 360;
        // Eases 8% of the remaining gap each tick. With no tornado in range, the last target is
        // kept.
        anemometerYaw += yawDiff * 0.08f; // slow tracking

        // ── Blade rotation: spins faster with wind ──
        float bladeSpeed = windSpeed * 0.5f;
        // Unbounded accumulation; at 200 km/h this adds 100 degrees per tick.
        bladeRotation += bladeSpeed;

        // ── Sway: gentle dangling motion when calm ──
        if (windSpeed < 10) {
            // Pre-wind: gentle float sway
            swayAngle = (float) Math.sin(this.tickCount * 0.05) * 2.0f;
        } else {
            // dampen sway during wind measurement
            swayAngle *= 0.9f;
        }
    }

    /**
     * The highest reading across all qualifying tornadoes wins. With no tornadoes, or none in
     * range, the reading resets to 0 on this sample.
     */
    private void measureWindSpeed() {
        // Find tornadoes within 150 blocks horizontally
        AABB searchBox = this.getBoundingBox().inflate(150, 200, 150);
        List<TornadoEntity> tornadoes = this.level().getEntitiesOfClass(TornadoEntity.class, searchBox);

        int maxSpeed = 0;

        for (TornadoEntity tornado : tornadoes) {
            TornadoEntity.TornadoStage stage = tornado.getTornadoStage();

            // Only measure in touchdown or near-ground stages
            if (stage != TornadoEntity.TornadoStage.TOUCHDOWN &&
                    stage != TornadoEntity.TornadoStage.NEAR_GROUND) {
                continue;
            }

            // Calculate horizontal distance (probes don't measure vertically)
            double dx = this.getX() - tornado.getX();
            double dz = this.getZ() - tornado.getZ();
            // Vertical offset is ignored, so a probe above or below the funnel still reads it.
            double horizontalDist = Math.sqrt(dx * dx + dz * dz);

            // Get the tornado's radius
            EFScale ef = tornado.getEFScale();
            double tornadoRadius = ef.getRadius();
            int fullSpeed = tornado.getCurrentWindSpeedKmh();

            int measured;
            // Within 3 blocks reads full speed without the linear falloff, which would otherwise
            // be near 0 close to the edge of very small radii.
            if (horizontalDist <= 3.0) {
                // Dead center
                measured = fullSpeed;
                tornado.setScanned(true);
            } else if (horizontalDist <= tornadoRadius) {
                // Inside the tornado's wind zone — measure wind
                // Wind speed decreases linearly from center to edge
                double ratio = 1.0 - (horizontalDist / tornadoRadius);
                // Linear falloff. With radius 40 and distance 10, the ratio is 0.75, so 200 km/h
                // reads 150.
                measured = (int) (fullSpeed * ratio);
                tornado.setScanned(true);
            } else if (horizontalDist <= tornadoRadius * 2.0) {
                // Near the tornado, low wind signal
                double approachRatio = 1.0 - ((horizontalDist - tornadoRadius) / tornadoRadius);
                // The outer ring reads up to 30% of full speed, falling to 0 at twice the radius.
                // With radius 40 and distance 60, 200 * 0.3 * 0.5 reads 30. Only the inner zones
                // mark the tornado scanned.
                measured = (int) (fullSpeed * 0.3 * approachRatio);
            } else {
                // Too far away — no measurement
                measured = 0;
            }

            maxSpeed = Math.max(maxSpeed, measured);
        }

        // Holds the current sample; it can go down between samples, unlike absoluteMaxSpeed below.
        this.entityData.set(DATA_MEASURED_SPEED, maxSpeed);

        // Track absolute max (can only go up)
        this.absoluteMaxSpeed = Math.max(this.absoluteMaxSpeed, maxSpeed);
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        if (player.isShiftKeyDown()) {
            // Shift+right-click: show max speed recorded by this probe
            if (!this.level().isClientSide()) {
                player.sendSystemMessage(Component.literal(
                        "\u00a76Maximum recorded speed: \u00a7b" + absoluteMaxSpeed + " km/h"));
            }
            // Both sides return success so the client plays the hand swing while the server sends
            // the message.
            return InteractionResult.sidedSuccess(this.level().isClientSide());
        }
        // Plain right-click: no notification
        return InteractionResult.sidedSuccess(this.level().isClientSide());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // A missing key reads as 0, which is TYPE_TOTO.
        setProbeType(tag.getInt("ProbeType"));
        this.absoluteMaxSpeed = tag.getInt("AbsoluteMaxSpeed");
        // The mount is restored only when it was saved, so an unmounted probe keeps its -999
        // default.
        if (tag.contains("MountY")) {
            setMountRel(tag.getDouble("MountX"), tag.getDouble("MountY"), tag.getDouble("MountZ"));
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("ProbeType", getProbeType());
        tag.putInt("AbsoluteMaxSpeed", this.absoluteMaxSpeed);
        // Unmounted probes write no mount keys, which keeps the read-side contains check
        // meaningful.
        if (hasMountRel()) {
            tag.putDouble("MountX", getMountX());
            tag.putDouble("MountY", getMountY());
            tag.putDouble("MountZ", getMountZ());
        }
    }

    @Override
    public boolean isPickable() {
        return true;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (!this.level().isClientSide() && !this.isRemoved()) {
            // The isRemoved check plus discard means a second hit in the same tick cannot drop a
            // duplicate item.
            this.discard();
            // Any type other than TYPE_TOTO drops the Vortex2 item.
            Item itemRef = getProbeType() == TYPE_TOTO
                    ? ModItems.TOTO_PROBE_ITEM.get()
                    : ModItems.VORTEX2_PROBE_ITEM.get();
            this.spawnAtLocation(itemRef);
            return true;
        }
        return false;
    }
}
