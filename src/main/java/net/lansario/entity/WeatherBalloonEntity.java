/*
 * Simulates a disposable sounding balloon as a three-state machine kept in synced entity data:
 * ascending, falling and landed. On the server, tick() launches the balloon on its first ascending
 * tick and moves it up at a fixed rate, adding model readings every 20 ticks. The balloon switches
 * to falling once it passes a fixed Y, and to landed when it touches ground, where it takes a
 * random resting pose. The client only reads the synced state and counts fall ticks. Interacting
 * with a landed balloon returns the item, sends the samples in a packet and removes the entity;
 * save data keeps samples as parallel integer arrays.
 */
package net.lansario.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.lansario.init.ModItems;
import net.lansario.network.SoundingDataPacket;
import net.lansario.weather.AtmosphereState;
import net.lansario.weather.WeatherReadout;

/**
 * A disposable radiosonde (weather balloon). It rises at a fixed speed while
 * sampling the air column, bursts once it reaches {@link #POP_Y}, then falls and
 * drifts down before resting on a block. Retrieving the landed balloon hands the
 * player the item back plus a {@link SoundingDataPacket} carrying the column
 * profile gathered on the way up.
 */
public class WeatherBalloonEntity extends Entity {

    /**
     * State codes stored as a byte in DATA_STATE; tick() only ever moves them forward from ascend
     * to fall to landed.
     */
    public static final int STATE_ASCEND = 0;
    public static final int STATE_FALL = 1;
    public static final int STATE_LANDED = 2;

    /**
     * The server writes all three synced values, and clients only read them to learn the state and
     * the landed tilt.
     */
    private static final EntityDataAccessor<Byte> DATA_STATE =
            SynchedEntityData.defineId(WeatherBalloonEntity.class, EntityDataSerializers.BYTE);
    private static final EntityDataAccessor<Float> DATA_LAND_PITCH =
            SynchedEntityData.defineId(WeatherBalloonEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DATA_LAND_YAW =
            SynchedEntityData.defineId(WeatherBalloonEntity.class, EntityDataSerializers.FLOAT);

    /** 1 block = 25 m of altitude for the sounding. */
    public static final double METERS_PER_BLOCK = 25.0;
    /** Absolute Y level at which the balloon bursts. */
    private static final double POP_Y = 500.0;
    /**
     * Blocks per tick upward, so 20-tick sampling spaces samples 7 blocks, or 175 m of sounding
     * altitude, apart.
     */
    private static final double RISE_SPEED = 0.35;

    /** Ascent samples {altM, tempC, rh%}, delivered with the sounding packet. */
    private final List<float[]> samples = new ArrayList<>();
    /**
     * NaN means not yet launched. tick() checks it so launch happens once, and save data omits it
     * in that case so loading restores NaN.
     */
    private double launchY = Double.NaN;
    /**
     * Placeholder surface temperature and dew point until launch() reads the real values from
     * WeatherReadout.
     */
    private float surfaceT = 20F;
    private float surfaceTd = 11F;
    /** Client-only: ticks spent falling since the balloon burst. */
    public int clientFallAge = 0;

    public WeatherBalloonEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.noPhysics = false;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_STATE, (byte) STATE_ASCEND);
        builder.define(DATA_LAND_PITCH, 62F);
        builder.define(DATA_LAND_YAW, 0F);
    }

    public int getState() {
        return this.entityData.get(DATA_STATE);
    }

    public float getLandPitch() {
        return this.entityData.get(DATA_LAND_PITCH);
    }

    public float getLandYaw() {
        return this.entityData.get(DATA_LAND_YAW);
    }

    /** Server-side: start recording the column and record the surface reading. */
    public void launch(ServerLevel level) {
        // launchY must be set before recordSample(), which measures altitude from it, so the first
        // sample sits at 0 m.
        this.launchY = getY();
        this.surfaceT = (float) WeatherReadout.tempAt(level, getX(), getZ());
        this.surfaceTd = (float) WeatherReadout.dewPointAt(level, getX(), getZ());
        this.samples.clear();
        recordSample();
    }

    /**
     * Standard-atmosphere column model: temperature cools 6.5 °C/km up to the
     * 11 km tropopause and warms 0.8 °C/km above it; dew point drops 2 °C/km
     * and stays below the temperature, so relative humidity collapses aloft.
     */
    public static float[] profileAt(double t0, double td0, double altMeters) {
        double km = altMeters / 1000.0;
        // Both branches meet at 11 km (t0 − 71.5), so with t0 = 20 the temperature is −51.5 °C
        // there and −50.7 °C at 12 km.
        double t = km < 11.0 ? t0 - 6.5 * km : t0 - 71.5 + 0.8 * (km - 11.0);
        // The cap keeps dew point 0.05 °C below temperature. With t0 = 20 and td0 = 11 it takes
        // over near 1.99 km, where 11 − 2·km meets 19.95 − 6.5·km.
        double td = Math.min(t - 0.05, td0 - 2.0 * km);
        // Ratio of saturation mixing ratios at dew point and at temperature, capped at 100. Only
        // temperature and humidity are returned, and recordSample() puts the altitude in front.
        double rh = Math.min(100.0, 100.0 * AtmosphereState.satMixingRatio(td)
                / AtmosphereState.satMixingRatio(t));
        return new float[]{(float) t, (float) rh};
    }

    private void recordSample() {
        // Altitude is the climb in blocks times 25, so 7 blocks above launch is 175 m; a position
        // below launch clamps to 0.
        double alt = Math.max(0.0, (getY() - launchY) * METERS_PER_BLOCK);
        float[] tr = profileAt(surfaceT, surfaceTd, alt);
        this.samples.add(new float[]{(float) alt, tr[0], tr[1]});
    }

    @Override
    public void tick() {
        super.tick();
        int state = getState();
        if (level().isClientSide) {
            if (state == STATE_FALL) {
                clientFallAge++;
            }
            return;
        }
        ServerLevel sl = (ServerLevel) level();
        switch (state) {
            case STATE_ASCEND -> {
                if (Double.isNaN(launchY)) {
                    launch(sl); // not launched yet
                }
                // Velocity is reset every tick so the climb rate stays fixed, while move() still
                // applies block collisions.
                setDeltaMovement(0, RISE_SPEED, 0);
                move(MoverType.SELF, getDeltaMovement());
                // tickCount is the entity's age, not the time since launch, so the first periodic
                // sample can arrive sooner than 20 ticks after the launch sample.
                if (tickCount % 20 == 0) {
                    recordSample();
                }
                // POP_Y is absolute. A balloon launched at Y 64 climbs 436 blocks, or 10,900 m of
                // sounding, in about 1,246 ticks, while one launched at or above 500 bursts on its
                // first tick.
                if (getY() >= POP_Y) {
                    recordSample(); // burst-altitude final climb reading
                    this.entityData.set(DATA_STATE, (byte) STATE_FALL);
                    sl.sendParticles(ParticleTypes.CLOUD, getX(), getY() + 1.6D,
                            getZ(), 22, 0.7D, 0.7D, 0.7D, 0.04D);
                    sl.sendParticles(ParticleTypes.POOF, getX(), getY() + 1.6D,
                            getZ(), 8, 0.4D, 0.4D, 0.4D, 0.02D);
                    sl.playSound(null, getX(), getY(), getZ(),
                            net.minecraft.sounds.SoundEvents.GENERIC_EXPLODE.value(),
                            SoundSource.NEUTRAL, 0.5F, 1.7F);
                }
            }
            case STATE_FALL -> {
                // Falls with drag and a slight random horizontal drift.
                Vec3 v = getDeltaMovement();
                // Gravity adds 0.045 per tick down to the −0.9 cap, which is reached 20 ticks
                // after starting from rest. Horizontal speed keeps 98% each tick plus a jitter of
                // at most ±0.01.
                double vy = Math.max(-0.9D, v.y - 0.045D);
                double dx = v.x * 0.98D + (random.nextDouble() - 0.5D) * 0.02D;
                double dz = v.z * 0.98D + (random.nextDouble() - 0.5D) * 0.02D;
                setDeltaMovement(dx, vy, dz);
                move(MoverType.SELF, getDeltaMovement());
                // Checked after the move, so the state changes on the tick the balloon first
                // touches ground.
                if (onGround()) {
                    this.entityData.set(DATA_STATE, (byte) STATE_LANDED);
                    // The resting tilt is chosen once, between 48° and 78° with any yaw, and then
                    // synced so every client draws the same pose.
                    this.entityData.set(DATA_LAND_PITCH, 48F + random.nextFloat() * 30F);
                    this.entityData.set(DATA_LAND_YAW, random.nextFloat() * 360F);
                    setDeltaMovement(Vec3.ZERO);
                    // Sinks the entity 0.28 blocks. The block 0.4 below the new position then
                    // supplies the dust particles, which are skipped when that block is air.
                    setPos(getX(), getY() - 0.28D, getZ());
                    BlockPos below = BlockPos.containing(getX(), getY() - 0.4D, getZ());
                    BlockState ground = sl.getBlockState(below);
                    if (!ground.isAir()) {
                        sl.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, ground),
                                getX(), getY() + 0.3D, getZ(), 26, 0.5D, 0.3D, 0.5D, 0.12D);
                    }
                    sl.sendParticles(ParticleTypes.CLOUD, getX(), getY() + 0.4D,
                            getZ(), 6, 0.4D, 0.2D, 0.4D, 0.02D);
                    sl.playSound(null, getX(), getY(), getZ(),
                            net.minecraft.sounds.SoundEvents.GRAVEL_BREAK,
                            SoundSource.NEUTRAL, 0.9F, 0.8F);
                }
            }
            default -> { // STATE_LANDED: motionless
            }
        }
        // Runs after movement in every server state and removes a balloon that is more than 32
        // blocks below the world's minimum build height.
        if (getY() < level().getMinBuildHeight() - 32) {
            discard(); // safety net for lost balloons
        }
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        // Only landed balloons react; while the balloon is in the air the interaction passes
        // through.
        if (getState() != STATE_LANDED) {
            return InteractionResult.PASS;
        }
        if (!level().isClientSide && player instanceof ServerPlayer sp) {
            // Give the balloon back and deliver the recorded sounding readout.
            if (!player.getInventory().add(new ItemStack(ModItems.WEATHER_BALLOON_ITEM.get()))) {
                player.drop(new ItemStack(ModItems.WEATHER_BALLOON_ITEM.get()), false);
            }
            // Coordinates are floored to block positions, and the packet receives the sample list
            // itself.
            PacketDistributor.sendToPlayer(sp, new SoundingDataPacket(
                    (int) Math.floor(getX()), (int) Math.floor(getZ()),
                    surfaceT, surfaceTd, samples));
            discard();
        }
        // Both sides report success, so the client treats the interaction as handled while only
        // the server acts on it.
        return InteractionResult.sidedSuccess(level().isClientSide);
    }

    @Override
    public boolean isPickable() {
        return true; // needed for right-click interaction
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // Missing tags read as zero, so an entry without State loads as ascending and missing
        // surface values become 0 °C.
        entityData.set(DATA_STATE, tag.getByte("State"));
        entityData.set(DATA_LAND_PITCH, tag.getFloat("LandPitch"));
        entityData.set(DATA_LAND_YAW, tag.getFloat("LandYaw"));
        this.launchY = tag.contains("LaunchY") ? tag.getDouble("LaunchY") : Double.NaN;
        this.surfaceT = tag.getFloat("SurfT");
        this.surfaceTd = tag.getFloat("SurfTd");
        samples.clear();
        int[] alt = tag.getIntArray("SAlt");
        int[] t = tag.getIntArray("ST");
        int[] rh = tag.getIntArray("SRh");
        // The arrays are parallel and the loop stops at the shortest one, so a truncated entry
        // drops trailing samples without failing. Each value is divided back by 10.
        for (int i = 0; i < alt.length && i < t.length && i < rh.length; i++) {
            samples.add(new float[]{alt[i] / 10F, t[i] / 10F, rh[i] / 10F});
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putByte("State", (byte) getState());
        tag.putFloat("LandPitch", getLandPitch());
        tag.putFloat("LandYaw", getLandYaw());
        if (!Double.isNaN(launchY)) {
            tag.putDouble("LaunchY", launchY);
        }
        tag.putFloat("SurfT", surfaceT);
        tag.putFloat("SurfTd", surfaceTd);
        // Each reading is stored ×10 and rounded to an int, which keeps one decimal: 175 m becomes
        // 1750 and −51.5 °C becomes −515.
        int n = samples.size();
        int[] alt = new int[n], t = new int[n], rh = new int[n];
        for (int i = 0; i < n; i++) {
            float[] s = samples.get(i);
            alt[i] = Math.round(s[0] * 10F);
            t[i] = Math.round(s[1] * 10F);
            rh[i] = Math.round(s[2] * 10F);
        }
        tag.putIntArray("SAlt", alt);
        tag.putIntArray("ST", t);
        tag.putIntArray("SRh", rh);
    }
}
