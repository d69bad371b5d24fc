/*
 * Runs a deployable tornado-research vehicle on top of BaseTornadoVehicleEntity, moving it through
 * a cycle of deploy states and letting a rider drive it only while isDeployed() is false.
 * toggleDeploy starts a transition. tickDeployAnimation counts animationTick up to a fixed length
 * and then commits the next state. tickDriving turns the shared throttle, braking and steering
 * inputs into currentSpeed and a velocity. While deployed, the vehicle can scan the nearest
 * TornadoEntity and send its EF rating and wind speed to nearby players.
 */
package net.lansario.entity;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.lansario.init.ModItems;

public class UTAVEntity extends BaseTornadoVehicleEntity {

	/**
	 * States are read and written through getDeployState and setDeployState; DEPLOYING,
	 * UNDEPLOYING and CRASH are each held until animationTick reaches the matching tick count
	 * below.
	 */
	public static final int STATE_UNDEPLOYED = 0;
	public static final int STATE_DEPLOYING = 1;
	public static final int STATE_DEPLOYED = 2;
	public static final int STATE_UNDEPLOYING = 3;
	public static final int STATE_CRASH = 5;

	private static final int DEPLOYING_TICKS = 90;
	private static final int UNDEPLOYING_TICKS = 90;
	private static final int CRASH_TICKS = 22;

	private static final float UTAV_MAX_SPEED = 2.46F;

	private static final float UTAV_TURN_MULTIPLIER = 2.0F;

	public UTAVEntity(EntityType<?> type, Level level) {
		super(type, level);
	}

	@Override
	public boolean isDeployed() {
		// DEPLOYING counts as deployed, so driving stops and scanning is allowed as soon as the
		// transition starts, not after its 90 ticks.
		int state = getDeployState();
		return state == STATE_DEPLOYED || state == STATE_DEPLOYING;
	}

	@Override
	public boolean isFullyDeployed() {
		return getDeployState() == STATE_DEPLOYED;
	}

	@Override
	public void toggleDeploy() {
		// Only the two settled states respond; a toggle during DEPLOYING, UNDEPLOYING or CRASH
		// does nothing. Speed is reset only when deploying, because tickDriving already zeroes it
		// on every tick while deployed.
		int state = getDeployState();
		if (state == STATE_UNDEPLOYED) {
			setDeployState(STATE_DEPLOYING);
			animationTick = 0;
			currentSpeed = 0;
		} else if (state == STATE_DEPLOYED) {
			setDeployState(STATE_UNDEPLOYING);
			animationTick = 0;
		}
	}

	@Override
	public void triggerRocketScan(Player player) {
		if (!isDeployed()) {
			player.m_5661_(net.minecraft.network.chat.Component.m_237113_("§cUTAV must be deployed to scan!"), true);
			return;
		}
		performTornadoScan();
	}

	private void performTornadoScan() {
		// Picks the tornado with the smallest m_20280_ value to this vehicle among those in a box
		// grown by 300; on a tie, the first one found is kept. The report goes only to players in
		// a box grown by 20.
		java.util.List<TornadoEntity> tornadoes = m_9236_().m_45976_(TornadoEntity.class,
				m_20191_().m_82400_(300.0));
		if (!tornadoes.isEmpty()) {
			TornadoEntity nearest = null;
			double minDist = Double.MAX_VALUE;
			for (TornadoEntity t : tornadoes) {
				double dist = t.m_20280_(this);
				if (dist < minDist) {
					minDist = dist;
					nearest = t;
				}
			}
			if (nearest != null) {
				nearest.setScanned(true);
				EFScale ef = nearest.getEFScale();
				int wind = nearest.getCurrentWindSpeedKmh();
				java.util.List<Player> players = m_9236_().m_45976_(Player.class,
						m_20191_().m_82400_(20.0));
				for (Player p : players) {
					// Converts km/h to mph and truncates, e.g. 200 km/h gives 124.27, shown as
					// 124.
					int mph = (int) (wind * 0.621371);
					p.m_213846_(net.minecraft.network.chat.Component
							.m_237113_("§8[§dUTAV§8]-Tornado: §e" + ef.getDisplayName()
									+ " §8| §fWind Speed: §c" + wind + " km/h (" + mph + " mph)"));
				}
			}
		}
	}

	@Override
	protected void tickDeployAnimation() {
		int state = getDeployState();
		// The state advances only when m_5776_() is false; otherwise animationTick counts up to
		// the limit and then holds there.
		if (state == STATE_DEPLOYING) {
			if (animationTick < DEPLOYING_TICKS) {
				animationTick++;
			} else if (!m_9236_().m_5776_()) {
				setDeployState(STATE_DEPLOYED);
			}
		} else if (state == STATE_UNDEPLOYING) {
			if (animationTick < UNDEPLOYING_TICKS) {
				animationTick++;
			} else if (!m_9236_().m_5776_()) {
				setDeployState(STATE_UNDEPLOYED);
			}
		} else if (state == STATE_CRASH) {
			if (animationTick < CRASH_TICKS) {
				animationTick++;
			} else if (this.m_20096_() && !m_9236_().m_5776_()) {
				setDeployState(STATE_UNDEPLOYED);
			}
		} else {
			// In the settled states the counter keeps rising with no cap.
			animationTick++;
		}
	}

	@Override
	protected void tickDriving() {
		LivingEntity driver = m_6688_();
		// With no rider, or while deployed, speed is forced to zero and also written to DATA_SPEED
		// so the stored value matches.
		if (driver == null) {
			currentSpeed = 0;
			this.f_19804_.m_135381_(DATA_SPEED, currentSpeed);
			return;
		}
		if (isDeployed()) {
			currentSpeed = 0;
			this.f_19804_.m_135381_(DATA_SPEED, 0.0f);
			return;
		}

		boolean canSimulatePhysics = this.m_6109_() || !this.m_9236_().f_46443_ && driver == null;
		if (canSimulatePhysics) {
			// While m_20096_() is false, inputs are ignored and speed decays by 2% per tick, with
			// no new velocity set.
			if (!this.m_20096_()) {
				currentSpeed *= 0.98F;
			} else {
				if (steeringInput != 0 && Math.abs(currentSpeed) > 0.01F) {
					// The turn direction flips with the direction of travel, e.g. steering 1 at
					// speed -0.5 gives -8 degrees per tick; at speeds of 0.01 or less there is no
					// turn.
					float turn = 8.0F * steeringInput * (currentSpeed > 0 ? 1 : -1);
					this.m_146922_(this.m_146908_() + turn);
					this.f_19859_ = this.m_146908_();
				}

				if (brakingInput) {
					// Braking scales the speed and then subtracts from it, e.g. 1.0 becomes 0.65
					// and then 0.45; repeated ticks reach exactly 0 without crossing sign.
					currentSpeed *= 0.65F;
					if (currentSpeed > 0) {
						currentSpeed = Math.max(0, currentSpeed - 0.2f);
					} else if (currentSpeed < 0) {
						currentSpeed = Math.min(0, currentSpeed + 0.2f);
					}
				} else if (throttleInput > 0) {
					// Throttle adds 0.04 per tick up to 2.46, about 62 ticks from rest; reverse is
					// capped at 2.46 × 0.3 = 0.738.
					currentSpeed = Math.min(currentSpeed + 0.04F, UTAV_MAX_SPEED);
				} else if (throttleInput < 0) {
					currentSpeed = Math.max(currentSpeed - 0.04F, -UTAV_MAX_SPEED * 0.3F);
				} else {
					// With no input, speed coasts toward zero by 0.02 per tick.
					if (currentSpeed > 0) {
						currentSpeed = Math.max(0, currentSpeed - 0.02F);
					} else if (currentSpeed < 0) {
						currentSpeed = Math.min(0, currentSpeed + 0.02F);
					}
				}

				this.f_19804_.m_135381_(DATA_SPEED, currentSpeed);

				if (Math.abs(currentSpeed) > 0.001F) {
					// Velocity follows yaw, e.g. at 90 degrees dx equals currentSpeed and dz is
					// about 0; the vertical component is kept.
					double radYaw = Math.toRadians(this.m_146908_());
					double dx = Math.sin(radYaw) * currentSpeed;
					double dz = -Math.cos(radYaw) * currentSpeed;
					this.m_20334_(dx, this.m_20184_().f_82480_, dz);
				}
			}
		}
	}

	@Override
	public boolean handleTornadoForce(EFScale ef, Vec3 tornadoCenter, double suctionForce) {
		// Returns true for EF ordinal 3 and above, except when fully deployed or crashed, where
		// only ordinal 5 and above returns true.
		int efOrdinal = ef.ordinal();
		if (!isFullyDeployed() && !(getDeployState() == STATE_CRASH)) {
			if (efOrdinal >= 3) {
				return true;
			}
			return false;
		}
		if (efOrdinal >= 5) {
			return true;
		}
		return false;
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Damage matching any of these six tags is rejected outright.
		if (source.m_269533_(DamageTypeTags.f_268745_)
				|| source.m_269533_(DamageTypeTags.f_268725_)
				|| source.m_269533_(DamageTypeTags.f_268415_)
				|| source.m_269533_(DamageTypeTags.f_268549_)
				|| source.m_269533_(DamageTypeTags.f_268581_)
				|| source.m_269533_(DamageTypeTags.f_268419_)) {
			return false;
		}

		// When m_7639_() is a Player, m_5776_() is false and m_213877_() is false, the vehicle is
		// removed and drops UTAV_ITEM; every other source returns false.
		if (source.m_7639_() instanceof Player && !m_9236_().m_5776_() && !this.m_213877_()) {
			m_20153_();
			m_146870_();
			m_19998_(ModItems.UTAV_ITEM.get());
			return true;
		}
		return false;
	}
}
