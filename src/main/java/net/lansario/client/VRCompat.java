package net.lansario.client;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.lansario.config.ClientConfig;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Detects that the player is rendering for a stereo head-mounted display
 * <b>without</b> loading Vivecraft — and if the Vivecraft mod IS loaded, also
 * reads its own "VR active" flag so the two detection paths reinforce each other.
 *
 * <p>A head-mounted runtime renders the scene <b>twice per frame</b> (once per
 * eye), each pass with a <b>mirrored, off-axis</b> (skewed) projection frustum.
 * While rendering a pass we can measure the projection matrix's horizontal skew
 * ({@code m20}): once it flips sign between two passes, we are doing stereo.
 *
 * <p>{@link #stereo()} reports that recent-history flag; {@link #vr()} folds in
 * the config override and Vivecraft's own flag when present. Callers gate
 * VR-unsafe work behind them, such as screen-space cloud caching.
 *
 * <p>Everything is guarded and null-safe — on a flat monitor both paths simply
 * stay false.
 */
@OnlyIn(Dist.CLIENT)
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public final class VRCompat {

    private VRCompat() {}

    /** Frames of stereo memory after the last detected eye pass. */
    private static final int STEREO_MEMORY_FRAMES = 40;

    private static int frameId = 0;
    /**
     * Whether any {@code RenderFrameEvent.Pre} has fired yet. Until it does,
     * level passes are not counted per frame.
     */
    private static boolean sawFrameEvent = false;
    /** 1-based count of {@code RenderLevelStageEvent} views seen in the current frame. */
    private static int levelPass = 0;
    /**
     * Last view key a {@code RenderLevelStageEvent} was processed for, so that
     * repeated firings for the same view don't register as more passes.
     */
    private static long passViewKey = 0L;
    /**
     * Start far enough back that stereo() reports false from the first frame, while frameId minus
     * this value still fits in an int for about a billion frames.
     */
    private static int lastStereoFrame = -0x40000000; // "never", long ago, without overflowing
    private static boolean announced = false;

    // mirrored-frusta detection state across passes
    private static float lastSkew = 0f;
    // previous pass viewpoint, so only passes rendered from the same position
    // and look direction count as a stereo pair
    private static double prevX, prevY, prevZ;
    private static float prevLookX, prevLookY, prevLookZ;
    private static boolean prevValid = false;

    /** Squared distance within which two passes may belong to one eye pair. */
    private static final double EYE_POSITION_EPSILON_SQ = 2.0 * 2.0;
    /** Minimum dot product of the look directions of two eye passes. */
    private static final float EYE_LOOK_MIN_DOT = 0.985f;

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onFrameStart(RenderFrameEvent.Pre event) {
        sawFrameEvent = true;
        frameId++;
        levelPass = 0;         // fresh frame, fresh pass counter
        passViewKey = 0L;
    }

    // Eye-pass tracking: a skew sign flip between two passes marks stereo, and
    // once frame events are seen, a second matching viewpoint in one frame does too.
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLevelStage(RenderLevelStageEvent event) {
        // One pass = one view, so collapse the firings that share view info.
        long key = viewKey(event);
        // A matching key means another firing for the view just handled, so it must not advance
        // the pass count or the skew comparison.
        if (key == passViewKey) return;
        passViewKey = key;

        // Pair this pass with the one that directly precedes it.
        boolean pairsWithPrevious = looksLikeAnEye(event);

        // Read before lastSkew is overwritten, since the sign test compares this pass with the
        // previous one.
        float skew = skewOf(event);
        // Real stereo = the skew flipping sign between two passes (left/right
        // eye frusta are mirrored; symmetric passes have skew 0, so they can
        // never flip).
        boolean mirrored = (skew * lastSkew) < 0f;
        // A product below zero needs one positive and one negative skew; if either skew is zero
        // the product is zero and never counts.
        if (mirrored) {
            lastStereoFrame = frameId;
            announce("mirrored eye frusta");
        }
        lastSkew = skew;
        // Remember this pass's viewpoint for the NEXT pass's looksLikeAnEye test.
        rememberView(event);

        // Without frame events there is no per-frame boundary, so the count stays at 1 and only
        // the skew flip can mark stereo.
        if (!sawFrameEvent) {
            levelPass = 1;
            return;
        }
        levelPass++;
        // A further pass in the same frame, rendered from the same viewpoint.
        if (levelPass >= 2 && pairsWithPrevious) {
            lastStereoFrame = frameId;
            announce(levelPass + " viewpoints in one frame");
        }
    }

    /** True when {@code event} was emitted from about the same camera position
     *  and look direction as the previous pass — the signature of an HMD eye pair. */
    private static boolean looksLikeAnEye(RenderLevelStageEvent event) {
        // Nothing has been remembered yet, or there is no camera, so there is nothing to pair
        // with.
        if (!prevValid || event.getCamera() == null) return false;
        try {
            Vec3 p = event.getCamera().getPosition();
            double dx = p.x - prevX, dy = p.y - prevY, dz = p.z - prevZ;
            // Passes more than 2 blocks apart (squared distance above 4) belong to different
            // views, not one eye pair.
            if (dx * dx + dy * dy + dz * dz > EYE_POSITION_EPSILON_SQ) return false;
            Vector3f look = event.getCamera().getLookVector();
            float dot = look.x() * prevLookX + look.y() * prevLookY + look.z() * prevLookZ;
            // 0.985 is roughly a 10 degree angle between the two look vectors, assuming both are
            // unit length.
            return dot > EYE_LOOK_MIN_DOT;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /** Stores this pass's camera position and look direction for the next
     *  {@link #looksLikeAnEye} test. */
    private static void rememberView(RenderLevelStageEvent event) {
        try {
            if (event.getCamera() == null) {
                // Clear the stored viewpoint so the next pass can't pair with a pass that has no
                // camera.
                prevValid = false;
                return;
            }
            Vec3 p = event.getCamera().getPosition();
            Vector3f look = event.getCamera().getLookVector();
            prevX = p.x; prevY = p.y; prevZ = p.z;
            prevLookX = look.x(); prevLookY = look.y(); prevLookZ = look.z();
            prevValid = true;
        } catch (Throwable ignored) {
            prevValid = false;
        }
    }

    /** Horizontal projection skew: {@code m20}. Zero for symmetric views; an HMD
     *  eye shifts it away from zero, mirrored between the two eyes. */
    private static float skewOf(RenderLevelStageEvent event) {
        try {
            Matrix4f proj = event.getProjectionMatrix();
            return proj == null ? 0f : proj.m20();
        } catch (Throwable ignored) {
            return 0f;
        }
    }

    /** A cheap fingerprint of the view matrices + camera position, so
     *  render-level firings belonging to one pass can be collapsed (see
     *  onLevelStage). */
    private static long viewKey(RenderLevelStageEvent event) {
        // Fixed seed for a 31-multiplier rolling hash; long overflow wraps silently, which is fine
        // for a fingerprint.
        long k = 1125899906842597L;
        try {
            Matrix4f proj = event.getProjectionMatrix();
            if (proj != null) {
                k = k * 31 + Float.floatToIntBits(proj.m00());
                k = k * 31 + Float.floatToIntBits(proj.m11());
                k = k * 31 + Float.floatToIntBits(proj.m20());
                k = k * 31 + Float.floatToIntBits(proj.m21());
            }
            Matrix4f modelView = event.getModelViewMatrix();
            if (modelView != null) {
                k = k * 31 + Float.floatToIntBits(modelView.m00());
                k = k * 31 + Float.floatToIntBits(modelView.m01());
                k = k * 31 + Float.floatToIntBits(modelView.m02());
                k = k * 31 + Float.floatToIntBits(modelView.m30());
            }
            if (event.getCamera() != null) {
                Vec3 p = event.getCamera().getPosition();
                k = k * 31 + Double.doubleToLongBits(p.x);
                k = k * 31 + Double.doubleToLongBits(p.y);
                k = k * 31 + Double.doubleToLongBits(p.z);
            }
            return k;
        } catch (Throwable ignored) {
            // Returning the current key makes onLevelStage treat a failed read as the same view
            // and skip it.
            return passViewKey;
        }
    }

    /** Monotonically increasing frame counter, exposed so callers that keep their
     *  own per-frame cache can detect a new frame from outside this class. */
    public static int frameId() {
        return frameId;
    }

    /**
     * True while at most one distinct level pass has been seen in the current frame.
     */
    public static boolean isFirstLevelPass() {
        // Also true before any pass has been seen this frame, when the counter is 0.
        return levelPass <= 1;
    }

    /** True while (very recently) we detected that we are rendering stereo —
     *  either mirrored eye frusta or several matching viewpoints in one frame.
     *  Sticky for {@link #STEREO_MEMORY_FRAMES} frames so a single skipped pass
     *  doesn't clear it. */
    public static boolean stereo() {
        // Subtraction keeps the result right across int wraparound; with the default, 40 frames
        // after the last detection still count as stereo.
        return (frameId - lastStereoFrame) <= STEREO_MEMORY_FRAMES;
    }

    /**
     * Whether the previous frame's screen-space cloud may be reused; never while
     * rendering VR.
     */
    public static boolean canReuseScreenCache() {
        return !vr();
    }

    /** Whether VR rendering is in effect. The {@code VR_MODE} config forces it on
     *  (1) or off (2); otherwise the measured stereo signature or Vivecraft's
     *  own active flag decides. */
    public static boolean vr() {
        int mode;
        try {
            // A missing or unloaded config falls back to 0, i.e. automatic detection.
            mode = ClientConfig.VR_MODE.get();
        } catch (Throwable ignored) {
            mode = 0;
        }
        if (mode == 1) return true;
        if (mode == 2) return false;
        return stereo() || vivecraftRunning();
    }

    private static void announce(String how) {
        // Logs only once per session, on the first detection, whatever path triggered it.
        if (announced) return;
        announced = true;
        LogUtils.getLogger().info("[Tornado7] VR / stereo rendering detected ({}{})" +
                " — screen-space cloud caching is off, the volumetric pass renders once per eye" +
                " at one preset notch lower, and camera shake is suppressed", how,
                vivecraftInstalled() ? ", Vivecraft installed" : "");
    }

    /**
     * Result of the last Vivecraft probe; -1 forces a probe on the first call.
     */
    private static int cached = -1; // -1 unknown, 0 off, 1 on
    private static long nextProbeMs = 0L;

    /** Vivecraft's mod id. */
    public static final String MOD_ID = "vivecraft";

    private static Boolean present;
    private static boolean probeFailed;
    private static Field fStaticFlag;
    private static Method mInstance;
    private static Method mIsActive;

    /** Whether Vivecraft is installed (mod-list check, memoised). */
    public static boolean vivecraftInstalled() {
        // The mod list is fixed once loading is done, so the result is computed once and kept.
        if (present == null) {
            boolean p;
            try {
                p = ModList.get() != null && ModList.get().isLoaded(MOD_ID);
            } catch (Throwable ignored) {
                p = false;
            }
            present = p;
        }
        return present;
    }

    /**
     * Whether Vivecraft is installed and currently reporting VR active (its own
     * flag), memoised with a short TTL. Reflective and fully guarded — returns
     * false on any failure, so we fall back to the mirrored-frusta detection.
     */
    public static boolean vivecraftRunning() {
        if (probeFailed || !vivecraftInstalled()) return false;
        long now = System.currentTimeMillis();
        // Reuse the cached result for up to 500 ms so reflection doesn't run on every call.
        if (now < nextProbeMs && cached >= 0) return cached == 1;
        // The TTL is pushed forward before probing, so a slow or failing probe isn't retried right
        // away.
        nextProbeMs = now + 500;
        try {
            // Bind lazily. Strategy A: a static boolean flag on the VR state
            // class. Strategy B: the public API instance's isVrActive(). We try
            // both and give up permanently only if NEITHER binds.
            if (fStaticFlag == null && mIsActive == null) bindProbe();
            if (fStaticFlag != null) {
                cached = fStaticFlag.getBoolean(null) ? 1 : 0;
            } else if (mIsActive != null) {
                // A null holder means isVrActive is called as if it were static.
                Object holder = mInstance == null ? null : mInstance.invoke(null);
                Object r = mIsActive.invoke(holder);
                cached = Boolean.TRUE.equals(r) ? 1 : 0;
            } else {
                // Neither strategy bound. Not fatal — stereo() still covers VR
                // via the frusta signal — just stop retrying and carry on.
                probeFailed = true;
                LogUtils.getLogger().info(
                        "[Tornado7] Vivecraft is installed but its VR-active flag was not found on this version"
                        + " — falling back to measuring stereo frames directly (this is fine)");
                return false;
            }
        } catch (Throwable t) {
            // An invocation threw; disable so we don't keep erroring.
            probeFailed = true;
            // probeFailed now makes every later call return false before this cache is read.
            cached = 0;
            return false;
        }
        return cached == 1;
    }

    /** Try the known static-flag names first (cheap, one read), then fall back to
     *  the public API instance path. Sets exactly one of fStaticFlag / mIsActive,
     *  or leaves both null if neither is present. */
    private static void bindProbe() {
        // Keep the first flag that resolves AND reads back as boolean.
        for (String[] f : new String[][]{
                {"org.vivecraft.client.VRState", "VR_RUNNING"},
                {"org.vivecraft.client.VRState", "vrRunning"},
                {"org.vivecraft.client.VRState", "vrEnabled"},
                {"org.vivecraft.client.VRState", "VR_ENABLED"}}) {
            try {
                Field fld = Class.forName(f[0]).getDeclaredField(f[1]);
                fld.setAccessible(true);
                // The test read throws if the field is not static, which rejects this candidate
                // before it is stored.
                if (fld.getType() == boolean.class) { fld.getBoolean(null); fStaticFlag = fld; return; }
            } catch (Throwable ignored) {}
        }
        // Public API instance.
        for (String[] api : new String[][]{
                {"org.vivecraft.api.client.VivecraftClientAPI", "getInstance", "isVrActive"},
                {"org.vivecraft.api.VivecraftAPI", "getInstance", "isVrActive"}}) {
            try {
                Class<?> c = Class.forName(api[0]);
                Method inst = c.getMethod(api[1]);
                Method active = c.getMethod(api[2]);
                // Invoked only to check it doesn't throw; the returned instance is fetched again
                // on each probe.
                inst.invoke(null); // prove the holder resolves
                mInstance = inst; mIsActive = active; return;
            } catch (Throwable ignored) {}
        }
        // neither worked — leave both null
    }
}
