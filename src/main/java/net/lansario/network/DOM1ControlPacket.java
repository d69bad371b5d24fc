package net.lansario.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;
import net.lansario.entity.DOM1Entity;

public class DOM1ControlPacket {
    public static final int ACTION_DEPLOY = 0;
    public static final int ACTION_INPUT = 1;
    public static final int ACTION_DISMOUNT = 2;
    public static final int ACTION_ROCKET_SCAN = 3;
    public static final int ACTION_SYNC_LOC = 4;
    
    private final int action;
    private final float steering;
    private final float throttle;
    private final boolean braking;
    private final double x;
    private final double y;
    private final double z;
    private final float yRot;

    public DOM1ControlPacket(int action, float steering, float throttle, boolean braking, double x, double y, double z, float yRot) {
        this.action = action;
        this.steering = steering;
        this.throttle = throttle;
        this.braking = braking;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
    }
    
    // Convenience constructor for simple actions
    public DOM1ControlPacket(int action, float steering, float throttle) {
        this(action, steering, throttle, false, 0, 0, 0, 0);
    }

    public DOM1ControlPacket(FriendlyByteBuf buf) {
        this.action = buf.readInt();
        this.steering = buf.readFloat();
        this.throttle = buf.readFloat();
        this.braking = buf.readBoolean();
        this.x = buf.readDouble();
        this.y = buf.readDouble();
        this.z = buf.readDouble();
        this.yRot = buf.readFloat();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(action);
        buf.writeFloat(steering);
        buf.writeFloat(throttle);
        buf.writeBoolean(braking);
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeFloat(yRot);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            Entity vehicle = player.m_20202_();
            if (vehicle instanceof DOM1Entity dom1) {
                switch (action) {
                    case ACTION_DEPLOY:
                        dom1.toggleDeploy();
                        break;
                    case ACTION_INPUT:
                        dom1.setSteeringInput(steering);
                        dom1.setThrottleInput(throttle);
                        dom1.setBrakingInput(braking);
                        if (hasFinitePosition()) {
                            dom1.m_6034_(x, y, z);
                            dom1.m_146922_(yRot);
                        }
                        break;
                    case ACTION_SYNC_LOC:
                        // Pure movement sync, NO INPUT OVERRIDE
                        if (!hasFinitePosition()) break;
                        dom1.m_6034_(x, y, z);
                        dom1.m_146922_(yRot);
                        // Also update old pos
                        dom1.f_19854_ = x;
                        dom1.f_19855_ = y;
                        dom1.f_19856_ = z;
                        dom1.f_19790_ = x;
                        dom1.f_19791_ = y;
                        dom1.f_19792_ = z;
                        break;
                    case ACTION_DISMOUNT:
                        if (hasFinitePosition()) {
                            dom1.m_6034_(x, y, z);
                            dom1.m_146922_(yRot);
                            // Force update old pos before dismount
                            dom1.f_19854_ = x;
                            dom1.f_19855_ = y;
                            dom1.f_19856_ = z;
                            dom1.f_19790_ = x;
                            dom1.f_19791_ = y;
                            dom1.f_19792_ = z;
                        }
                        player.m_8127_();
                        break;
                    case ACTION_ROCKET_SCAN:
                        dom1.triggerRocketScan(player);
                        break;
                }
            }
        });
        context.setPacketHandled(true);
    }

    private boolean hasFinitePosition() {
        return Double.isFinite(x) && Double.isFinite(y) && Double.isFinite(z) && Float.isFinite(yRot);
    }
}
