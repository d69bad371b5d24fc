// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.animation;

import java.util.List;
import java.util.Map;
import net.minecraft.client.model.HierarchicalModel;
import org.joml.Vector3f;

public class KeyframeAnimations {
    public static void animate(HierarchicalModel<?> model, AnimationDefinition def, long accumulatedTime, float scale, Vector3f cache) {
        float secs = def.looping() ? (accumulatedTime % (long) (def.lengthInSeconds() * 1000f)) / 1000f : accumulatedTime / 1000f;
        for (Map.Entry<String, List<AnimationChannel>> e : def.boneAnimations().entrySet()) {
            model.getAnyDescendantWithName(e.getKey()).ifPresent(part -> e.getValue().forEach(ch -> {
                Keyframe[] k = ch.keyframes();
                int first = 0;
                while (first < k.length && secs > k[first].timestamp()) first++;
                int cur = Math.max(0, first - 1);
                int tgt = Math.min(k.length - 1, cur + 1);
                float span = k[tgt].timestamp() - k[cur].timestamp();
                float alpha = tgt != cur ? Math.max(0f, Math.min(1f, (secs - k[cur].timestamp()) / span)) : 0f;
                k[tgt].interpolation().apply(cache, alpha, k, cur, tgt, scale);
                ch.target().apply(part, cache);
            }));
        }
    }
}
