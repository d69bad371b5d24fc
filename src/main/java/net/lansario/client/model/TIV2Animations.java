package net.lansario.client.model;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Deploy animations of the TIV2, played by {@link TIV2Model}. The keyframes are missing art: blank
 * placeholders with no bone channels, DEPLOY as long as the model plays it.
 */
public class TIV2Animations {
    /**
     * 8 seconds is 160 ticks at 20 ticks per second.
     */
    public static final AnimationDefinition DEPLOY = AnimationDefinition.Builder.withLength(8.0F).build();
    /**
     * Zero length: a held pose.
     */
    public static final AnimationDefinition DEPLOYED = AnimationDefinition.Builder.withLength(0.0F).build();
}
