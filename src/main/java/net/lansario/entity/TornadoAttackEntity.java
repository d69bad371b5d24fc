/*
 * A rideable vehicle entity that adds a deploy state machine, a synced headlight flag, a tornado
 * scanner and damage filtering on top of its base vehicle. toggleDeploy starts a deploying or
 * undeploying animation; tickDeployAnimation counts animationTick, and the server commits the end
 * state. Tornado lift thresholds rise only in the fully deployed state. Each server tick after the
 * base tick, the headlight flag drives a light block placed ahead of the vehicle, tracked in
 * currentLightPos and cleared when the lights go off or the entity is removed.
 */
package net.lansario.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.lansario.init.ModItems;
import net.lansario.init.ModSounds;

public class TornadoAttackEntity extends BaseTornadoVehicleEntity {

  // Deploy animation states
  public static final int STATE_UNDEPLOYED  = 0;
  /**
   * isDeployed also counts DEPLOYING, so scanning works mid-animation, while isFullyDeployed, used
   * for tornado resistance, accepts only DEPLOYED.
   */
  public static final int STATE_DEPLOYING   = 1;
  public static final int STATE_DEPLOYED    = 2;
  public static final int STATE_UNDEPLOYING = 3;

  // Animation durations (in ticks).
  private static final int DEPLOYING_TICKS   = 41;
  /**
   * The counter starts at 0 and the end state is set on the tick after it reaches the limit, so
   * undeploying finishes on the 36th tick and deploying on the 42nd.
   */
  private static final int UNDEPLOYING_TICKS = 35;

  // ===== Storm Handling (wind speed thresholds in mph) =====
  public static final int DEPLOYED_WIND_THRESHOLD_MPH    = 200;
  /**
   * Both thresholds are compared with a strict greater-than, so exactly 125 mph does not pull an
   * undeployed vehicle.
   */
  public static final int UNDEPLOYED_WIND_THRESHOLD_MPH  = 125;

  // Movement tuning
  private static final float TA_MAX_SPEED = 2.58f;  
  private static final float TA_TURN_MULTIPLIER = 1.6f;
  /**
   * The flag is synced so clients read the server's value; it starts false and is saved under
   * "Headlights".
   */
  private static final EntityDataAccessor<Boolean> DATA_HEADLIGHTS =
  SynchedEntityData.defineId(TornadoAttackEntity.class, EntityDataSerializers.BOOLEAN);
  /**
   * Server-side position of the light block this entity placed, or null when none is placed; it
   * lets the old block be removed before a new one goes down.
   */
  private BlockPos currentLightPos = null;

  public TornadoAttackEntity(EntityType<?> type, Level level) {
    super(type, level);
  }

  @Override
  public VehicleSpec getSpec() {
    return VehicleSpec.TORNADO_ATTACK;
  }

  @Override
  protected void defineSynchedData(SynchedEntityData.Builder builder) {
  super.defineSynchedData(builder);
  builder.define(DATA_HEADLIGHTS, false); // Mipäs ois heti OFF
  }
  @Override
  public boolean areHeadlightsOn() {
    return this.entityData.get(DATA_HEADLIGHTS);
  }

  public void setHeadlightsOn(boolean on) {
    this.entityData.set(DATA_HEADLIGHTS, on);
  }

  public void toggleHeadlights() {
    setHeadlightsOn(!areHeadlightsOn());
  }

  // ================================================================
  // RIDER POSITION (driver sits on side seat, not centered)
  // ================================================================

  /**
   * The Tornado Attack has a single driver seat offset to the side.
   * The rider is placed at +X local rather than centered.
   */
  @Override
  protected void positionRider(Entity passenger, Entity.MoveFunction callback) {
    if (this.hasPassenger(passenger)) {
      double yaw = Math.toRadians(this.getYRot());
      // Driver seat offset: +X in local frame.
      double localX = 0.35;
      double localZ = 0.0; // centered front-to-back
      // The local offset is rotated by yaw: at yaw 0 the rider sits at x + 0.35, z, and at yaw 90
      // at x, z + 0.35.
      double worldX = this.getX() + (localX * Math.cos(yaw) - localZ * Math.sin(yaw));
      double worldZ = this.getZ() + (localX * Math.sin(yaw) + localZ * Math.cos(yaw));
      double worldY = this.getY() + 0.3;
      callback.accept(passenger, worldX, worldY, worldZ);
      if (passenger instanceof LivingEntity living) {
        // Turns the rider's body with the vehicle so it faces the same way as the vehicle does.
        living.yBodyRot = this.getYRot();
      }
    }
  }

  // ================================================================
  // DEPLOY STATE MACHINE
  // ================================================================

  @Override public boolean isDeployed()      { int s = getDeployState(); return s == STATE_DEPLOYED || s == STATE_DEPLOYING; }
  @Override public boolean isFullyDeployed() { return getDeployState() == STATE_DEPLOYED; }

  @Override
  public void toggleDeploy() {
    // Toggles during DEPLOYING or UNDEPLOYING fall through both branches and are ignored, so an
    // animation cannot be interrupted; speed is zeroed only when deploying starts.
    int state = getDeployState();
    if (state == STATE_UNDEPLOYED) {
      setDeployState(STATE_DEPLOYING);
      animationTick = 0;
      currentSpeed = 0f;
      playDeploySound();
    } else if (state == STATE_DEPLOYED) {
      setDeployState(STATE_UNDEPLOYING);
      animationTick = 0;
      playDeploySound();
    }
  }

  private void playDeploySound() {
    // Played only on the server with a null player, so every nearby client hears it, the driver
    // included.
    if (!this.level().isClientSide()) {
      this.level().playSound(null, getX(), getY(), getZ(),
          ModSounds.TORNADO_ATTACK.get(), SoundSource.NEUTRAL, 1.0f, 1.0f);
    }
  }
@Override
public void triggerRocketScan(Player player) {
  if (!isDeployed()) {
    player.displayClientMessage(
      net.minecraft.network.chat.Component.literal("§cTornado Attack must be deployed to scan!"),
      true);
    return;
  }
  performTornadoScan();
}

private void performTornadoScan() {
  // The search box reaches 300 blocks out on each side; the nearest tornado is then chosen by
  // squared distance, which orders the same as true distance.
  java.util.List<TornadoEntity> tornadoes = this.level().getEntitiesOfClass(
    TornadoEntity.class,
    this.getBoundingBox().inflate(300.0D)
  );

  // With no tornado in range the scan ends silently, with no message to the player.
  if (tornadoes.isEmpty()) return;

  TornadoEntity nearest = null;
  double minDist = Double.MAX_VALUE;
  for (TornadoEntity t : tornadoes) {
    double dist = t.distanceToSqr(this);
    if (dist < minDist) {
      minDist = dist;
      nearest = t;
    }
  }

  if (nearest != null) {
    nearest.setScanned(true);
    EFScale ef = nearest.getEFScale();
    int wind = nearest.getCurrentWindSpeedKmh();

    // The readout goes to every player within 20 blocks of the vehicle, not only the one who
    // triggered the scan.
    java.util.List<Player> players = this.level().getEntitiesOfClass(
      Player.class,
      this.getBoundingBox().inflate(20.0D)
    );
    for (Player p : players) {
      // The km/h to mph conversion is truncated; for example, 322 km/h gives 200.08 and prints
      // 200.
      int mph = (int)(wind * 0.621371);
      p.sendSystemMessage(net.minecraft.network.chat.Component.literal(
        "§8[§4T-ATTACK§8]-Tornado: §e" + ef.getDisplayName() +
        " §8| §fWind Speed: §c" + wind + " km/h (" + mph + " mph)"));
    }
  }
}

  @Override
  protected void tickDeployAnimation() {
    int state = getDeployState();
    if (state == STATE_DEPLOYING) {
      if (animationTick < DEPLOYING_TICKS) {
        animationTick++;
      } else if (!this.level().isClientSide()) {
        setDeployState(STATE_DEPLOYED);
      }
    } else if (state == STATE_UNDEPLOYING) {
      if (animationTick < UNDEPLOYING_TICKS) {
        animationTick++;
      } else if (!this.level().isClientSide()) {
        setDeployState(STATE_UNDEPLOYED);
      }
    } else {
      // In resting states the counter keeps running; toggleDeploy resets it to 0 before each
      // animation.
      animationTick++;
    }
  }

  // ================================================================
  // DRIVING
  // ================================================================

  @Override
  protected void tickDriving() {
    tickPhysicsDriving();
  }

  // ================================================================
  // TORNADO FORCE (active when under tornado)
  // ================================================================

  @Override
  public boolean handleTornadoForce(EFScale ef, Vec3 tornadoCenter, double suctionForce) {
    // Lifted by EF ordinal: undeployed from 3 up, fully deployed from 5 up.
    int efOrdinal = ef.ordinal();
    // EF is compared by ordinal, and a vehicle still deploying gets the lower undeployed threshold
    // of 3.
    if (isFullyDeployed()) {
      // Deployed: ordinal 5 and above
      return efOrdinal >= 5;
    }
    // Undeployed: ordinal 3 and above
    return efOrdinal >= 3;
  }

  /**
   * Storm-pull check by wind speed: deployed above 200 mph, undeployed above 125 mph.
   */
  @Override
  public boolean handleTornadoForceByWindSpeed(int windSpeedMph, double distanceToCenter) {
    if (isFullyDeployed()) {
      return windSpeedMph > DEPLOYED_WIND_THRESHOLD_MPH;
    }
    return windSpeedMph > UNDEPLOYED_WIND_THRESHOLD_MPH;
  }

  // ================================================================
  // HEADLIGHTS (dynamic light block)
  // ================================================================

  @Override
public void tick() {
  super.tick();
  tickHeadlights();
}

private void tickHeadlights() {
  // Block changes are made only on the server.
  if (this.level().isClientSide()) return;

  if (this.areHeadlightsOn()) {
    double yaw = Math.toRadians(this.getYRot());
    
    // Valon asetus keskimääräiselle 10 metrin etäisyydelle
    double forwardDistance = 10.0D; 
    
    // Trace: at yaw 0 the light lands at x, z - 10, and at yaw 90 at x + 10, z.
    int lightX = Mth.floor(this.getX() + Math.sin(yaw) * forwardDistance);
    int lightY = Mth.floor(this.getY() + 1.2D); // ~1.2m korkeudessa
    int lightZ = Mth.floor(this.getZ() - Math.cos(yaw) * forwardDistance);
    
    BlockPos targetPos = new BlockPos(lightX, lightY, lightZ);

    // The world is touched only when the target block changes, so a parked vehicle does not
    // re-place its light every tick.
    if (currentLightPos == null || !currentLightPos.equals(targetPos)) {
      // 1. Poistetaan vanha valo
      removeLight();

      // 2. Asetetaan uusi valo, jos kohdassa on tilaa
      BlockState targetState = this.level().getBlockState(targetPos);
      // A light is placed only into air or an existing light block, so terrain is never
      // overwritten. If the spot is blocked, currentLightPos stays null after removeLight and the
      // next tick tries again.
      if (targetState.isAir() || targetState.is(Blocks.LIGHT)) {
        this.level().setBlockAndUpdate(targetPos, Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 15));
        currentLightPos = targetPos;
      }
    }
  } else {
    removeLight();
  }
}

private void removeLight() {
  if (currentLightPos != null) {
    BlockState state = this.level().getBlockState(currentLightPos);
    // The block is cleared only if it is still a light block, so anything placed there since is
    // left alone; the reference is dropped either way.
    if (state.is(Blocks.LIGHT)) {
      this.level().setBlockAndUpdate(currentLightPos, Blocks.AIR.defaultBlockState());
    }
    currentLightPos = null;
  }
}

@Override
public void remove(RemovalReason reason) {
  if (!this.level().isClientSide()) {
    // The light is cleared before removal so no light block is left behind in the world.
    removeLight();
  }
  super.remove(reason);
}

  // ================================================================
  // DAMAGE — fire/lightning/explosion cannot hurt it
  // ================================================================

  @Override
  public boolean hurt(DamageSource source, float amount) {
    // Fire, lightning, explosion, fall, drowning and freezing damage is ignored entirely
    if (source.is(DamageTypeTags.IS_FIRE)
        || source.is(DamageTypeTags.IS_LIGHTNING)
        || source.is(DamageTypeTags.IS_EXPLOSION)
        || source.is(DamageTypeTags.IS_FALL)
        || source.is(DamageTypeTags.IS_DROWNING)
        || source.is(DamageTypeTags.IS_FREEZING)) {
      // Returning false means the damage is not applied.
      return false;
    }

    // Player punch → immediate break, drop item
    if (source.getEntity() instanceof Player && !this.level().isClientSide() && !this.isRemoved()) {
      // Passengers are dismounted before the entity is discarded and its item is dropped.
      ejectPassengers();
      discard();
      this.spawnAtLocation(ModItems.TORNADO_ATTACK_ITEM.get());
      return true;
    }

    // Mobs can't punch it. Debris does NOT damage it.
    return false;
  }

  // ================================================================
  // NBT
  // ================================================================

  @Override
protected void readAdditionalSaveData(CompoundTag tag) {
  super.readAdditionalSaveData(tag);
  // A tag without the key reads as false, so the lights load off.
  setHeadlightsOn(tag.getBoolean("Headlights"));
}

@Override
protected void addAdditionalSaveData(CompoundTag tag) {
  super.addAdditionalSaveData(tag);
  tag.putBoolean("Headlights", areHeadlightsOn());
}
}
