/*
 * A rideable vehicle that moves through a four-step deploy cycle. toggleDeploy starts a
 * transition, tickDeployAnimation counts animationTick through it, and only the server commits the
 * final state. The deploy state decides three things: whether a tornado scan may run, which
 * threshold lets a tornado take hold of the vehicle, and the speed reset on deploying.
 * Environmental damage is ignored, and a player's hit removes the vehicle and drops its item.
 */
package net.lansario.entity;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.lansario.init.ModItems;
import net.lansario.init.ModSounds;

public class TornadoWranglerEntity extends BaseTornadoVehicleEntity {

    public static final int STATE_UNDEPLOYED   = 0;
    public static final int STATE_DEPLOYING    = 1;
    public static final int STATE_DEPLOYED     = 2;
    public static final int STATE_UNDEPLOYING  = 3;

    /**
     * A transition ends once animationTick reaches this count. For deploying, ticks 0 to 51 are
     * counted, and the next call on the server sets STATE_DEPLOYED.
     */
    private static final int DEPLOYING_TICKS   = 51;
    private static final int UNDEPLOYING_TICKS = 50;

    private static final float WRANGLER_MAX_SPEED    = 2.58f;

    private static final float WRANGLER_TURN_MULTIPLIER = 1.8f;

    // Deployed: the tornado takes hold of the vehicle above this wind speed
    public static final int DEPLOYED_WIND_THRESHOLD_MPH = 165;
    // Not deployed: the tornado takes hold of the vehicle above this wind speed
    public static final int UNDEPLOYED_WIND_THRESHOLD_MPH = 110;

    public TornadoWranglerEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override public VehicleSpec getSpec() { return VehicleSpec.TORNADO_WRANGLER; }

    @Override
    protected void positionRider(Entity passenger, MoveFunction callback) {
        if (!this.hasPassenger(passenger)) return;

        // Both local offsets are zero, so the rotation gives back the vehicle's own X and Z and
        // the seat stays on the centre line.
        double yawRad = Math.toRadians(getYRot());
        double localX = 0.0;
        double localZ = 0.0;

        double worldX = getX() + (localX * Math.cos(yawRad) - localZ * Math.sin(yawRad));
        double worldZ = getZ() + (localX * Math.sin(yawRad) + localZ * Math.cos(yawRad));
        double worldY = getY() + 0.3; // Seat height above the vehicle base

        callback.accept(passenger, worldX, worldY, worldZ);

        // Turning the rider's body to the vehicle's yaw keeps the rider facing forward as the
        // vehicle turns.
        if (passenger instanceof LivingEntity living) {
            living.yBodyRot = getYRot();
        }
    }

    /**
     * DEPLOYING counts as deployed, so a scan works during the animation. The force checks use
     * isFullyDeployed, so the lower undeployed thresholds still apply until the state is
     * STATE_DEPLOYED.
     */
    @Override public boolean isDeployed() {
        int s = getDeployState();
        return s == STATE_DEPLOYED || s == STATE_DEPLOYING;
    }

    @Override public boolean isFullyDeployed() { return getDeployState() == STATE_DEPLOYED; }

    @Override
    public void toggleDeploy() {
        int state = getDeployState();
        // Presses during DEPLOYING or UNDEPLOYING do nothing, so a transition can't be reversed
        // halfway. Only deploying zeroes currentSpeed.
        if (state == STATE_UNDEPLOYED) {
            setDeployState(STATE_DEPLOYING);
            animationTick = 0;
            currentSpeed  = 0f;
            playDeploySound();
        } else if (state == STATE_DEPLOYED) {
            setDeployState(STATE_UNDEPLOYING);
            animationTick = 0;
            playDeploySound();
        }
    }

    private void playDeploySound() {
        // A null player in playSound plays the sound to everyone nearby, and the server-only guard
        // stops a second copy on the client.
        if (!level().isClientSide()) {
            level().playSound(null, getX(), getY(), getZ(),
                    ModSounds.TORNADO_WRANGLER.get(),
                    SoundSource.NEUTRAL, 1f, 1f);
        }
    }

    @Override
    public void triggerRocketScan(Player player) {
        if (!isDeployed()) {
            player.displayClientMessage(
                    Component.literal("§cTornado Wrangler must be deployed to scan!"), true);
            return;
        }
        performTornadoScan();
    }

    private void performTornadoScan() {
        // Squared distances are compared because the nearest tornado wins either way, so no square
        // root is needed.
        List<TornadoEntity> tornadoes = level().getEntitiesOfClass(
                TornadoEntity.class, getBoundingBox().inflate(300.0));

        if (!tornadoes.isEmpty()) {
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

                // Every player within 20 blocks of the vehicle gets the report, not only the
                // player who pressed scan.
                List<Player> players = level().getEntitiesOfClass(
                        Player.class, getBoundingBox().inflate(20.0));
                for (Player p : players) {
                    // The cast truncates, for example 200 km/h times 0.621371 is 124.27, shown as
                    // 124 mph.
                    int mph = (int) (wind * 0.621371);
                    p.sendSystemMessage(
                            Component.literal("§8[§6WRANGLER§8]-Tornado: §e" + ef.getDisplayName()
                                    + " §8| §fWind Speed: §c" + wind + " km/h (" + mph + " mph)"));
                }
            }
        }
    }

    @Override
    protected void tickDeployAnimation() {
        int state = getDeployState();
        if (state == STATE_DEPLOYING) {
            if (animationTick < DEPLOYING_TICKS) {
                animationTick++;
            } else if (!level().isClientSide()) {
                setDeployState(STATE_DEPLOYED);
            }
        } else if (state == STATE_UNDEPLOYING) {
            if (animationTick < UNDEPLOYING_TICKS) {
                animationTick++;
            } else if (!level().isClientSide()) {
                setDeployState(STATE_UNDEPLOYED);
            }
        } else {
            // In the two steady states the counter keeps rising with no limit.
            animationTick++;
        }
    }

    @Override
    protected void tickDriving() {
        tickPhysicsDriving();
    }

    @Override
    public boolean handleTornadoForce(EFScale ef, Vec3 tornadoCenter, double suctionForce) {
        // Distance and suction are not used here. Fully deployed, ordinal 4 or higher returns
        // true; otherwise ordinal 3 or higher does.
        int efOrdinal = ef.ordinal();
        if (isFullyDeployed()) return efOrdinal >= 4;
        else                   return efOrdinal >= 3;
    }

    @Override
    public boolean handleTornadoForceByWindSpeed(int windSpeedMph, double distanceToCenter) {
        // The comparison is strict, so 165 mph does not pass when deployed but 166 does.
        if (isFullyDeployed()) {
            return windSpeedMph > DEPLOYED_WIND_THRESHOLD_MPH;
        }

        return windSpeedMph > UNDEPLOYED_WIND_THRESHOLD_MPH;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (source.is(DamageTypeTags.IS_FIRE) || source.is(DamageTypeTags.IS_LIGHTNING)
                || source.is(DamageTypeTags.IS_EXPLOSION) || source.is(DamageTypeTags.IS_FALL)
                || source.is(DamageTypeTags.IS_DROWNING) || source.is(DamageTypeTags.IS_FREEZING)) {
            return false; // Immune to environment hazards
        }

        // The isRemoved check stops a second hit in the same tick from dropping a second item.
        // Passengers are ejected before discard so they are not left on a removed vehicle. Other
        // damage, and the amount itself, has no effect.
        if (source.getEntity() instanceof Player && !level().isClientSide() && !this.isRemoved()) {
            this.ejectPassengers();
            this.discard();
            this.spawnAtLocation(ModItems.TORNADO_WRANGLER_ITEM.get());
            return true;
        }
        return false;
    }
}
