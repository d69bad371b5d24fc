package net.lansario.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.init.ModBlocks;
import net.lansario.init.ModSounds;

/**
 * Client-side radio announcement sound handler.
 * <p>
 * When the server broadcasts a weather announcement, this manager receives a
 * {@code (soundTypeId, variantId)} pair, finds the nearest radio block,
 * picks the matching sound event, and plays it via Minecraft's sound manager.
 * <p>
 * Features:
 * <ul>
 *     <li><b>Proximity fade</b> — full volume within 5 blocks, zero beyond 15</li>
 *     <li><b>Wall occlusion</b> — if a solid block blocks line-of-sight between
 *         the player and the radio, volume is reduced to {@link #OCCLUSION_FACTOR}</li>
 *     <li><b>Priority</b> — if a new announcement arrives while another is
 *         playing, the old one is stopped immediately</li>
 *     <li><b>EAS two-stage</b> — for WARNING broadcasts, the EAS signal is
 *         queued and played right after the warning part finishes</li>
 * </ul>
 */
@OnlyIn(Dist.CLIENT)
public class RadioSoundManager {

    /** Radio is at full volume within this distance (blocks). */
    private static final double NEAR_DISTANCE = 5.0;
    /** Radio is silent beyond this distance (blocks). */
    private static final double FAR_DISTANCE = 15.0;
    /** Volume multiplier applied when a solid block is between the player and the radio. */
    private static final float OCCLUSION_FACTOR = 0.35f;
    /** Search radius when finding radio blocks near the player. */
    private static final int SCAN_RADIUS = 16;

    /** Currently playing announcement. Null if nothing is playing. */
    private static RadioSoundInstance active = null;
    /** Whether an EAS signal is queued to play after the current announcement finishes. */
    private static boolean pendingSiren = false;
    /** Position of the radio for the pending EAS signal. */
    private static BlockPos sirenPos = null;

    /**
     * Called from the client-side packet handler to start (or supersede) a
     * radio announcement.
     *
     * @param soundType 0 = WATCH, 1 = ROTATION, 2 = WARNING, 3 = ALLCLEAR
     * @param variant   0 selects the first recording, any other value the second
     */
    public static void onBroadcast(int soundType, int variant) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;

        BlockPos radioPos = findNearestRadio(mc.level, mc.player.blockPosition());
        if (radioPos == null) return;

        SoundEvent sound = pickSound(soundType, variant);
        if (sound == null) return;

        // Stop previous announcement (priority interrupt)
        if (active != null) {
            mc.getSoundManager().stop(active);
            active = null;
        }
        // The queued siren is cleared on every broadcast, so a new non-warning announcement also
        // cancels any siren still waiting from an earlier warning.
        pendingSiren = false;
        sirenPos = null;

        RadioSoundInstance inst = new RadioSoundInstance(sound, radioPos);
        mc.getSoundManager().play(inst);
        active = inst;

        // For WARNING broadcasts, also queue the EAS signal
        if (soundType == 2) {
            pendingSiren = true;
            sirenPos = radioPos;
        }
    }

    /**
     * Called every client tick to:
     * <ul>
     *     <li>Detect when the current announcement has stopped and queue the EAS signal</li>
     *     <li>Start the EAS signal once the announcement is done</li>
     * </ul>
     */
    public static void tick() {
        Minecraft mc = Minecraft.getInstance();
        // With no level loaded, all queued state is dropped so nothing plays into the next world
        // that is joined.
        if (mc.level == null) {
            active = null;
            pendingSiren = false;
            sirenPos = null;
            return;
        }

        // Clear reference when announcement stops naturally
        if (active != null && !mc.getSoundManager().isActive(active)) {
            active = null;
        }

        // If EAS is pending and the announcement has finished, play the siren
        if (pendingSiren && active == null) {
            // Cleared before playing so the siren is started exactly once, and it never queues a
            // further siren when it ends.
            pendingSiren = false;
            if (sirenPos != null) {
                RadioSoundInstance siren = new RadioSoundInstance(
                        ModSounds.RADIO_EAS.get(), sirenPos);
                mc.getSoundManager().play(siren);
                active = siren;
            }
            sirenPos = null;
        }
    }

    /** Maps (soundType, variant) to the registered {@link SoundEvent}. */
    private static SoundEvent pickSound(int soundType, int variant) {
        switch (soundType) {
            case 0: // WATCH
                return variant == 0
                        ? ModSounds.RADIO_WATCH_1.get()
                        : ModSounds.RADIO_WATCH_2.get();
            case 1: // ROTATION
                return variant == 0
                        ? ModSounds.RADIO_ROTATION_1.get()
                        : ModSounds.RADIO_ROTATION_2.get();
            case 2: // WARNING
                return variant == 0
                        ? ModSounds.RADIO_WARNING_1.get()
                        : ModSounds.RADIO_WARNING_2.get();
            case 3: // ALLCLEAR
                return ModSounds.RADIO_ALLCLEAR_1.get();
            default:
                return null;
        }
    }

    /**
     * Scans a {@value #SCAN_RADIUS}-block cube around {@code center} and
     * returns the nearest (by squared distance) radio block position, or
     * {@code null} if none is found within 15 blocks.
     */
    private static BlockPos findNearestRadio(Level level, BlockPos center) {
        Block radioBlock = ModBlocks.RADIO_BLOCK.get();
        BlockPos best = null;
        double bestDistSq = Double.MAX_VALUE;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        for (int dx = -SCAN_RADIUS; dx <= SCAN_RADIUS; dx++) {
            for (int dy = -SCAN_RADIUS; dy <= SCAN_RADIUS; dy++) {
                for (int dz = -SCAN_RADIUS; dz <= SCAN_RADIUS; dz++) {
                    cursor.set(center.getX() + dx, center.getY() + dy, center.getZ() + dz);
                    // The isLoaded check keeps the scan from reading unloaded chunks; the scan
                    // covers 33 cubed, about 36,000 positions, per broadcast.
                    if (level.isLoaded(cursor) && level.getBlockState(cursor).getBlock() == radioBlock) {
                        // Squared integer offsets from the player's block, e.g. (3, 1, 2) gives
                        // 14, so the cube's corners up to 768 are compared without a square root.
                        double distSq = dx * dx + dy * dy + dz * dz;
                        if (distSq < bestDistSq) {
                            bestDistSq = distSq;
                            best = cursor.immutable();
                        }
                    }
                }
            }
        }

        // Radios in the cube's corners beyond 15 blocks are rejected, since the proximity fade
        // would leave them silent anyway.
        return (best != null && bestDistSq <= FAR_DISTANCE * FAR_DISTANCE) ? best : null;
    }

    /**
     * Client-side sound instance that tracks the radio's 3D position and
     * computes volume based on distance and line-of-sight.
     */
    @OnlyIn(Dist.CLIENT)
    private static class RadioSoundInstance extends AbstractTickableSoundInstance {
        private final BlockPos radioPos;
        private final double radioX;
        private final double radioY;
        private final double radioZ;

        RadioSoundInstance(SoundEvent sound, BlockPos pos) {
            super(sound, SoundSource.BLOCKS, SoundInstance.createUnseededRandom());
            this.radioPos = pos;
            this.radioX = pos.getX() + 0.5;
            this.radioY = pos.getY() + 0.5;
            this.radioZ = pos.getZ() + 0.5;
            this.x = radioX;
            this.y = radioY;
            this.z = radioZ;
            this.looping = false;
            this.delay = 0;
            this.relative = false; // positioned sound, not listener-relative
            // With vanilla attenuation off, the volume set in tick is the only distance falloff.
            this.attenuation = Attenuation.NONE; // we handle distance ourselves
            this.volume = 1.0f;
            this.pitch = 1.0f;
        }

        @Override
        public void tick() {
            Minecraft mc = Minecraft.getInstance();
            if (mc.player == null || mc.level == null) {
                this.volume = 0f;
                return;
            }

            double dx = mc.player.getX() - radioX;
            // Measured from the eye height, the same point the occlusion ray starts from.
            double dy = mc.player.getEyeY() - radioY;
            double dz = mc.player.getZ() - radioZ;
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);

            // Normalised distance-based volume: 1 inside near, 0 beyond far, linear between
            float vol;
            if (dist <= NEAR_DISTANCE) {
                vol = 1.0f;
            } else if (dist >= FAR_DISTANCE) {
                vol = 0f;
            } else {
                // Linear fade over the 10 blocks between near and far, e.g. 10 blocks away gives
                // (15 - 10) / 10 = 0.5.
                vol = (float) ((FAR_DISTANCE - dist) / (FAR_DISTANCE - NEAR_DISTANCE));
            }

            // Occlusion check: cast a ray from the player's eye to the radio.
            // If any solid block is hit before reaching the radio, dampen the volume.
            if (vol > 0f && isOccluded(mc)) {
                vol *= OCCLUSION_FACTOR;
            }

            this.volume = vol;
        }

        /**
         * Returns true if there is a full-block obstruction between the player
         * and the radio block (i.e. the ray hits a solid block before the radio).
         */
        private boolean isOccluded(Minecraft mc) {
            Vec3 eye = mc.player.getEyePosition();
            Vec3 radioCenter = new Vec3(radioX, radioY, radioZ);

            BlockHitResult hit = mc.level.clip(new ClipContext(
                    eye, radioCenter,
                    ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE,
                    mc.player
            ));

            if (hit.getType() == HitResult.Type.BLOCK) {
                // If the hit block IS the radio itself, that's fine — we can see it.
                // If it's something else, the wall (door, ceiling, floor...) muffles it.
                return !hit.getBlockPos().equals(radioPos);
            }
            return false;
        }
    }
}
