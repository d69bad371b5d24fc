package net.lansario.client.model;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Deploy animations of the DOM3, played by {@link DOM3Model}. The keyframes are missing art: blank
 * placeholders with no bone channels, DEPLOY and UNDEPLOY as long as the entity's 60-tick clips.
 */
public class DOM3Animations {
    /**
     * 3.0 seconds at 20 ticks per second is the 60 ticks of the entity's clip.
     */
    public static final AnimationDefinition DEPLOY = AnimationDefinition.Builder.withLength(3.0F).build();
    /**
     * Zero length: a pose that is held, with no time to run through.
     */
    public static final AnimationDefinition DEPLOYED = AnimationDefinition.Builder.withLength(0.0F).build();
    public static final AnimationDefinition UNDEPLOY = AnimationDefinition.Builder.withLength(3.0F).build();
}
