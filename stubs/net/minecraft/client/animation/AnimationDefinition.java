// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.animation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public record AnimationDefinition(float lengthInSeconds, boolean looping, Map<String, List<AnimationChannel>> boneAnimations) {
    public static class Builder {
        private final float length;
        private final Map<String, List<AnimationChannel>> animationByBone = new HashMap<>();

        private Builder(float length) { this.length = length; }

        public static Builder withLength(float length) { return new Builder(length); }

        /**
         * Always empty and non-looping, since nothing here adds bones or sets looping.
         */
        public AnimationDefinition build() { return new AnimationDefinition(length, false, animationByBone); }
    }
}
