/*
 * Places a radio, spawns an ef2 tornado, forces touchdown, and reads the log of played sounds. The
 * radio's clips must come in order: a rotation clip, then a warning clip, then the EAS signal. A
 * sound must also come from the radio block's centre at full volume and pitch.
 */
package net.lansario.weather;

import net.lansario.entity.TornadoEntity;
import net.minecraft.client.main.Main;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class RadioWarningManagerTest {

    @Test
    void aRadioAirsRotationThenTheTouchdownWarningFollowedByTheSiren() {
        Main m = Main.start();
        m.verb("hold lansario:radio");
        m.verb("use 1 -61 -2 up");
        assertEquals(1, m.command("t7m spawn tornado ef2"));
        TornadoEntity t = m.level.getEntitiesOfClass(TornadoEntity.class, new AABB(m.player.blockPosition()).inflate(100)).get(0);
        m.ticks(25);
        t.forceTouchdown();
        m.ticks(25);
        String heard = m.verb("sounds");
        // indexOf gives -1 when a clip is absent, so the order checks also fail if one never
        // played.
        int rotation = heard.indexOf("lansario:radio_rotation_"), warning = heard.indexOf("lansario:radio_warning_");
        assertTrue(rotation >= 0 && warning > rotation, heard);
        assertTrue(heard.indexOf("lansario:radio_eas") > warning, heard); // the EAS signal once the warning has ended
        // 1.5 -59.5 -1.5 is the centre of the block at (1, -60, -2), where the radio landed.
        assertTrue(heard.contains("BLOCKS vol=1.00 pitch=1.00 at 1.5 -59.5 -1.5"), heard); // from the radio
    }
}
