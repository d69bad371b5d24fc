/*
 * Checks the client side of a tornado on the ground: the clouds, funnel and rain buffers, the wind
 * sound, camera shake, the pull on the player, fog, lightning flashes and funnel particle counts.
 * nearATornado starts a new world, spawns an EF3 by command, forces it down and places the player
 * facing it, and most tests begin from it. Config values a test changes are restored in finally
 * blocks.
 */
package net.lansario.client;

import com.mojang.blaze3d.systems.RenderSystem;
import net.lansario.config.ClientConfig;
import net.lansario.entity.TornadoEntity;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** What the player sees and hears near a tornado on the ground, 80 blocks ahead. */
class TornadoViewTest {

    private static Main nearATornado() {
        Main m = Main.start();
        m.command("t7m spawn tornado ef3");
        // forceTouchdown puts the funnel on the ground at once, so the tests do not wait for a
        // natural touchdown.
        m.level.getEntitiesOfClass(TornadoEntity.class, new AABB(-100, -64, -100, 100, 0, 100)).get(0).forceTouchdown();
        m.player.setPos(0.5, -60, -29.5); // the funnel stands 80 blocks ahead (+z)
        return m;
    }

    private static boolean windPlaying() {
        return Minecraft.getInstance().getSoundManager().standInPlaying().stream()
                .map(SoundInstance::getLocation).anyMatch(l -> l.toString().equals("lansario:wind_loop"));
    }

    @Test
    void theFrameDrawsCloudsFunnelAndRainAndTheWindPlaysAgainInTheNextWorld() {
        // The second pass starts a new world, so the wind loop must start again there too.
        for (int world = 0; world < 2; world++) {
            nearATornado().ticks(5);
            var byType = MultiBufferSource.BufferSource.standInByType();
            assertTrue(byType.getOrDefault("tornado7_cloud", 0) > 0, "clouds " + byType);
            assertTrue(byType.getOrDefault("tornado7_funnel", 0) > 0, "funnel " + byType);
            // Buffers are counted by render type name, and the rain streak is drawn with the
            // translucent entity type and its texture.
            assertTrue(byType.getOrDefault("entity_translucent[lansario:textures/effect/rain_streak.png]", 0) > 0, "rain " + byType);
            assertTrue(windPlaying(), "world " + world + ": the tornado's wind plays");
        }
    }

    @Test
    void theCameraShakes() {
        Main m = nearATornado();
        Minecraft mc = Minecraft.getInstance();
        boolean shaken = false;
        // Shake is looked for over up to three ticks; a camera yaw or pitch differing from the
        // player's by more than 0.001, or any roll above that, counts.
        for (int i = 0; i < 3 && !shaken; i++) {
            m.tick();
            Camera cam = mc.gameRenderer.getMainCamera();
            shaken = Math.abs(cam.getYRot() - mc.player.getYRot()) > 1e-3 || Math.abs(cam.getXRot() - mc.player.getXRot()) > 1e-3
                    || Math.abs(cam.getRoll()) > 1e-3;
        }
        assertTrue(shaken, mc.standInLastFrame().camera());
    }

    @Test
    void aTornadoFiftyBlocksAwayPullsThePlayerThatTheClientMoves() {
        Main m = Main.start();
        Minecraft mc = Minecraft.getInstance();
        // Unlike nearATornado, the player is left where the start put them.
        m.command("t7m spawn tornado ef4");
        m.level.getEntitiesOfClass(TornadoEntity.class, new AABB(-100, -64, -100, 100, 0, 100)).get(0).forceTouchdown();
        m.tick();
        var before = mc.gameRenderer.getMainCamera().getPosition();
        m.ticks(40);
        // Forty ticks must move the camera more than five blocks, and the server's player position
        // must then equal the client's exactly.
        assertTrue(mc.gameRenderer.getMainCamera().getPosition().distanceTo(before) > 5, mc.standInLastFrame().camera());
        assertEquals(mc.player.position(), m.player.position(), "the server takes where the client went");
    }

    @Test
    void theFogClosesInNearATornadoUnlessFogQualityIsOff() {
        // Render distance in chunks times 16 gives the usual fog end in blocks; for example, 12
        // chunks gives 192.
        float far = Minecraft.getInstance().options.getEffectiveRenderDistance() * 16f;
        int quality = ClientConfig.FOG_QUALITY.get();
        ClientConfig.FOG_QUALITY.set(0);
        try {
            nearATornado().ticks(100);
            assertEquals(far, RenderSystem.getShaderFogEnd(), 1e-3, "fog quality off: the usual fog");
        } finally {
            ClientConfig.FOG_QUALITY.set(quality);
        }
        // With the original quality back, the same setup must pull the fog end closer than that
        // value.
        nearATornado().ticks(100);
        assertTrue(RenderSystem.getShaderFogEnd() < far,
                Minecraft.getInstance().standInFrameText().lines().filter(l -> l.startsWith("fog")).findFirst().orElse(""));
    }

    @Test
    void aLightningStrikeFlashesOnTheClient() {
        Main m = nearATornado();
        TornadoEntity t = m.level.getEntitiesOfClass(TornadoEntity.class, new AABB(-100, -64, -100, 100, 0, 100)).get(0);
        // Ticks until the tornado's flash timer becomes non-zero, for at most 1000 ticks.
        for (int i = 0; i < 1000 && t.getLightningFlashTimer() == 0; i++) m.tick();
        assertEquals(8, t.getLightningFlashTimer(), "no strike");
        // The client's copy, looked up by entity id, must show the same timer value of 8.
        assertEquals(8, ((TornadoEntity) Minecraft.getInstance().level.getEntity(t.getId())).getLightningFlashTimer());
        assertTrue(MultiBufferSource.BufferSource.standInBySection().getOrDefault("TornadoRenderer", 0) > 0);
    }

    @Test
    void funnelParticlesRiseAroundATornadoFewerAtALowSmokeDensity() {
        int density = ClientConfig.SMOKE_DENSITY.get();
        int[] drawn = new int[2];
        try {
            for (int i = 0; i < 2; i++) {
                // The first pass uses the current density and the second uses density 1, each in a
                // new world.
                ClientConfig.SMOKE_DENSITY.set(i == 0 ? density : 1);
                nearATornado().ticks(10);
                drawn[i] = MultiBufferSource.BufferSource.standInBySection().getOrDefault("particles VanillaParticle", 0);
            }
        } finally {
            ClientConfig.SMOKE_DENSITY.set(density);
        }
        // For example, 4000 particles at the current density allow at most 999 at density 1.
        assertTrue(drawn[0] > 1000 && drawn[1] < drawn[0] / 4, drawn[0] + " vs " + drawn[1]);
    }
}
