package net.lansario.client.renderer;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.lansario.client.ClientWorldEvents;
import net.lansario.config.ClientConfig;
import net.lansario.entity.TornadoEntity;

/**
 * Storm fog system.
 *
 * Adjusts vanilla fog when tornadoes, tracked storms, rain or humid dawn
 * conditions are present:
 *   - Fog intensity scales with distance from the tornado
 *   - Fog color depends on the dominant fog source
 *   - Configurable quality (off/lite/full) via ClientConfig
 *
 * Hooks into ViewportEvent.RenderFog and ViewportEvent.ComputeFogColor.
 */
@OnlyIn(Dist.CLIENT)
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public class VolumetricFogRenderer {

	// Smoothed fog density (interpolated over time to prevent flickering)
	private static float currentFogDensity = 0.0f;
	private static float targetFogDensity = 0.0f;
	private static float currentFogR = 0.10f;
	private static float currentFogG = 0.10f;
	private static float currentFogB = 0.10f;

	/**
	 * Modify fog start/end distances for volumetric effect.
	 */
	@SubscribeEvent
	public static void onRenderFog(ViewportEvent.RenderFog event) {
		int quality = ClientConfig.FOG_QUALITY.get();
		if (quality == 0) return; // Disabled

		// Leave fog alone while shaders are active
		if (net.lansario.util.OptiFineCompat.areShadersActive()) return;

		// Only apply if we have active fog
		if (currentFogDensity <= 0.01f) return;

		float farPlane = event.getFarPlaneDistance();
		// Near shrinks faster than far: at density 1.0 near is 20% and far 70% of the plane, e.g.
		// farPlane 200 gives 40 and 140.
		float fogNear = farPlane * (1.0f - currentFogDensity * 0.8f);
		float fogFar = farPlane * (1.0f - currentFogDensity * 0.3f);

		// Floors keep near at least 5 blocks and far at least 10 beyond near, so dense fog never
		// collapses onto the camera.
		fogNear = Math.max(5.0f, fogNear);
		fogFar = Math.max(fogNear + 10.0f, fogFar);

		event.setNearPlaneDistance(fogNear);
		event.setFarPlaneDistance(fogFar);
		// Cancelling is what makes the event use the distances set here instead of vanilla's.
		event.setCanceled(true);
	}

	/**
	 * Modify fog color to match storm darkness.
	 */
	@SubscribeEvent
	public static void onFogColor(ViewportEvent.ComputeFogColor event) {
		int quality = ClientConfig.FOG_QUALITY.get();
		if (quality == 0) return;

		// Leave fog alone while shaders are active
		if (net.lansario.util.OptiFineCompat.areShadersActive()) return;

		if (currentFogDensity <= 0.01f) return;

		// Blend fog color toward our computed storm color
		float blend = currentFogDensity * 0.7f;
		event.setRed(event.getRed() * (1.0f - blend) + currentFogR * blend);
		event.setGreen(event.getGreen() * (1.0f - blend) + currentFogG * blend);
		event.setBlue(event.getBlue() * (1.0f - blend) + currentFogB * blend);
	}

	/**
	 * Update fog density based on tornado proximity. Called every client tick.
	 * Throttled to every 10 ticks — the result is smoothed by interpolation anyway.
	 */
	private static int fogTickCounter = 0;

	public static void tickFogDensity() {
		// Runs on every tenth call only; the counter is never reset, which is harmless since only
		// the remainder is checked.
		if (++fogTickCounter % 10 != 0) return;

		int quality = ClientConfig.FOG_QUALITY.get();
		if (quality == 0) {
			currentFogDensity = 0.0f;
			return;
		}

		Minecraft mc = Minecraft.getInstance();
		if (mc.level == null || mc.player == null) {
			// With no level or player, fog decays by 5% per update instead of snapping off.
			currentFogDensity *= 0.95f;
			return;
		}

		// Fog clears quickly while the player-controlled tornado is active.
		if (net.lansario.client.PlayerTornadoHandler.isActive()) {
			currentFogDensity *= 0.75f;
			// Snap to zero so repeated 0.75 decay does not leave a tiny density forever.
			if (currentFogDensity < 0.002f) currentFogDensity = 0.0f;
			return;
		}

		double px = mc.player.getX();
		double pz = mc.player.getZ();
		// Light haze from local rain
		float rainFog = net.lansario.client.ClientStormClouds.rainIntensityAt(px, pz) * 0.58f;
		// Humid dawn fog
		float dawnFog = computeDawnFog(mc, px, pz);
		java.util.List<TornadoEntity> tornadoes = ClientWorldEvents.getCachedTornadoes(mc.level, mc.player);
		java.util.List<net.lansario.weather.TornadoTracker.StormData> clientStorms = net.lansario.weather.TornadoTracker.getClientStorms();

		// No source at all: fade out, then clamp below 0.001 to exactly zero.
		if (tornadoes.isEmpty() && clientStorms.isEmpty() && rainFog <= 0.01f && dawnFog <= 0.01f) {
			if (currentFogDensity > 0.001f) {
				currentFogDensity *= 0.95f;
			} else {
				currentFogDensity = 0.0f;
			}
			return;
		}

		// Find max fog density from all sources
		targetFogDensity = Math.max(rainFog, dawnFog);

		for (TornadoEntity tornado : tornadoes) {
			double dx = tornado.getX() - px;
			double dz = tornado.getZ() - pz;
			double dist = Math.sqrt(dx * dx + dz * dz);

			float fogContribution = calculateTornadoFog(tornado, dist);
			targetFogDensity = Math.max(targetFogDensity, fogContribution);
		}

		// Also add fog from tracked storm markers
		for (net.lansario.weather.TornadoTracker.StormData sd : clientStorms) {
			double dx = sd.x - px;
			double dz = sd.z - pz;
			double dist = Math.sqrt(dx * dx + dz * dz);
			// Marker storms beyond 250 blocks add nothing; the non-derecho formula already reaches
			// zero at 200.
			if (dist > 250) continue;
			// Check no duplicate with active entity
			boolean duplicate = false;
			for (TornadoEntity t : tornadoes) {
				// A marker whose entity is already in the tornado list is skipped so the same
				// storm is not counted twice.
				if (t.getId() == sd.entityId) { duplicate = true; break; }
			}
			if (duplicate) continue;
			// Simple proximity fog for marker-only storms
			float fogVal = sd.isDerecho
				? Math.max(0, 1.0f - (float)dist / 250) * 0.5f * sd.funnelProgress
				: Math.max(0, 1.0f - (float)dist / 200) * 0.6f;
			targetFogDensity = Math.max(targetFogDensity, fogVal);
		}

		// Quality 1 = lite, scale down
		if (quality == 1) {
			targetFogDensity *= 0.6f;
		}

		// Smooth transition: fog builds up faster than it fades.
		float dirStep = (targetFogDensity > currentFogDensity) ? 0.03f : 0.01f;
		currentFogDensity += (targetFogDensity - currentFogDensity) * dirStep;

		// Compute fog color based on dominant source.
		if (currentFogDensity > 0.01f) {
			// A source counts as dominant when the target equals its value within 0.001, i.e. no
			// tornado or storm pushed the target higher. Checked before lite scaling is undone, so
			// in lite mode the target is 0.6 of the source and this still holds.
			boolean dawnDominant = (dawnFog > 0.01f && targetFogDensity <= dawnFog + 0.001f);
			boolean rainDominant = (rainFog > 0.01f && targetFogDensity <= rainFog + 0.001f);

			if (dawnDominant) {
				// Light grey-blue mist
				currentFogR = 0.66f;
				currentFogG = 0.66f;
				currentFogB = 0.68f;
			} else if (rainDominant) {
				// Neutral cool grey
				currentFogR = 0.44f;
				currentFogG = 0.48f;
				currentFogB = 0.54f;
			} else {
				// Dark storm fog, slightly green when dense
				float greenTint = targetFogDensity > 0.3f ? 0.03f : 0.0f;
				currentFogR = 0.07f;
				currentFogG = 0.08f + greenTint;
				currentFogB = 0.07f;
			}
		}
	}

	/**
	 * Humid dawn fog. Gated by:
	 *   - time of day near tick 200 (±1800, smoothstep)
	 *   - humidity above 70
	 *   - biome (humid biomes thicker, desert/badlands/mesa none)
	 *   - height above the ground surface
	 */
	private static float computeDawnFog(Minecraft mc, double px, double pz) {
		long tod = mc.level.getDayTime() % 24000L;
		// Circular distance on the 24000-tick day, so tick 23900 is 300 from tick 200, not 23700.
		long d = Math.abs(tod - 200);
		d = Math.min(d, 24000 - d);
		float w = Math.max(0f, 1f - d / 1800f);
		if (w <= 0f) return 0f;
		// Example: d = 900 gives w = 0.5, which smoothstep leaves at 0.5; d = 1350 gives 0.25,
		// becoming 0.15625.
		w = w * w * (3f - 2f * w); // smoothstep
		float rh = net.lansario.client.ClientAtmosphere.humidityAt(px, pz);
		// Humidity ramps 70 to 92: rh 81 gives gate 0.5; at or below 70 there is no dawn fog.
		float rhGate = Math.max(0f, Math.min(1f, (rh - 70f) / 22f));
		if (rhGate <= 0f) return 0f;
		String biome = mc.level.getBiome(mc.player.blockPosition())
				.unwrapKey().map(k -> k.location().getPath()).orElse("");
		float mul = 1f;
		if (biome.contains("jungle") || biome.contains("swamp") || biome.contains("mangrove")
				|| biome.contains("bamboo") || biome.contains("lush") || biome.contains("river")) {
			mul = 1.45f; // thicker fog in humid biomes
		}
		// Dry biomes get no dawn fog
		else if (biome.contains("desert") || biome.contains("badlands") || biome.contains("mesa")) {
			return 0f;
		}
		// Fade with height above the surface (MOTION_BLOCKING), not absolute Y
		double ground = mc.level.getHeight(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING,
				mc.player.getBlockX(), mc.player.getBlockZ());
		float above = (float) (mc.player.getY() - ground);
		// Full fog up to 14 blocks above the surface, fading to none at 44; negative heights clamp
		// to 1.
		float heightGate = Math.max(0f, Math.min(1f, 1f - (above - 14f) / 30f));
		// Capped at 0.62, so even humid biomes with multiplier 1.45 cannot exceed it before the
		// height fade.
		return Math.min(0.62f, 0.55f * w * rhGate * mul) * heightGate;
	}

	/**
	 * Calculate fog density contribution from a single tornado.
	 */
	private static float calculateTornadoFog(TornadoEntity tornado, double distance) {
		TornadoEntity.TornadoStage stage = tornado.getTornadoStage();

		// Forming storms have light fog within 150 blocks
		if (stage == TornadoEntity.TornadoStage.FORMING_RAIN ||
			stage == TornadoEntity.TornadoStage.FORMING_HAIL) {
			if (distance < 150) {
				return Math.max(0, 1.0f - (float) distance / 150) * 0.2f;
			}
			return 0;
		}

		// Full fog radius based on EF scale
		float maxRadius = tornado.getEFScale().getRadius();
		// Fog reaches eight funnel radii; within two radii the value is boosted by 1.5, capped at
		// 1.
		float fogRadius = maxRadius * 8.0f;

		if (distance > fogRadius) return 0;

		// Falls off with distance
		float normalizedDist = (float) distance / fogRadius;
		float fogValue = (1.0f - normalizedDist) * 0.8f;

		// Very close = denser fog
		if (distance < maxRadius * 2.0f) {
			fogValue = Math.min(1.0f, fogValue * 1.5f);
		}

		// Funnel progress affects visibility
		fogValue *= tornado.getFunnelProgress();

		return fogValue;
	}
}
