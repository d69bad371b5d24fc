package net.lansario.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.entity.BaseTornadoVehicleEntity;
import net.lansario.entity.EFScale;
import net.lansario.entity.TornadoEntity;
import net.lansario.util.TornadoPhysics;

/**
 * Client-only helper with static entry points; the private constructor keeps it from being
 * instantiated.
 */
@OnlyIn(Dist.CLIENT)
public final class TornadoClientTick {

    private TornadoClientTick() {}

    /**
     * Runs per-tick client-side logic for a tornado at TOUCHDOWN or NEAR_GROUND stage:
     * - Suction on a locally controlled tornado vehicle the player is riding
     * - Client-side suction on the player when not riding anything
     */
    public static void run(TornadoEntity t) {
        TornadoEntity.TornadoStage stage = t.getTornadoStage();
        // Suction runs only at TOUCHDOWN or NEAR_GROUND; every other stage returns before the
        // player is looked up.
        if (stage != TornadoEntity.TornadoStage.TOUCHDOWN
                && stage != TornadoEntity.TornadoStage.NEAR_GROUND) {
            return;
        }

        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;

        Entity riding = player.getVehicle();

        // Tornado vehicle controlled by this client — apply suction to the vehicle
        if (riding instanceof BaseTornadoVehicleEntity vehicle && vehicle.isControlledByLocalInstance()) {
            t.applyClientVehicleSuction(vehicle);
            return; // vehicle suction only — don't apply player suction on top
        }

        // Client-side suction on the player when not riding anything
        if (riding == null) {
            applyClientPlayerSuction(t, player);
        }
    }

    private static void applyClientPlayerSuction(TornadoEntity t, LocalPlayer player) {
        // Spectator and creative players are exempt, matching the proximity shake checks.
        if (player.isSpectator() || player.isCreative()) return;

        EFScale ef = t.getEFScale();
        // Suction envelope: 3× the EF radius, measured horizontally.
        double suctionRadius = ef.getRadius() * 3.0;
        // Vertical distance is ignored, so a player high above the funnel is still inside the
        // envelope.
        double horizDist = Math.sqrt(
                (t.getX() - player.getX()) * (t.getX() - player.getX()) +
                (t.getZ() - player.getZ()) * (t.getZ() - player.getZ()));

        if (horizDist > suctionRadius) return;

        // The 0.621371 factor turns km/h into mph, then truncates toward zero; 100 km/h gives 62.
        int windMph = (int) (t.getWindSpeedAtPosition(player.position()) * 0.621371);
        TornadoPhysics.applySuctionForce(player, t.position(), 0.0, suctionRadius, t.getY(), windMph);
    }
}
