/*
 * Client-side Forge event handlers that, while the vehicle returned by m_20202_() is a DOM1Entity,
 * turn keyboard input into DOM1ControlPacket messages for the server. Key events send one-shot
 * deploy, rocket scan and dismount actions. At the end of each client tick the handler reads four
 * key mappings and Z into steer, throttle and brake, applies them to the entity locally, then
 * sends them with the entity's position and yaw. Rider rendering is canceled separately.
 */
package net.lansario.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.lansario.entity.DOM1Entity;
import net.lansario.network.DOM1ControlPacket;
import net.lansario.network.ModNetwork;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public class DOM1KeyHandler {

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        // Keys are ignored while f_91074_ is null, which also keeps the m_20202_() call below from
        // failing, or while f_91080_ is set.
        if (mc.f_91074_ == null || mc.f_91080_ != null) return;
        
        Entity vehicle = mc.f_91074_.m_20202_();
        if (!(vehicle instanceof DOM1Entity)) return;
        
        // Deploy (Q) / Rocket Scan (R)
        if (event.getKey() == GLFW.GLFW_KEY_Q && event.getAction() == GLFW.GLFW_PRESS) {
            // One-shot actions use the short constructor with zero steer and throttle and carry no
            // position.
            ModNetwork.CHANNEL.sendToServer(new DOM1ControlPacket(DOM1ControlPacket.ACTION_DEPLOY, 0, 0));
        }
        // Only GLFW_PRESS counts, so holding a key does not resend the action on key repeat.
        if (event.getKey() == GLFW.GLFW_KEY_R && event.getAction() == GLFW.GLFW_PRESS) {
            ModNetwork.CHANNEL.sendToServer(new DOM1ControlPacket(DOM1ControlPacket.ACTION_ROCKET_SCAN, 0, 0));
        }
        
        // Dismount (Space)
        if (event.getKey() == GLFW.GLFW_KEY_SPACE && event.getAction() == GLFW.GLFW_PRESS) {
            // Send packet to server with last known position
            ModNetwork.CHANNEL.sendToServer(new DOM1ControlPacket(DOM1ControlPacket.ACTION_DISMOUNT, 0, 0,
                    false, vehicle.m_20185_(), vehicle.m_20186_(), vehicle.m_20189_(), vehicle.m_146908_()));
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires in both START and END phases, so filtering to END sends inputs
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91080_ != null) return;
        
        Entity vehicle = mc.f_91074_.m_20202_();
        if (!(vehicle instanceof DOM1Entity dom1Raw)) return;

        // Sync position only every 2 ticks
        if (mc.f_91074_.f_19797_ % 2 == 0) {
            // Fires on even tick counts only, e.g. 10 and 12 but not 11.
            ModNetwork.CHANNEL.sendToServer(new DOM1ControlPacket(DOM1ControlPacket.ACTION_SYNC_LOC, 0, 0, false,
                    dom1Raw.m_20185_(), dom1Raw.m_20186_(), dom1Raw.m_20189_(), dom1Raw.m_146908_()));
        }

        // Poll Inputs
        float steer = 0;
        float throttle = 0;
        // Opposite keys cancel out: holding both steering keys gives -1 + 1 = 0.
        if (mc.f_91066_.f_92086_.m_90857_()) steer -= 1;
        if (mc.f_91066_.f_92088_.m_90857_()) steer += 1;
        if (mc.f_91066_.f_92085_.m_90857_()) throttle += 1;
        if (mc.f_91066_.f_92087_.m_90857_()) throttle -= 1;

        // Z is read straight from the window handle rather than through a key mapping, so it is
        // true only while physically held.
        boolean brake = InputConstants.m_84830_(mc.m_91268_().m_85439_(), GLFW.GLFW_KEY_Z);

        // Update Client Prediction
        dom1Raw.setSteeringInput(steer);
        // Inputs are sent every tick even when all are zero, so releasing keys reaches the server
        // as zeros.
        dom1Raw.setThrottleInput(throttle);
        dom1Raw.setBrakingInput(brake);

        // Send Inputs to Server
        ModNetwork.CHANNEL.sendToServer(new DOM1ControlPacket(DOM1ControlPacket.ACTION_INPUT, steer, throttle, brake,
                dom1Raw.m_20185_(), dom1Raw.m_20186_(), dom1Raw.m_20189_(), dom1Raw.m_146908_()));
    }

    @SubscribeEvent
    public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        // Hide player when riding DOM1
        if (event.getEntity().m_20202_() instanceof DOM1Entity) {
            // This applies to any player whose vehicle is a DOM1Entity, not only the local one.
            event.setCanceled(true);
        }
    }
}
