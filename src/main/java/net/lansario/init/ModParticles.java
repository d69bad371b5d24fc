/*
 * Registers three simple particle types under the lansario namespace: tornado smoke, tornado
 * debris and hail.
 */
package net.lansario.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModParticles {

    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, "lansario");

    /**
     * Passing false means these particles follow the client's particle setting instead of always
     * showing, so reduced settings may skip them. Debris and hail use the same flag.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> TORNADO_SMOKE =
            PARTICLE_TYPES.register("tornado_smoke",
                    () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> TORNADO_DEBRIS =
            PARTICLE_TYPES.register("tornado_debris",
                    () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> HAIL =
            PARTICLE_TYPES.register("hail",
                    () -> new SimpleParticleType(false));
}
