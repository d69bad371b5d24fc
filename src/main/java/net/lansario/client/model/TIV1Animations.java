package net.lansario.client.model;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Deploy animations of the TIV1, played by {@link TIV1Model}. The keyframes are missing art: blank
 * placeholders with no bone channels, DEPLOY as long as the model plays it.
 */
public class TIV1Animations {
    /**
     * 3.5833 seconds is about 71.7 ticks at 20 ticks per second.
     */
    public static final AnimationDefinition DEPLOY = AnimationDefinition.Builder.withLength(3.5833F).build();
    /**
     * Zero length: a held pose.
     */
    public static final AnimationDefinition DEPLOYED = AnimationDefinition.Builder.withLength(0.0F).build();
}
