// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;
import net.neoforged.neoforge.common.NeoForge;

/** Sounds are recorded, not played (no audio lengths): a one-shot lasts one tick, a looping sound until stopped. */
public class SoundManager {
    private final Map<SoundInstance, Integer> playing = new LinkedHashMap<>();
    private final List<String> log = new ArrayList<>();

    public void play(SoundInstance sound) {
        PlaySoundEvent e = NeoForge.EVENT_BUS.post(new PlaySoundEvent(sound));
        SoundInstance s = e.getSound();
        if (s == null) return;
        playing.put(s, 0);
        log.add(String.format(java.util.Locale.ROOT, "%s %s vol=%.2f pitch=%.2f%s", s.getLocation(), s.getSource(), s.getVolume(), s.getPitch(),
                s.isRelative() ? " relative" : String.format(java.util.Locale.ROOT, " at %.1f %.1f %.1f", s.getX(), s.getY(), s.getZ())));
        if (log.size() > 200) log.remove(0);
    }

    public void tick(boolean paused) {
        if (paused) return;
        playing.replaceAll((s, age) -> age + 1);
        playing.entrySet().removeIf(en -> {
            SoundInstance s = en.getKey();
            if (s instanceof TickableSoundInstance t && !t.isStopped()) t.tick();
            // A one-shot is dropped on the second unpaused tick after play(), whatever its length;
            // in Minecraft it plays until its audio ends.
            return s instanceof TickableSoundInstance t && t.isStopped() || !s.isLooping() && en.getValue() > 1;
        });
    }

    public boolean isActive(SoundInstance sound) { return playing.containsKey(sound); }

    public void stop(SoundInstance sound) { playing.remove(sound); }

    public void stop() { playing.clear(); }

    /** Stand-in record: the sounds started, oldest first, and the ones still playing. */
    public List<String> standInLog() { return log; }

    public List<SoundInstance> standInPlaying() { return List.copyOf(playing.keySet()); }
}
