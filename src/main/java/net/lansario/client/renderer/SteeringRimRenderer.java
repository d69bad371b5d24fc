package net.lansario.client.renderer;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.client.model.SteeringRimModel;

/** Renderers that draw a vehicle steering rim expose its model. */
@OnlyIn(Dist.CLIENT)
public interface SteeringRimRenderer {
    /**
     * May return null; SteeringRim.forDriver then returns no grip.
     */
    SteeringRimModel steeringRim();
}
