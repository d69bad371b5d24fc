/*
 * Starts the game through Main.start() and checks that the mod's content and setup exist after
 * loading: every public static DeferredHolder in the six registry classes is bound, there are more
 * than 100 of them, both config specs are loaded, and a "t7m" root command is registered. The
 * second test checks that the level seed reaches the client state within one tick, and that a
 * region created before a login event is delivered by that login alone.
 */
package net.lansario;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.lansario.client.ClientCloudState;
import net.lansario.client.ClientSimRegions;
import net.lansario.config.ClientConfig;
import net.lansario.config.ServerConfig;
import net.lansario.init.ModBlockEntities;
import net.lansario.init.ModBlocks;
import net.lansario.init.ModEntities;
import net.lansario.init.ModItems;
import net.lansario.init.ModParticles;
import net.lansario.init.ModSounds;
import net.lansario.weather.SimRegionManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class LoadTest {

    @Test
    void theModLoadsItsRegistriesConfigsAndCommand() throws Exception {
        Main m = Main.start();
        // Counting holders keeps the loop from passing with nothing checked if the classes expose
        // no fields.
        int holders = 0;
        for (Class<?> c : new Class<?>[] {ModEntities.class, ModItems.class, ModBlocks.class, ModBlockEntities.class, ModSounds.class, ModParticles.class})
            for (Field f : c.getFields())
                if (Modifier.isStatic(f.getModifiers()) && f.get(null) instanceof DeferredHolder<?, ?> h) {
                    assertTrue(h.isBound(), h.getId() + " is not in its registry");
                    holders++;
                }
        // A lower count means whole registry classes went unscanned.
        assertTrue(holders > 100, "only " + holders + " entries");
        assertTrue(ServerConfig.SPEC.isLoaded() && ClientConfig.SPEC.isLoaded());
        assertTrue(m.server.getCommands().getDispatcher().getRoot().getChildren().stream().anyMatch(n -> n.getName().equals("t7m")));
    }

    @Test
    void aLoginSendsTheCloudSeedAndTheRegionsToTheClient() {
        ClientCloudState.setSeed(0L);
        Main m = Main.start();
        // The seed is compared after one tick, so it has to arrive within the first tick after
        // start.
        m.tick();
        assertEquals(m.level.getSeed(), ClientCloudState.getSeed());

        // Logging in again where a region stands: the login sync alone brings it (client tick only).
        SimRegionManager.get(m.level).create(new BlockPos(-8, -64, -8), new BlockPos(8, -40, 8));
        // Posting the event by hand repeats a login without a new start.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(m.player));
        Minecraft.getInstance().standInTick();
        // Exactly one region: a missing or a repeated send both fail.
        assertEquals(1, ClientSimRegions.list().size());
    }
}
