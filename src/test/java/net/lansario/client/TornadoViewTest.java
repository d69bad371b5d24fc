package net.lansario.client;

import com.mojang.blaze3d.systems.RenderSystem;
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
        for (int world = 0; world < 2; world++) {
            nearATornado().ticks(5);
            var byType = MultiBufferSource.BufferSource.standInByType();
            assertTrue(byType.getOrDefault("tornado7_cloud", 0) > 0, "clouds " + byType);
            assertTrue(byType.getOrDefault("tornado7_funnel", 0) > 0, "funnel " + byType);
            assertTrue(byType.getOrDefault("entity_translucent[lansario:textures/effect/rain_streak.png]", 0) > 0, "rain " + byType);
            assertTrue(windPlaying(), "world " + world + ": the tornado's wind plays");
        }
    }

    @Test
    void theCameraShakes() {
        Main m = nearATornado();
        Minecraft mc = Minecraft.getInstance();
        boolean shaken = false;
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
        m.command("t7m spawn tornado ef4");
        m.level.getEntitiesOfClass(TornadoEntity.class, new AABB(-100, -64, -100, 100, 0, 100)).get(0).forceTouchdown();
        m.tick();
        var before = mc.gameRenderer.getMainCamera().getPosition();
        m.ticks(40);
        assertTrue(mc.gameRenderer.getMainCamera().getPosition().distanceTo(before) > 5, mc.standInLastFrame().camera());
        assertEquals(mc.player.position(), m.player.position(), "the server takes where the client went");
    }

    @Test
    void theFogClosesIn() {
        Main.start().ticks(2);
        float far = Minecraft.getInstance().options.getEffectiveRenderDistance() * 16f;
        assertEquals(far, RenderSystem.getShaderFogEnd(), 1e-3, "no tornado: the usual fog");
        nearATornado().ticks(2);
        // The nearest funnel at 80 of 400 blocks pulls the fog's end in to 1 - 0.8 * 0.4 of the distance.
        assertEquals(far * 0.68f, RenderSystem.getShaderFogEnd(), far * 0.02f);
        assertTrue(RenderSystem.getShaderFogStart() < RenderSystem.getShaderFogEnd());
    }
}
