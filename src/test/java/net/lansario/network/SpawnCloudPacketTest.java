package net.lansario.network;

import net.lansario.client.CloudPreview;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.MultiBufferSource;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SpawnCloudPacketTest {

    private static void cloud(Main m, String what) {
        // The command must report exactly one success, and the tick after it lets the result reach
        // the client.
        assertEquals(1, m.command("t7m cloud " + what));
        m.tick();
    }

    @Test
    void aCloudTypeStartsItsPreviewTheDebugWordsDoNotAndClearRestartsIt() {
        Main m = Main.start();
        // The preview is static state that an earlier test could leave running; stopping it first
        // means the genus below comes from this test.
        CloudPreview.stop();
        cloud(m, "Cumulonimbus");
        // Activity is checked against the client level's game time.
        long now = Minecraft.getInstance().level.getGameTime();
        assertEquals("cumulonimbus", CloudPreview.genus());
        assertTrue(CloudPreview.active(now));

        // The debug toggles are words, not cloud types: the preview runs on.
        cloud(m, "parts");
        cloud(m, "solo");
        assertEquals("cumulonimbus", CloudPreview.genus());

        // A cloud type adds that cloud over the player; a word that is none adds nothing.
        var byType = MultiBufferSource.BufferSource.standInByType();
        // The count is compared across the bogus command, so an unchanged count means no cloud was
        // drawn.
        int before = byType.getOrDefault("tornado7_cloud", 0);
        cloud(m, "bogus");
        assertEquals(before, MultiBufferSource.BufferSource.standInByType().getOrDefault("tornado7_cloud", 0));
        cloud(m, "cumulus");
        assertTrue(MultiBufferSource.BufferSource.standInByType().getOrDefault("tornado7_cloud", 0) > before);

        cloud(m, "clear");
        assertEquals("clear", CloudPreview.genus());
        assertTrue(CloudPreview.active(Minecraft.getInstance().level.getGameTime()));
        // Leave the debug views as they were.
        cloud(m, "parts");
        cloud(m, "solo");
    }
}
