/*
 * Runs a deployable tornado probe vehicle as a small state machine over a synced deploy state.
 * toggleDeploy starts a deploying or undeploying phase, tickDeployAnimation counts animationTick
 * through that phase and commits the next state only where m_5776_ is false, and tickDriving
 * refuses all movement while the vehicle counts as deployed. A scan, allowed only in that deployed
 * sense, marks the nearest tornado within 300 as scanned and reports its rating and wind speed to
 * players within 20. Tornado force removes the vehicle from EF3 up unless it is fully deployed or
 * crashing, and any damage on the server turns it back into its item.
 */
package net.lansario.entity;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.lansario.init.ModItems;

/**
 * DOM2Entity — deployable tornado probe vehicle.
 * While deployed, a scan reports the nearest tornado's EF rating and wind speed to nearby players.
 */
public class DOM2Entity extends BaseTornadoVehicleEntity {

    // ── Per-vehicle tuning ──
    public static final int STATE_UNDEPLOYED   = 0;
    public static final int STATE_DEPLOYING    = 1;
    public static final int STATE_DEPLOYED     = 2;
    public static final int STATE_UNDEPLOYING  = 3;
    public static final int STATE_CRASH        = 5;

    /**
     * Phase lengths in animationTick steps; tickDeployAnimation holds the phase until the counter
     * reaches the matching value.
     */
    private static final int DEPLOYING_TICKS   = 30;  // 1.5s
    private static final int UNDEPLOYING_TICKS = 35;  // ~1.75s
    private static final int CRASH_TICKS       = 22;  // ~1.1s

    public DOM2Entity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean isDeployed() {
        int state = getDeployState();
        // treat DEPLOYING as deployed so driving stops immediately
        return state == STATE_DEPLOYED || state == STATE_DEPLOYING;
    }

    @Override
    public boolean isFullyDeployed() {
        return getDeployState() == STATE_DEPLOYED;
    }

    @Override
    public void toggleDeploy() {
        int state = getDeployState();
        // Only the two resting states start a transition, so calls made mid-animation or during a
        // crash are ignored; both branches reset animationTick so the new phase counts from 0, and
        // deploying also zeroes speed.
        if (state == STATE_UNDEPLOYED) {
            setDeployState(STATE_DEPLOYING);
            this.animationTick = 0;
            this.currentSpeed  = 0.0f;
        } else if (state == STATE_DEPLOYED) {
            setDeployState(STATE_UNDEPLOYING);
            this.animationTick = 0;
        }
    }

    @Override
    public void triggerRocketScan(Player player) {
        // isDeployed also accepts DEPLOYING, so a scan works as soon as deployment begins.
        if (!isDeployed()) {
            player.m_5661_(Component.m_237113_("\u00a7cDOM2 must be deployed to scan!"), true);
            return;
        }
        performTornadoScan();
    }

    private void performTornadoScan() {
        List<TornadoEntity> tornadoes = m_9236_().m_45976_(TornadoEntity.class,
                m_20191_().m_82400_(300.0));
        // With no tornado in range nothing is marked and no player gets a message.
        if (tornadoes.isEmpty()) return;

        TornadoEntity nearest = null;
        double minDist = Double.MAX_VALUE;
        // Keeps the tornado with the smallest m_20280_ value; on a tie the one earlier in the list
        // wins.
        for (TornadoEntity t : tornadoes) {
            double dist = t.m_20280_(this);
            if (dist < minDist) {
                minDist = dist;
                nearest = t;
            }
        }

        if (nearest != null) {
            // Mark as scanned
            nearest.setScanned(true);

            EFScale ef = nearest.getEFScale();
            int wind = nearest.getCurrentWindSpeedKmh();
            
            List<Player> players = m_9236_().m_45976_(Player.class, m_20191_().m_82400_(20.0));
            for (Player p : players) {
                // Truncating conversion: 200 km/h gives 124.27, reported as 124 mph.
                int mph = (int)(wind * 0.621371);
                p.m_213846_(Component.m_237113_("\u00a78[\u00a73DOM2\u00a78]-Tornado: \u00a7e" + ef.getDisplayName() +
                        " \u00a78| \u00a7fWind Speed: \u00a7c" + wind + " km/h (" + mph + " mph)"));
            }
        }
    }

    @Override
    protected void tickDeployAnimation() {
        int state = getDeployState();

        if (state == STATE_DEPLOYING) {
            // At the final tick the state changes only where m_5776_ is false; elsewhere the
            // counter stays at its limit until the new state arrives.
            if (this.animationTick < DEPLOYING_TICKS) {
                this.animationTick++;
            } else if (!this.m_9236_().m_5776_()) {
                setDeployState(STATE_DEPLOYED);
            }
        } else if (state == STATE_UNDEPLOYING) {
            if (this.animationTick < UNDEPLOYING_TICKS) {
                this.animationTick++;
            } else if (!this.m_9236_().m_5776_()) {
                setDeployState(STATE_UNDEPLOYED);
            }
        } else if (state == STATE_CRASH) {
            if (this.animationTick < CRASH_TICKS) {
                this.animationTick++;
            } else if (this.m_20096_() && !this.m_9236_().m_5776_()) {
                // Land on ground after crash
                setDeployState(STATE_UNDEPLOYED);
            }
        } else {
            // Idle/Deployed states
            this.animationTick++;
        }
    }

    @Override
    protected void tickDriving() {
        LivingEntity driver = m_6688_();
        // Without a driver the speed is zeroed and published, so the vehicle stops rather than
        // coasting on.
        if (driver == null) {
            currentSpeed = 0.0f;
            f_19804_.m_135381_(DATA_SPEED, currentSpeed);
            return;
        }
        if (isDeployed()) {
            currentSpeed = 0.0f;
            f_19804_.m_135381_(DATA_SPEED, 0.0f);
            return;
        }

        boolean canSimulatePhysics = m_6109_() || (!m_9236_().f_46443_ && driver == null);
        if (canSimulatePhysics) {
            // Airborne, speed only decays by 2% per tick, so 1.0 becomes 0.98, and no steering or
            // throttle applies.
            if (!m_20096_()) {
                // Coast while airborne
                currentSpeed *= 0.98f;
            } else {
                // ── Steering ──
                if (steeringInput != 0 && Math.abs(currentSpeed) > 0.01f) {
                    // Six degrees per tick scaled by the steering input, with the sign flipped
                    // while reversing so that the same input turns the other way when backing up.
                    float turn = 6.0f * steeringInput * (currentSpeed > 0 ? 1 : -1);
                    this.m_146922_(this.m_146908_() + turn);
                    this.f_19859_ = this.m_146908_();
                }

                // ── Throttle / braking ──
                if (brakingInput) {
                    // Braking first scales speed, then subtracts 0.2 toward zero, so 1.0 drops to
                    // 0.65 and then to 0.45, and 0.25 drops to 0.1625 and then clamps at 0.
                    currentSpeed *= 0.65f;
                    if (currentSpeed > 0) currentSpeed = Math.max(0, currentSpeed - 0.200000f);
                    else if (currentSpeed < 0) currentSpeed = Math.min(0, currentSpeed + 0.200000f);
                } else if (throttleInput > 0) {
                    // Throttle adds 0.04 per tick up to 2.36, reaching the cap from rest in 59
                    // ticks; reverse stops at -0.708, which is 30% of that cap.
                    currentSpeed = Math.min(currentSpeed + 0.040000f, 2.36f);
                } else if (throttleInput < 0) {
                    currentSpeed = Math.max(currentSpeed - 0.040000f, -0.708f);
                } else {
                    // With no input, speed drifts toward zero by 0.02 per tick without crossing
                    // it.
                    if (currentSpeed > 0) currentSpeed = Math.max(0, currentSpeed - 0.020000f); 
                    else if (currentSpeed < 0) currentSpeed = Math.min(0, currentSpeed + 0.020000f);
                }
                
                // Publishing the speed keeps other readers of DATA_SPEED in step with the value
                // just computed.
                f_19804_.m_135381_(DATA_SPEED, currentSpeed);

                // Apply movement
                if (Math.abs(currentSpeed) > 0.001f) {
                    // Horizontal velocity follows the yaw: at yaw 0 the vehicle moves along
                    // negative Z, at yaw 90 along positive X, while the vertical component is kept
                    // unchanged.
                    double radYaw = Math.toRadians(this.m_146908_());
                    double dx = Math.sin(radYaw) * currentSpeed;
                    double dz = -Math.cos(radYaw) * currentSpeed;
                    this.m_20334_(dx, m_20184_().f_82480_, dz);
                }
            }
        }
    }

    // ─── Tornado Interaction ───

    /**
     * DOM2 resilience:
     *  Not fully deployed (and not crashing): destroyed at EF3 and above
     *  Fully deployed or crashing: destroyed at EF5
     */
    @Override
    public boolean handleTornadoForce(EFScale ef, Vec3 tornadoCenter, double suctionForce) {
        // The thresholds below compare ordinals 3 and 5 against the EF3 and EF5 limits the
        // method's rule states.
        int efOrdinal = ef.ordinal();
        
        // Crash logic: At EF3 if not fully deployed
        if (!isFullyDeployed() && getDeployState() != STATE_CRASH) {
            if (efOrdinal >= 3) {
                return true; // Remove entity
            }
            return false; // Survive
        }
        
        // Reached only when the vehicle is fully deployed or crashing; a true result means remove
        // the vehicle.
        if (efOrdinal >= 5) {
            return true; 
        }
        return false;
    }

    // ─── Damage ───

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Returning early on the client side or once the vehicle is removed means a second hit
        // cannot drop a second item.
        if (this.m_9236_().m_5776_() || this.m_213877_()) return false;

        // Any damage drops the vehicle as an item
        this.m_20153_();
        this.m_146870_();
        this.m_19998_(ModItems.DOM2_ITEM.get());
        return true;
    }
}
