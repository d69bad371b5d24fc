package net.lansario.client.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.lansario.entity.BaseTornadoVehicleEntity;

/**
 * Implemented by models that turn a steering rim. The method gets the pose stack, the vehicle and
 * the partial tick, and returns a float.
 */
public interface SteeringRimModel {

    // shared rim geometry constants
    float RIM_CENTRE_Y = 0.95f;
    // effective rim radius in model units
    float RIM_RADIUS   = 4.5f;

    float applySteeringRim(PoseStack poseStack, BaseTornadoVehicleEntity vehicle, float partialTick);
}
