/*
 * Renders a client-side weather radar screen from synthetic fields built out of tornado entities
 * and the synced ClientStormClouds cells. Each frame, render refreshes a terrain base texture from
 * loaded chunks. It then samples reflectivity, radial velocity or correlation along beams from the
 * player or a scanning DOW6 truck, and writes the gate bins into a second texture. Range rings,
 * tracking boxes, legend, tabs and the DOW6 panel are drawn over these. The camera, zoom and
 * product are shared by drawing and input, and the cache fields decide when the costly rebuilds
 * run. rebuildGates must fill the gate arrays and gateMap before rasterizeGates reads them, and
 * both textures must exist before any pixel write.
 */
package net.lansario.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.PacketDistributor;
import net.lansario.config.ClientConfig;
import net.lansario.entity.DOW6Entity;
import net.lansario.entity.EFScale;
import net.lansario.entity.TornadoEntity;
import net.lansario.network.DOW6ControlPacket;

/**
 * "Doppler Radar" — top-down map of tornadoes and the synced {@link ClientStormClouds} cells.
 *
 * Each gate is sampled along a beam from the radar site (azimuth wedge x range gate) and
 * shaded as reflectivity, radial velocity or correlation coefficient. With a DOW6 truck
 * scanning, its X-band reflectivity and velocity products are available as well.
 * Gates and terrain are rasterized into textures and drawn with one {@code blit} each.
 */
@OnlyIn(Dist.CLIENT)
public class TornadoMapScreen extends Screen {
    /** Storm-cell model ids in {@link ClientStormClouds}. */
    private static final int THUNDER = 3;
    /**
     * Any model id other than THUNDER and RAIN falls through to the supercell branch in cellDbz
     * and gets rotation in velocityColor.
     */
    private static final int RAIN = 5;
    /** Supercell growth and maturing spans, in ticks. */
    private static final int CB1 = 4800;
    /**
     * Maturity ramps over CB2 ticks once growth ends: mature = clamp((age - 4800) / 1200), so age
     * 5400 gives 0.5.
     */
    private static final int CB2 = 1200;
    /** Squall line build-up and dissipation spans, in ticks. */
    private static final int THUNDER_FORM = 1800;
    /**
     * The fade-out starts only after THUNDER_FORM plus the cell's own lifeTicks, then ramps over
     * THUNDER_FADE ticks.
     */
    private static final int THUNDER_FADE = 2400;
    /** Rain band build-up span in ticks, and its ellipse half-axes in blocks. */
    private static final int RAIN_FORM = 900;
    /**
     * Used as e = sqrt((along / 950)^2 + (across / 2200)^2); a sample is inside the band while e <
     * 1.
     */
    private static final float RAIN_HALF_ALONG = 950.0F;
    private static final float RAIN_HALF_ACROSS = 2200.0F;

    /**
     * The two DOW values switch gate size, beam width, range, range fade, velocity span and beam
     * attenuation through dowMode().
     */
    private enum Product { REFLECTIVITY, VELOCITY, CORRELATION, DOW, DOW_VEL }

    /** Reflectivity ramp in 5 dB steps (index 0 = 5 dBZ). */
    private static final int[] REFL = {
            -16716564, -16670732, -16580364, -16581374, -16661247, -16740864, -133118,
            -1721344, -158464, -196608, -2883584, -4456448, -524035, -6794042, -1
    };

    /** Velocity ramps: green toward the radar, red away. */
    private static final int[] VEL_GREEN = {-13734342, -14702534, -15542214, -15270034, -10289208};
    /**
     * velocityColor computes the index from VEL_GREEN.length and uses it for this array too, so
     * VEL_RED must have at least as many entries.
     */
    private static final int[] VEL_RED   = {-9556434, -5759201, -2616814, -51182, -19456};
    /** Zero band of the velocity legend. */
    private static final int VEL_GREY    = -12959170;
    /** Near-zero radial velocity, picked by speckle. */
    private static final int[] VEL_ZERO  = {-13881043, -13288649, -12762049, -12169657};

    /** Correlation coefficient: uniform rain, hail, and the debris hole (edge and core). */
    private static final int[] CC_UNIFORM = {-10588590, -9273249, -7694480, -5852793};
    /**
     * Returned by ccColor only where reflectivity reaches 65 dBZ and the speckle value is below
     * 0.35.
     */
    private static final int CC_HAIL     = -4413380;
    private static final int CC_HOLE_EDGE = -14008714;
    /**
     * Drawn for samples within the inner half of a touched-down tornado's debris radius; it is
     * also the TDS swatch in the legend.
     */
    private static final int CC_HOLE_CORE = -16116944;

    // ---------------- view state ----------------

    private Product product = Product.REFLECTIVITY;

    /**
     * World x and z shown at the centre of the screen; sx and sz map every world point relative to
     * them.
     */
    private double camX, camZ;
    /**
     * Screen pixels per block. It is set only here, by enterDowMode (1.6) and by the clamped
     * scroll handler, so it stays within MIN_ZOOM..MAX_ZOOM.
     */
    private float zoom = 0.5F;
    private static final float MIN_ZOOM = 0.15F, MAX_ZOOM = 8.0F;

    // ---------------- beam model ----------------

    /** Gate size in blocks for the wide-area products. */
    private static final int GATE = 16;
    /** Wide-area scan range in blocks. */
    private static final double RANGE_MAX = 6000;
    /** Echoes fade out between this range and {@link #RANGE_MAX}. */
    private static final double RANGE_FADE = 3200;
    /** Azimuth bin width in radians. */
    private static final double AZ_WEDGE = 0.05;

    /** Smallest DOW6 gate. */
    private static final int DOW_GATE = 4;
    /**
     * At the default 750-block DOW range, one wedge spans about 750 * 0.0105 ≈ 7.9 blocks of arc
     * at the edge.
     */
    private static final double DOW_AZ_WEDGE = 0.0105; // ~0.6° beam
    /** Zoom applied when switching into a DOW6 product from the wide view. */
    private static final float DOW_ZOOM = 1.6F;
    /** Radial velocity that saturates the DOW6 velocity ramp. */
    private static final double DOW_VEL_SPAN = 0.55;

    /**
     * Set by any left or right press that does not hit a tab, and cleared by any button release.
     */
    private boolean dragging;
    private double dragLastX, dragLastY;

    /** Gates of the current rebuild: bin coordinates and colour. */
    private int[] gateX = new int[128 * 128];
    /**
     * gateX, gateZ and gateC are parallel arrays holding the first gateN entries; addGate doubles
     * all three together when they fill.
     */
    private int[] gateZ = new int[128 * 128];
    private int[] gateC = new int[128 * 128];
    /**
     * Reset to 0 at the start of every rebuild, so entries past gateN are stale.
     */
    private int gateN = 0;

    /** Rebuild the gate buffer only when the view or the storm set changed, or after REFRESH_MS. */
    private long cacheTime = -1;
    /**
     * Product, zoom, camera bin, storm count and screen size of the last rebuild; a change in any
     * of them forces a new one.
     */
    private Product cacheProduct = null;
    private float cacheZoom = -1;
    /**
     * MIN_VALUE can never equal a real camera bin, so the first render always rebuilds.
     */
    private int cacheBinX = Integer.MIN_VALUE, cacheBinZ = Integer.MIN_VALUE;
    /**
     * Counts tornadoes plus cells, so a storm appearing or vanishing triggers a rebuild at once.
     */
    private int cacheStorms = -1;
    private int cacheW = -1, cacheH = -1;
    /**
     * Forces a rebuild at least every 200 ms even with a still view, so moving storms and the
     * time-based speckle animate.
     */
    private static final long REFRESH_MS = 200L;
    /** Colour per beam sample (azimuth bin, range bin), valid for one rebuild. */
    private final HashMap<Integer, Integer> beamCache = new HashMap<>();

    // -------- static base map (real terrain colours) --------

    private int[] terrColor = null;
    /**
     * Grid origin in cell units, size in cells, and blocks per cell; drawTerrain multiplies these
     * back into world coordinates.
     */
    private int terrOriginCX, terrOriginCZ, terrW, terrH, terrCell = 4;
    /**
     * Wall-clock time and player position of the last terrain build; rebuildTerrain compares
     * against them to decide whether to rebuild.
     */
    private long terrTime = -1;
    private double terrPX, terrPZ;

    /** Texture sizes: terrain one texel per cell, gates 2x2 texels per gate. */
    private static final int TERR_ALLOC = 160;
    /**
     * The terrain grid is at most 2 * 64 + 1 = 129 cells, within 160. The gate window is at most 2
     * * GATE_HALF + 1 = 341 bins, or 682 texels, within 704.
     */
    private static final int GATE_ALLOC = 704;
    /** Most gate bins on each side of the view centre. */
    private static final int GATE_HALF = 170;
    /**
     * Static, so every instance of this screen reuses the two textures once they are created and
     * registered.
     */
    private static DynamicTexture terrTex;
    private static DynamicTexture gateTex;
    private static final ResourceLocation TERR_RL =
            ResourceLocation.fromNamespaceAndPath("lansario", "radar_terrain");
    private static final ResourceLocation GATE_RL =
            ResourceLocation.fromNamespaceAndPath("lansario", "radar_gates");
    /**
     * Bin origin and size of the last rasterized window; drawGates maps them back to the screen. A
     * width of 0 means nothing to draw.
     */
    private int gateGridX, gateGridZ, gateGridW, gateGridH;
    /**
     * Last result of DOW6Link.scanningTruck(), refreshed by dowStation once per game tick.
     */
    private DOW6Entity dowCache;

    /**
     * Creates and registers each texture only on first use; both rebuild paths call this before
     * writing pixels.
     */
    private static void ensureRadarTextures(Minecraft mc) {
        if (terrTex == null) {
            terrTex = new DynamicTexture(TERR_ALLOC, TERR_ALLOC, true);
            mc.getTextureManager().register(TERR_RL, terrTex);
        }
        if (gateTex == null) {
            gateTex = new DynamicTexture(GATE_ALLOC, GATE_ALLOC, true);
            mc.getTextureManager().register(GATE_RL, gateTex);
        }
    }

    /** ARGB -> ABGR, the pixel order NativeImage expects. */
    private static int abgr(int argb) {
        // Swaps the red and blue bytes and keeps alpha and green: 0xFF112233 becomes 0xFF332211.
        return (argb & 0xFF00FF00) | ((argb & 0xFF) << 16) | ((argb >> 16) & 0xFF);
    }

    /**
     * Starts centred on the player; without a player the camera stays at the world origin.
     */
    public TornadoMapScreen() {
        super(Component.literal("Doppler Radar"));
        var mc = Minecraft.getInstance();
        if (mc.player != null) {
            camX = mc.player.getX();
            camZ = mc.player.getZ();
        }
    }

    /**
     * Returning false keeps the world ticking while the screen is open, so storms keep moving on
     * the map.
     */
    @Override public boolean isPauseScreen() { return false; }

    /**
     * Left empty so the default background does not cover the opaque fill that render draws first.
     */
    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // render() paints its own background.
    }

    // ---------------- coordinates ----------------

    private int sx(double wx) { return width / 2 + (int) Math.round((wx - camX) * zoom); }
    /**
     * World z maps to screen y: with camZ 100, zoom 0.5 and height 400, wz 300 lands at 200 + 100
     * = 300.
     */
    private int sz(double wz) { return height / 2 + (int) Math.round((wz - camZ) * zoom); }

    private boolean dowMode() {
        return product == Product.DOW || product == Product.DOW_VEL;
    }

    /** Gate size in blocks: fixed for the wide products; for the DOW6 it grows as the view zooms
     * out, so about 168 gates span half the screen. */
    private int gateSize() {
        // Wide products always use 16-block gates, whatever the zoom.
        if (!dowMode()) return GATE;
        // Half the larger screen side in blocks, with zoom floored at 0.02. At width 854 and zoom
        // 0.5 this is 854 blocks, and 854 / 168 rounds up to 6-block gates. At zoom 1.6 it rounds
        // up to 2, so the 4-block minimum applies.
        double needed = Math.max(width, height) / 2.0 / Math.max(0.02F, zoom);
        return Math.max(DOW_GATE, (int) Math.ceil(needed / 168.0));
    }

    /**
     * DOW mode uses a narrower beam, so azimuth bins are about five times finer than on the wide
     * map.
     */
    private double azWedge() {
        return dowMode() ? DOW_AZ_WEDGE : AZ_WEDGE;
    }

    private double dowRange() {
        DOW6Entity dow = dowStation();
        // Without a scanning truck the range defaults to 750 blocks.
        return dow == null ? 750.0 : dow.getRadarRange();
    }

    private double rangeMax() {
        if (!dowMode()) return RANGE_MAX;
        return dowRange();
    }

    private double rangeFade() {
        if (!dowMode()) return RANGE_FADE;
        // Echoes start fading at 82% of the DOW range, e.g. from 615 of 750 blocks.
        return dowRange() * 0.82;
    }

    /**
     * Game time of the last truck lookup, so repeated calls within one tick share a single lookup.
     */
    private long dowCacheFrame = -1;

    /** The scanning DOW6, looked up once per game tick. */
    private DOW6Entity dowStation() {
        // With no level the time is taken as 0, so the lookup still runs once and is then cached.
        long t = Minecraft.getInstance().level == null ? 0 : Minecraft.getInstance().level.getGameTime();
        if (t != dowCacheFrame) { dowCacheFrame = t; dowCache = DOW6Link.scanningTruck(); }
        return dowCache;
    }

    /** Entering a DOW6 product re-centres on the truck; toggling between the pair
     * does not, so flipping reflectivity<->velocity doesn't yank the view. */
    private void enterDowMode(Product p) {
        DOW6Entity dow = dowStation();
        // Without a scanning truck the product stays as it was.
        if (dow == null) return;
        // Read before product changes; after the assignment dowMode() would always be true.
        boolean wasWide = !dowMode();
        product = p;
        if (wasWide) {
            camX = dow.getX();
            camZ = dow.getZ();
            zoom = DOW_ZOOM;
        }
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float pt) {
        // This opaque fill is the screen's background; everything else is drawn over it in call
        // order.
        g.fill(0, 0, width, height, -16447733);

        Minecraft mc = Minecraft.getInstance();
        // Without a level only the background is drawn.
        if (mc.level == null) return;

        // Drops back to reflectivity when the truck stops scanning, before any range, gate or
        // label code reads DOW values.
        if (dowMode() && dowStation() == null) product = Product.REFLECTIVITY;
        // Draw order sets the layers: terrain, then grid lines, then gates, then overlays.
        rebuildTerrain(mc);
        drawTerrain(g);
        drawBaseMap(g);
        // Tornadoes come from the loaded entities; storm cells from ClientStormClouds.
        List<TornadoEntity> tornadoes = new ArrayList<>();
        // Rebuilt every frame from the loaded entities, so only tornadoes in loaded chunks show.
        for (Entity e : mc.level.entitiesForRendering())
            if (e instanceof TornadoEntity t) tornadoes.add(t);
        // May return early when the cache still matches; drawGates then reuses the texture from
        // the last rebuild.
        rebuildGates(mc, tornadoes);
        drawGates(g);
        drawScope(g, mc);
        drawCellTracking(g, mc, tornadoes);
        drawSite(g, mc);
        drawColourScale(g);
        drawProductLabel(g);
        if (dowMode()) drawDowPanel(g, dowStation(), tornadoes);
        drawTabs(g, mouseX, mouseY);
        // Drawn last, on top of all the radar layers.
        DOW6Link.drawOverlay(g, this.font, width, height, camX, camZ, zoom);
    }

    private void drawBaseMap(GuiGraphics g) {
        // World rectangle visible on screen, used to bound the grid and label loops.
        double wl = camX - width / 2.0 / zoom;
        double wr = camX + width / 2.0 / zoom;
        double wt = camZ - height / 2.0 / zoom;
        double wb = camZ + height / 2.0 / zoom;
        // A 256-block minor grid under a 1024-block major grid.
        drawGrid(g, wl, wr, wt, wb, 256, -15919578);
        drawGrid(g, wl, wr, wt, wb, 1024, -14798512);
        // Coordinate labels at the 1024-block intersections once there is room for them.
        if (1024.0 * zoom >= 52.0) {
            // Floors to the first multiple of 1024 at or before the left edge, for negatives too:
            // wl = -1500 gives -2048.
            long gx0 = (long) Math.floor(wl / 1024.0) * 1024L;
            long gz0 = (long) Math.floor(wt / 1024.0) * 1024L;
            for (long wx = gx0; wx <= wr; wx += 1024L)
                for (long wz = gz0; wz <= wb; wz += 1024L)
                    g.drawString(font, wx + ", " + wz, sx(wx) + 3, sz(wz) + 2, -12825498, false);
        }
    }

    private void drawGrid(GuiGraphics g, double wl, double wr, double wt, double wb, int step, int color) {
        // Lines closer than 6 px apart are skipped.
        if (step * zoom < 6) return;
        // The first line sits on the multiple of step at or left of the view edge, so lines stay
        // fixed to world coordinates while panning.
        for (long x = (long) Math.floor(wl / step) * step; x <= wr; x += step) {
            int px = sx(x);
            g.fill(px, 0, px + 1, height, color);
        }
        for (long z = (long) Math.floor(wt / step) * step; z <= wb; z += step) {
            int pz = sz(z);
            g.fill(0, pz, width, pz + 1, color);
        }
    }

    /**
     * Terrain around the player from each cell's surface MAP COLOR, shaded by comparing the
     * height with the cell to the north. Rebuilt every 5 s or after moving 64 blocks.
     */
    private void rebuildTerrain(Minecraft mc) {
        // Wall-clock time drives the 5 s refresh independently of game ticks.
        long now = System.currentTimeMillis();
        double px = camX, pz = camZ;
        // Terrain follows the player, not the camera; the camera is used only when there is no
        // player.
        if (mc.player != null) { px = mc.player.getX(); pz = mc.player.getZ(); }
        // Keeps the last grid unless it is at least 5 s old or the player has moved 64 blocks
        // along x or z.
        if (terrColor != null && now - terrTime < 5000L
                && Math.abs(px - terrPX) < 64.0 && Math.abs(pz - terrPZ) < 64.0) return;
        terrTime = now;
        terrPX = px;
        terrPZ = pz;

        int radius = 256;
        try {
            // Render distance in chunks times 16, capped at 256 blocks: 12 chunks give 192.
            radius = Math.min(256, mc.options.getEffectiveRenderDistance() * 16);
        } catch (Throwable e) {
            // keep the default radius
        }
        // With 4-block cells, a 192-block radius gives half = 48 and w = 97 cells. The floor of 8
        // keeps at least 17 cells.
        int cell = 4;
        int half = Math.max(8, radius / cell);
        int w = half * 2 + 1;
        terrCell = cell;
        terrW = w;
        terrH = w;
        // Places the player's cell at index half in both axes.
        terrOriginCX = (int) Math.floor(px / cell) - half;
        terrOriginCZ = (int) Math.floor(pz / cell) - half;
        // Reuses the colour array when the grid size is unchanged; the height array is rebuilt
        // every time.
        if (terrColor == null || terrColor.length != w * w) terrColor = new int[w * w];
        // Heights default to MIN_VALUE, which marks a cell with no data for the shading pass.
        int[] hts = new int[w * w];

        Level level = mc.level;
        for (int cz = 0; cz < w; cz++) {
            for (int cx = 0; cx < w; cx++) {
                int idx = cz * w + cx;
                terrColor[idx] = 0;
                hts[idx] = Integer.MIN_VALUE;
                // Samples the middle block of each cell: 4-block cells use offset 2.
                int wx = (terrOriginCX + cx) * cell + cell / 2;
                int wz = (terrOriginCZ + cz) * cell + cell / 2;
                // Cells over chunks not loaded on the client stay blank.
                LevelChunk ch = level.getChunkSource().getChunkNow(wx >> 4, wz >> 4);
                if (ch == null) continue;
                // Heightmap lookup in chunk-local coordinates (low 4 bits).
                int y = ch.getHeight(Heightmap.Types.WORLD_SURFACE, wx & 0xF, wz & 0xF);
                // A surface at or below the minimum build height means an empty column, left
                // blank.
                if (y <= level.getMinBuildHeight()) continue;
                // Walk down a few blocks past anything without a map colour.
                int col = 0;
                // Steps down at most six blocks until a block with a non-zero map colour is found.
                for (int dy = 0; dy < 6 && col == 0; dy++) {
                    BlockPos bp = new BlockPos(wx, y - dy, wz);
                    col = ch.getBlockState(bp).getMapColor(level, bp).col;
                }
                if (col != 0) {
                    hts[idx] = y;
                    terrColor[idx] = col;
                }
            }
        }

        ensureRadarTextures(mc);
        NativeImage img = terrTex.getPixels();
        // Without a pixel buffer the colour grid is still refreshed but nothing is uploaded.
        if (img == null) return;
        for (int cz = 0; cz < w; cz++) {
            for (int cx = 0; cx < w; cx++) {
                int idx = cz * w + cx;
                int c = terrColor[idx];
                // Blank cells become fully transparent texels, so the grid shows through.
                if (c == 0) { img.setPixelRGBA(cx, cz, 0); continue; }
                // Hill shading against the cell to the north: 0.54 when higher, 0.31 when lower,
                // 0.42 when level or unknown. A red channel of 200 at 0.54 becomes 108.
                float sh = 0.42F;
                // The first row and cells with a blank northern neighbour keep the flat factor.
                if (cz > 0 && hts[idx - w] != Integer.MIN_VALUE) {
                    if (hts[idx] > hts[idx - w]) sh = 0.54F;
                    else if (hts[idx] < hts[idx - w]) sh = 0.31F;
                }
                int r = Math.min(255, (int) (((c >> 16) & 0xFF) * sh));
                int gg = Math.min(255, (int) (((c >> 8) & 0xFF) * sh));
                int b = Math.min(255, (int) ((c & 0xFF) * sh));
                // Packed as opaque ARGB, then swapped to the ABGR order the image stores.
                img.setPixelRGBA(cx, cz, abgr(0xFF000000 | (r << 16) | (gg << 8) | b));
            }
        }
        // Sends the finished pixels to the GPU once, after all writes.
        terrTex.upload();
    }

    private void drawTerrain(GuiGraphics g) {
        if (terrColor == null || terrTex == null) return;
        // Screen rectangle of the whole terrain grid, computed from its cell origin and size.
        int px0 = sx((double) terrOriginCX * terrCell), pz0 = sz((double) terrOriginCZ * terrCell);
        int px1 = sx((double) (terrOriginCX + terrW) * terrCell), pz1 = sz((double) (terrOriginCZ + terrH) * terrCell);
        // Skips the draw when the grid lies fully off-screen.
        if (px1 <= 0 || px0 >= width || pz1 <= 0 || pz0 >= height) return;
        RenderSystem.enableBlend();
        // Stretches only the used terrW x terrH corner of the 160 x 160 texture over that
        // rectangle; blending lets the transparent blank cells show the background.
        g.blit(TERR_RL, px0, pz0, px1 - px0, pz1 - pz0, 0, 0, terrW, terrH, TERR_ALLOC, TERR_ALLOC);
        RenderSystem.disableBlend();
    }

    // ---------------- gate grid ----------------

    private void rebuildGates(Minecraft mc, List<TornadoEntity> tornadoes) {
        // In DOW mode the gate size depends on zoom, so it is read fresh on each call.
        int gate = gateSize();

        // Floor puts negative coordinates in the lower bin: camX -5 with 16-block gates is bin -1.
        int binX = (int) Math.floor(camX / gate);
        int binZ = (int) Math.floor(camZ / gate);

        long now = System.currentTimeMillis();
        int storms = tornadoes.size() + ClientStormClouds.count();
        // Any change of product, zoom, camera bin, storm count or screen size, or 200 ms passing,
        // makes the gates stale.
        boolean stale = product != cacheProduct
                || zoom != cacheZoom
                || binX != cacheBinX
                || binZ != cacheBinZ
                || storms != cacheStorms
                || width != cacheW
                || height != cacheH
                || (now - cacheTime) >= REFRESH_MS;
        if (!stale) return;

        cacheTime = now;
        cacheProduct = product;
        cacheZoom = zoom;
        cacheBinX = binX;
        cacheBinZ = binZ;
        cacheStorms = storms;
        cacheW = width;
        cacheH = height;
        // Buffers and caches are cleared before the early return below, so gates from an old view
        // never survive.
        gateN = 0;
        gateMap.clear();
        beamCache.clear();

        DOW6Entity dow = dowMode() ? dowStation() : null;
        // With no storms, or a DOW product but no truck, gateGridW = 0 hides the gate texture
        // until the next rebuild.
        if (storms == 0 || (dowMode() && dow == null)) { gateGridW = 0; return; }

        // Beams start at the DOW6 in DOW mode, otherwise at the player.
        double px = camX, pz = camZ;
        // Beams come from the player; a scanning truck in DOW mode overrides this.
        if (mc.player != null) { px = mc.player.getX(); pz = mc.player.getZ(); }
        if (dow != null) { px = dow.getX(); pz = dow.getZ(); }

        double rMax = rangeMax();
        double rFade = rangeFade();
        double wedge = azWedge();
        // Screen pixels per gate: 16 blocks at zoom 0.5 is 8 px.
        double pxPerGate = gate * zoom;
        // Bins per side needed to cover the screen plus two spare. At width 854 and 8 px gates:
        // ceil(427 / 8) + 2 = 56. The cap of 170 keeps the texture within 704 texels.
        int halfW = Math.min(GATE_HALF, (int) Math.ceil(width / 2.0 / pxPerGate) + 2);
        int halfH = Math.min(GATE_HALF, (int) Math.ceil(height / 2.0 / pxPerGate) + 2);

        // Gate bins cover the view around the camera; each takes the colour of the beam
        // sample (azimuth wedge, range gate) its centre falls in.
        for (int bx = binX - halfW; bx <= binX + halfW; bx++) {
            for (int bz = binZ - halfH; bz <= binZ + halfH; bz++) {
                // Each bin is sampled at its centre.
                double gx = (bx + 0.5) * gate;
                double gz = (bz + 0.5) * gate;
                double dx = gx - px;
                double dz = gz - pz;
                double r = Math.sqrt(dx * dx + dz * dz);

                // Bins beyond the scan range are left out and stay transparent.
                if (r > rMax) continue;

                // atan2 lies in [-π, π], so with the 0.05 wedge the index runs from -63 to 62; the
                // DOW wedge gives about ±300.
                int azIdx = (int) Math.floor(Math.atan2(dz, dx) / wedge);
                int rIdx = (int) (r / gate);
                // Offsets azIdx by 4096 so it is non-negative, then packs it with rIdx. azIdx -3
                // and rIdx 10 give 4093 * 4096 + 10 = 16764938. Keys stay distinct while rIdx is
                // below 4096; the wide range needs only 6000 / 16 = 375.
                int bkey = (azIdx + 0x1000) * 0x1000 + rIdx;
                Integer cached = beamCache.get(bkey);
                int color;
                // A cached value is the finished colour after attenuation, but before the per-bin
                // range falloff below.
                if (cached != null) { color = cached; } else {
                    // The field is evaluated at the centre of the wedge and range gate, not at the
                    // bin, which gives the polar stair-step look.
                    double azq = (azIdx + 0.5) * wedge, rq = (rIdx + 0.5) * gate;
                    double wx = px + Math.cos(azq) * rq, wz = pz + Math.sin(azq) * rq;
                    // DOW reflectivity uses the DOW6Scope ramp; DOW_VEL shares velocityColor with
                    // a smaller span.
                    if (product == Product.DOW) color = DOW6Scope.dbzColor(reflectivityDbz(wx, wz, tornadoes));
                    else if (product == Product.REFLECTIVITY) color = dbzColor(reflectivityDbz(wx, wz, tornadoes));
                    else if (product == Product.VELOCITY || product == Product.DOW_VEL) color = velocityColor(wx, wz, px, pz, tornadoes);
                    else color = ccColor(wx, wz, tornadoes);
                    // In DOW mode, losses along the beam above 0.94 blank the sample, and losses
                    // from 0.02 up darken it: lost 0.3 leaves 70% brightness.
                    if (dowMode() && color != 0) {
                        float lost = DOW6Scope.attenuation(px, pz, wx, wz);
                        if (lost > 0.94f) color = 0;
                        else if (lost > 0.02f) color = attenuate(color, 1.0 - lost);
                    }
                    beamCache.put(bkey, color);
                }

                // Transparent samples never become gates, so they are absent from gateMap and
                // count as empty neighbours.
                if (color == 0) continue;

                // Range falloff toward the edge of the scan.
                double atten = 1.0 - sstep(rFade, rMax, r);
                // Gates under 2% strength are dropped instead of being drawn almost black.
                if (atten < 0.02) continue;
                if (atten < 0.999) color = attenuate(color, atten);

                addGate(bx, bz, color);
            }
        }
        // Rasterizes the whole bin window the loops covered, whose corner is the first bin
        // visited.
        rasterizeGates(mc, binX - halfW, binZ - halfH, halfW * 2 + 1, halfH * 2 + 1);
    }

    /** Rasterize the gate bins into the gate texture, 2x2 texels per gate. */
    private void rasterizeGates(Minecraft mc, int gx0, int gz0, int gw, int gh) {
        ensureRadarTextures(mc);
        NativeImage img = gateTex.getPixels();
        // With no pixel buffer the gate layer is hidden instead of being drawn from stale texels.
        if (img == null) { gateGridW = 0; return; }
        // Recorded here because drawGates must map the same window that the texel coordinates
        // below were computed from.
        gateGridX = gx0; gateGridZ = gz0; gateGridW = gw; gateGridH = gh;
        int pw = Math.min(gw * 2, GATE_ALLOC), ph = Math.min(gh * 2, GATE_ALLOC);
        // Clears the used area so gates from the previous rebuild that are now empty disappear.
        for (int yy = 0; yy < ph; yy++) for (int x = 0; x < pw; x++) img.setPixelRGBA(x, yy, 0);
        // Blend each texel with its neighbours only while gates are a few pixels across.
        int size = Math.max(1, (int) Math.ceil(gateSize() * zoom));
        boolean smooth = size >= 4 && size < 14;
        for (int k = 0; k < gateN; k++) {
            int bx = gateX[k], bz = gateZ[k];
            // Each bin owns a 2x2 texel block offset from the window origin.
            int tx = (bx - gx0) * 2, ty = (bz - gz0) * 2;
            // Skips a gate whose block would fall outside the cleared area.
            if (tx < 0 || ty < 0 || tx + 1 >= pw || ty + 1 >= ph) continue;
            int color = gateC[k];
            if (smooth) {
                // Missing neighbours read as 0, which has zero alpha and so zero weight in the
                // blend.
                int cL = gateColorAt(bx - 1, bz), cR = gateColorAt(bx + 1, bz);
                int cU = gateColorAt(bx, bz - 1), cD = gateColorAt(bx, bz + 1);
                // Each texel blends with the neighbours on its own side: the top-left texel with
                // left, up and up-left.
                img.setPixelRGBA(tx,     ty,     abgr(blend9331(color, cL, cU, gateColorAt(bx - 1, bz - 1))));
                img.setPixelRGBA(tx + 1, ty,     abgr(blend9331(color, cR, cU, gateColorAt(bx + 1, bz - 1))));
                img.setPixelRGBA(tx,     ty + 1, abgr(blend9331(color, cL, cD, gateColorAt(bx - 1, bz + 1))));
                img.setPixelRGBA(tx + 1, ty + 1, abgr(blend9331(color, cR, cD, gateColorAt(bx + 1, bz + 1))));
            } else {
                int abgr = abgr(color);
                img.setPixelRGBA(tx,     ty,     abgr);
                img.setPixelRGBA(tx + 1, ty,     abgr);
                img.setPixelRGBA(tx,     ty + 1, abgr);
                img.setPixelRGBA(tx + 1, ty + 1, abgr);
            }
        }
        gateTex.upload();
    }

    /** Gate colour by bin coordinates, for neighbour lookups while rasterizing. */
    private final HashMap<Long, Integer> gateMap = new HashMap<>();

    private static final int TRACK_COL = -1056972214;
    private static final int TRACK_DIM = -2134333126;
    private static final int MESO_COL = -520144342;
    private static final int TVS_COL = -251711844;
    /**
     * Tab widths and height are shared by drawTabs and tabAt, so both see the same layout.
     */
    private static final int TAB_W = 42, TAB_DOW_W = 46, TAB_H = 15;

    private void addGate(int bx, int bz, int color) {
        // Doubles all three parallel arrays together, keeping the first gateN entries.
        if (gateN >= gateX.length) {
            int n = gateX.length * 2;
            gateX = Arrays.copyOf(gateX, n);
            gateZ = Arrays.copyOf(gateZ, n);
            gateC = Arrays.copyOf(gateC, n);
        }
        gateX[gateN] = bx; gateZ[gateN] = bz; gateC[gateN] = color; gateN++;
        // bx = -1 and bz = 2 give the key 0xFFFFFFFF00000002.
        gateMap.put(((long) bx << 32) ^ ((long) bz & 0xFFFFFFFFL), color);
    }

    /**
     * Returns 0, a transparent colour, for a bin with no gate.
     */
    private int gateColorAt(int bx, int bz) {
        Integer v = gateMap.get(((long) bx << 32) ^ ((long) bz & 0xFFFFFFFFL));
        return v == null ? 0 : v;
    }

    /**
     * 9:3:3:1 blend of a gate with its horizontal, vertical and diagonal neighbour, each
     * weight scaled by that colour's alpha; the output alpha is the total weight / 16.
     */
    private static int blend9331(int c0, int ch, int cv, int cd) {
        // Each weight is alpha times 9, 3, 3 or 1. A fully opaque set sums to 255 * 16 = 4080,
        // which gives alpha 255.
        int a0 = (c0 >>> 24) * 9;
        int ah = (ch >>> 24) * 3;
        int av = (cv >>> 24) * 3;
        int ad = cd >>> 24;
        int aw = a0 + ah + av + ad;
        // When all four inputs are transparent, the zero colour is returned and the division below
        // is avoided.
        if (aw <= 0) return 0;
        int rr = (a0 * ((c0 >> 16) & 0xFF) + ah * ((ch >> 16) & 0xFF) + av * ((cv >> 16) & 0xFF) + ad * ((cd >> 16) & 0xFF)) / aw;
        int gg = (a0 * ((c0 >> 8) & 0xFF)  + ah * ((ch >> 8) & 0xFF)  + av * ((cv >> 8) & 0xFF)  + ad * ((cd >> 8) & 0xFF))  / aw;
        int bb = (a0 * (c0 & 0xFF)         + ah * (ch & 0xFF)         + av * (cv & 0xFF)         + ad * (cd & 0xFF))         / aw;
        // An opaque centre with all neighbours empty has weight 2295 and alpha 143, so gate edges
        // soften; the colour stays the centre's.
        int a = aw / 16;
        return (a << 24) | (rr << 16) | (gg << 8) | bb;
    }

    /** Blit the cached gate texture — one draw, whatever the density. */
    private void drawGates(GuiGraphics g) {
        // Nothing to draw after an empty rebuild or a failed rasterize.
        if (gateGridW <= 0 || gateTex == null) return;
        // render always rebuilds before drawing, so a zoom change that alters the DOW gate size
        // has already produced a matching window.
        int gate = gateSize();
        int px0 = sx((double) gateGridX * gate), pz0 = sz((double) gateGridZ * gate);
        int px1 = sx((double) (gateGridX + gateGridW) * gate), pz1 = sz((double) (gateGridZ + gateGridH) * gate);
        if (px1 <= 0 || px0 >= width || pz1 <= 0 || pz0 >= height) return;
        RenderSystem.enableBlend();
        // Stretches the used 2 * gateGridW by 2 * gateGridH texels over the bins' screen
        // rectangle.
        g.blit(GATE_RL, px0, pz0, px1 - px0, pz1 - pz0,
                0, 0, gateGridW * 2, gateGridH * 2, GATE_ALLOC, GATE_ALLOC);
        RenderSystem.disableBlend();
    }

    // ---------------- physics ----------------

    private double reflectivityDbz(double wx, double wz, List<TornadoEntity> tornadoes) {
        // -1 means no echo; dbzColor turns anything under 5 into transparent.
        double best = -1;
        // Animation phase: rises 0.9 per second and restarts every ten minutes (600000 ms).
        double rtime = (System.currentTimeMillis() % 600000) * 0.0009;
        for (TornadoEntity t : tornadoes) {
            best = Math.max(best, tornadoDbz(t, wx, wz, rtime));
        }
        int n = ClientStormClouds.count();
        // Every synced cell is evaluated for every beam sample; the strongest value wins.
        for (int i = 0; i < n; i++) best = Math.max(best, cellDbz(i, wx, wz, rtime));
        return best;
    }

    private double tornadoDbz(TornadoEntity t, double wx, double wz, double rtime) {
        EFScale efm = t.getEFScale();
        // The larger of formation and funnel progress drives the hook strength below.
        float phi = Math.max(t.getFormingProgress(), t.getFunnelProgress());
        double radius = efm.getRadius();
        // The detailed structure reaches nine tornado radii; beyond that only the parent storm
        // counts.
        double outerReach = radius * 9.0;
        double dx = wx - t.getX();
        double dz = wz - t.getZ();
        double r = Math.sqrt(dx * dx + dz * dz);
        // The parent storm reaches at least 620 blocks even for small tornadoes; past that there
        // is no echo.
        if (r > Math.max(outerReach, 620)) return -1;
        double best = -1;

        // Parent storm around the tornado, in its motion frame: an envelope longer ahead
        // than behind, plus an offset core.
        Vec3 velT = t.getDeltaMovement();
        double mvT = Math.sqrt(velT.x * velT.x + velT.z * velT.z);
        // Unit heading of the tornado's motion, defaulting to +x when it is almost still.
        double caT = mvT > 1e-4 ? velT.x / mvT : 1, saT = mvT > 1e-4 ? velT.z / mvT : 0;
        double reachT = 600;
        // lxT runs along the motion and lyT across it.
        double lxT = dx * caT + dz * saT, lyT = -dx * saT + dz * caT;
        // Gaussian sigma of 312 blocks ahead of the tornado and 204 behind and across.
        double alongT = reachT * (lxT > 0 ? 0.52 : 0.34);
        double acrossT = reachT * 0.34;
        double envT = Math.exp(-( (lxT*lxT)/(2*alongT*alongT) + (lyT*lyT)/(2*acrossT*acrossT) ));
        double crT = reachT * 0.26;
        // The core sits 30 blocks behind and 60 across from the tornado, with sigma 156.
        double coreT = Math.exp(-( (lxT + reachT*0.05)*(lxT + reachT*0.05)
                + (lyT - reachT*0.10)*(lyT - reachT*0.10) ) / (2*crT*crT));
        // Peaks at 60 dBZ in the core and 37.2 in the plain envelope.
        double dbzT = 60 * Math.max(envT * 0.62, coreT);
        // Speckle scales the value by 0.72 to 1.28, per 16-block cell.
        dbzT *= 0.72 + 0.56 * speckle(wx, wz, rtime);
        best = Math.max(best, Math.min(dbzT, 64));
        // Outside the detailed reach only the parent-storm value is returned.
        if (r > outerReach) return best;

        // Near-tornado structure in a frame rotated to the motion.
        Vec3 vel = t.getDeltaMovement();
        // The heading is measured from +z toward +x here, and the frame turns by its negative;
        // with no motion the frame is not rotated.
        double moveAngle = (vel.x * vel.x + vel.z * vel.z) > 1.0e-5
                ? Math.atan2(vel.x, vel.z) : 0.0;
        double cs = Math.cos(-moveAngle), sn = Math.sin(-moveAngle);
        double lx = dx * cs - dz * sn;
        double ly = dx * sn + dz * cs;

        // Storm body: a writhing, drifting ellipse with a strong core.
        double bodyX = -radius * 2.2, bodyY = radius * 3.2;
        double bodyAng = Math.atan2(ly - bodyY, lx - bodyX);
        // Modulates the body outline by about ±26% with angle and time, so the echo edge wobbles.
        double writhe = 1.0 + 0.16 * Math.sin(bodyAng * 3.0 + rtime * 1.4) + 0.10 * Math.cos(bodyAng * 5.0 - rtime * 0.9);
        // The body also wanders by up to 0.35 radius over time.
        bodyX += Math.cos(rtime * 0.7) * radius * 0.35;
        bodyY += Math.sin(rtime * 0.8) * radius * 0.35;
        double aw = outerReach * 0.4 * writhe, al = outerReach * 0.48 * writhe;
        // A broad 24 dBZ shield around the body.
        double anvil = 24 * Math.exp(-(((lx-bodyX)*(lx-bodyX))/(2*aw*aw) + ((ly-bodyY)*(ly-bodyY))/(2*al*al)));
        double cxc = bodyX - radius * 0.3, cyc = bodyY + radius * 0.2;
        double cr = radius * 1.6;
        // A 63 dBZ core slightly offset from the body centre.
        double core = 63 * Math.exp(-(((lx-cxc)*(lx-cxc) + (ly-cyc)*(ly-cyc)) / (2*cr*cr)));
        double dbz = Math.max(anvil, core);

        // Hook echo: a slowly turning curl whose length and strength grow with formation.
        double hookDbz = 0;
        // The curl turns 1.98 rad before formation and 3.6 rad once fully formed.
        double curlTurn = 3.6 * (0.55 + 0.45 * phi);
        // 18 points along a widening spiral from near the body toward the tornado; each adds a 60
        // dBZ blob.
        for (int h = 0; h < 18; h++) {
            double hf = h / 18.0;
            double ang = 1.0 + hf * curlTurn + rtime * 0.6;
            double sr = radius * (0.3 + hf * 1.1);
            double hx = bodyX * hf * 0.65 + Math.cos(ang) * sr;
            double hy = bodyY * hf * 0.65 + Math.sin(ang) * sr;
            double hd = Math.hypot(lx - hx, ly - hy);
            // Strength tapers toward the tail, to about 86% at the last point (hf = 17/18).
            double hb = 60 * Math.exp(-(hd * hd) / (2 * (radius * 0.6) * (radius * 0.6))) * (1 - hf * 0.15);
            hookDbz = Math.max(hookDbz, hb);
        }
        // The hook counts at 35% strength before formation and in full at phi 1.
        dbz = Math.max(dbz, hookDbz * (0.35 + 0.65 * phi));
        // Notch cut out beside the body.
        double nd = Math.hypot(lx - (bodyX + radius * 2.6), ly - (bodyY - radius * 1.6));
        double notch = Math.exp(-(nd*nd) / (2 * (radius*2.0)*(radius*2.0)));
        // The notch cuts the value by up to 70% at its centre.
        dbz *= (1.0 - 0.7 * notch);

        // While the funnel forms, a core travels from behind the body toward it.
        TornadoEntity.TornadoStage stg = t.getTornadoStage();
        if (stg == TornadoEntity.TornadoStage.FORMING_CALM || stg == TornadoEntity.TornadoStage.DESCENDING) {
            // Maps funnel progress 0.03..0.98 onto 0..1: progress 0.5 gives 0.495.
            double dr = Math.max(0, Math.min(1, (t.getFunnelProgress() - 0.03) / 0.95));
            double sx0 = bodyX - radius * 4.5, sy0 = bodyY - radius * 3.5;
            double ex0 = bodyX * 0.6, ey0 = bodyY * 0.6;
            // The descending core moves in a straight line from behind the body to 60% of the body
            // offset.
            double drcX = sx0 + (ex0 - sx0) * dr;
            double drcY = sy0 + (ey0 - sy0) * dr;
            double dd = Math.hypot(lx - drcX, ly - drcY);
            double drcR = radius * 0.9;
            // Its strength grows from 45% to full as the funnel comes down.
            double drc = 62 * Math.exp(-(dd*dd) / (2 * drcR*drcR)) * (0.45 + 0.55 * dr);
            dbz = Math.max(dbz, drc);
        }

        // Two spiral bands around mature EF3+ tornadoes on the ground.
        if (stg == TornadoEntity.TornadoStage.TOUCHDOWN && efm.ordinal() >= 3 && t.getMaturity() > 0.60f) {
            for (int arm = 0; arm < 2; arm++) {
                for (int s = 0; s < 9; s++) {
                    double sf = s / 9.0;
                    // The two arms are π apart and rotate together with rtime.
                    double angp = arm * Math.PI + rtime * 1.2 + sf * 2.8;
                    double srr = radius * (0.6 + sf * 3.2);
                    double bxs = Math.cos(angp) * srr, bys = Math.sin(angp) * srr;
                    double dsp = Math.hypot(lx - bxs, ly - bys);
                    double band = 46 * Math.exp(-(dsp*dsp) / (2 * (radius*0.5)*(radius*0.5))) * (1 - sf * 0.55);
                    dbz = Math.max(dbz, band);
                }
            }
        }
        // Debris ball at the centre of EF3+ tornadoes.
        if (r < radius * 0.5 && efm.ordinal() >= 3)
            dbz = Math.max(dbz, 70 * (0.30 + 0.70 * t.getMaturity()));

        return Math.max(best, dbz);
    }

    /** Reflectivity of synced storm cell {@code i} at (wx, wz), or -1 outside it. */
    private double cellDbz(int i, double wx, double wz, double rtime) {
        // Positions and ages are read with partial tick 1.
        int model = ClientStormClouds.modelId(i);
        double sxw = ClientStormClouds.x(i, 1f), szw = ClientStormClouds.z(i, 1f);
        int age = ClientStormClouds.age(i, 1f);
        float vx = ClientStormClouds.vx(i), vz = ClientStormClouds.vz(i);
        double mv = Math.sqrt(vx * vx + vz * vz);
        // Unit heading of the cell's motion, defaulting to +x when it is nearly still.
        double ca = mv > 1e-4 ? vx / mv : 1, sa = mv > 1e-4 ? vz / mv : 0;
        double dx = wx - sxw, dz = wz - szw;

        if (model == THUNDER) {
            // Squall line: long across the motion (u), narrow along it (v), reaching further behind.
            int life = ClientStormClouds.lifeTicks(i);
            // Builds over 1800 ticks. The fade begins after THUNDER_FORM + lifeTicks and lasts
            // 2400 ticks.
            double build = Math.min(1, age / (double) THUNDER_FORM);
            double death = clamp01((age - THUNDER_FORM - life) / (double) THUNDER_FADE);
            double fade = build * (1 - death);
            // A line below 5% strength shows no echo.
            if (fade < 0.05) return -1;
            // u runs across the motion (the line's length) and v along it, positive ahead.
            double u = dx * -sa + dz * ca, v = dx * ca + dz * sa;
            // Half-length grows from 880 to 1600 blocks as the line builds.
            double L = 1600 * (0.55 + 0.45 * build);
            double W = 620;
            // Cheap box rejection: 1.1 L either side, 682 blocks ahead and 930 behind.
            if (Math.abs(u) > L * 1.1 || v > W * 1.1 || v < -W * 1.5) return -1;
            // Soft edges on the ends, the leading edge and the wider trailing side.
            double env = (1 - sstep(L * 0.8, L * 1.08, Math.abs(u)))
                       * (1 - sstep(W * 0.75, W * 1.05, v))
                       * (1 - sstep(W * 0.95, W * 1.45, -v));
            if (env < 0.05) return -1;
            // Stronger toward the back: 38 dBZ at v ≥ 465, rising to 58 at v ≤ -465.
            double depth = clamp01((W * 0.75 - v) / (W * 1.5));
            double dbz = (38 + 20 * depth) * env * fade;
            // Strong convective strip along the line.
            if (Math.abs(v + W * 0.15) < W * 0.22 && Math.abs(u) < L * 0.8)
                dbz = Math.max(dbz, 57 * fade * (1 - sstep(L * 0.7, L * 0.95, Math.abs(u))));
            dbz *= 0.72 + 0.56 * speckle(wx, wz, rtime);
            // Capped at 62.
            return Math.min(dbz, 62);
        }

        if (model == RAIN) {
            // Rain band: an ellipse wider across the motion than along it.
            double build = Math.min(1, age / (double) RAIN_FORM);
            // The build-up is scaled by the death value read from ClientStormClouds.
            double fade = build * (1 - ClientStormClouds.death(i, 0f));
            if (fade < 0.05) return -1;
            double heading = Math.atan2(vz, vx);
            double cosH = Math.cos(heading), sinH = Math.sin(heading);
            double along = (dx * cosH + dz * sinH) / RAIN_HALF_ALONG;
            double across = (-dx * sinH + dz * cosH) / RAIN_HALF_ACROSS;
            // Normalised elliptic distance; 1 is the band's edge.
            double e = Math.sqrt(along * along + across * across);
            if (e >= 1) return -1;
            // Full strength inside half the ellipse, fading to nothing at its edge.
            double env = 1 - sstep(0.5, 1.0, e);
            // Before speckle, the value runs from 20 at the edge to 42 at the centre, times fade.
            double dbz = (20 + 22 * env) * fade; // peaks ~42 at the centre
            dbz *= 0.75 + 0.5 * speckle(wx, wz, rtime);
            return dbz;
        }

        // Supercell: envelope longer ahead than behind, a core behind centre, and once
        // mature a turning hook arc and a notch.
        double grow = Math.min(1, age / (double) CB1);
        // Maturity ramps over CB2 ticks once growth is complete.
        double mature = clamp01((age - CB1) / (double) CB2);
        // Reach grows from 160 to 600 blocks over CB1 ticks.
        double reach = 160 + 440 * grow;
        // Outside a circle of radius reach there is no echo.
        if (dx * dx + dz * dz > reach * reach) return -1;
        double lx = dx * ca + dz * sa, ly = -dx * sa + dz * ca;
        // Envelope sigma is 0.52 reach ahead and 0.34 reach behind and across.
        double along = reach * (lx > 0 ? 0.52 : 0.34);
        double across = reach * 0.34;
        double env = Math.exp(-((lx * lx) / (2 * along * along) + (ly * ly) / (2 * across * across)));
        double cxr = -reach * 0.3, cyr = -reach * 0.10;
        // The core narrows from 0.40 to 0.26 reach as the cell matures.
        double crr = reach * (0.40 - 0.14 * mature);
        double core = Math.exp(-(((lx - cxr) * (lx - cxr) + (ly - cyr) * (ly - cyr)) / (2 * crr * crr)));
        // Peak reflectivity grows from 24 to 60 dBZ through growth and maturity.
        double peak = 24 + 18 * grow + 18 * mature;
        double dbz = peak * Math.max(env * 0.62, core);
        // The hook and notch appear only once maturity passes 0.2.
        if (mature > 0.20) {
            // Hook: a narrow ring around the core, brightest on the slowly turning open side.
            double mx = -reach*0.30, my = -reach*0.10;
            double hd = Math.sqrt((lx-mx)*(lx-mx) + (ly-my)*(ly-my));
            double arcR = reach*0.20;
            double hAng = Math.atan2(ly-my, lx-mx);
            // Brightness along the ring sweeps around slowly with time, from 30% to full.
            double open = 0.5 + 0.5*Math.sin(hAng - rtime*0.55);
            double hw = reach*0.055;
            double hook = Math.exp(-((hd-arcR)*(hd-arcR))/(2*hw*hw)) * (0.3 + 0.7*open);
            dbz = Math.max(dbz, (44 + 12*mature) * hook * mature);
            double nx = reach * 0.10, ny = -reach * 0.16;
            double nr = reach * 0.16;
            double notch = Math.exp(-(((lx - nx) * (lx - nx) + (ly - ny) * (ly - ny)) / (2 * nr * nr)));
            // The notch removes up to 72% at full maturity.
            dbz *= (1.0 - 0.72 * notch * mature);
        }
        dbz *= 0.72 + 0.56 * speckle(wx, wz, rtime);
        return Math.min(dbz, 64);
    }

    /** dBZ -> colour. Below 5 dBZ = 0 (transparent). */
    private static int dbzColor(double dbz) {
        // 47 dBZ gives index (47 - 5) / 5 = 8.4, so REFL[8]; 80 dBZ clamps to the last entry, 14.
        if (dbz < 5) return 0;
        int idx = (int) ((dbz - 5) / 5);
        if (idx < 0) idx = 0;
        if (idx >= REFL.length) idx = REFL.length - 1;
        return REFL[idx];
    }

    /** World position of a supercell's core, used as its rotation centre. */
    private double[] cellMesoPos(int i) {
        double sxw = ClientStormClouds.x(i, 1f), szw = ClientStormClouds.z(i, 1f);
        float vx = ClientStormClouds.vx(i), vz = ClientStormClouds.vz(i);
        double mv = Math.sqrt(vx * vx + vz * vz);
        double ca = mv > 1e-4 ? vx / mv : 1, sa = mv > 1e-4 ? vz / mv : 0;
        // The fixed 600-block reach matches a fully grown cell (160 + 440), so the point agrees
        // with cellDbz's core only after growth completes.
        double reach = 600.0;
        double lx = -reach * 0.3, ly = -reach * 0.10;
        // Rotates the local offset back into world space: centre + lx * (ca, sa) + ly * (-sa, ca).
        return new double[]{sxw + lx * ca - ly * sa, szw + lx * sa + ly * ca};
    }

    /** Radial velocity colour seen from (px, pz); 0 where reflectivity is below 8 dBZ. */
    private int velocityColor(double wx, double wz, double px, double pz, List<TornadoEntity> tornadoes) {
        // Samples under 8 dBZ show no velocity; reflectivity is computed again for each beam
        // sample.
        if (reflectivityDbz(wx, wz, tornadoes) < 8) return 0;
        double bestD2 = Double.MAX_VALUE;
        // Defaults: small fixed drift, and the sample as its own rotation centre with zero
        // rotation.
        double driftX = 0.10, driftZ = 0.05, rotCX = wx, rotCZ = wz, rotPow = 0;
        // The nearest storm cell sets the drift, and supercells add rotation once mature.
        int n = ClientStormClouds.count();
        for (int i = 0; i < n; i++) {
            double sxw = ClientStormClouds.x(i, 1f), szw = ClientStormClouds.z(i, 1f);
            double pdx = wx - sxw, pdz = wz - szw;
            double pd2 = pdx * pdx + pdz * pdz;
            // Only a cell nearer than every earlier one replaces the drift and rotation.
            if (pd2 >= bestD2) continue;
            bestD2 = pd2;
            int model = ClientStormClouds.modelId(i);
            float vx = ClientStormClouds.vx(i), vz = ClientStormClouds.vz(i);
            // Drift is the cell's velocity times 4 plus the base drift.
            driftX = 0.10 + vx * 4; driftZ = 0.05 + vz * 4;
            if (model == THUNDER || model == RAIN) {
                rotPow = 0; rotCX = sxw; rotCZ = szw;
            } else {
                int age = ClientStormClouds.age(i, 1f);
                double mature = clamp01((age - CB1) / (double) CB2);
                double[] rc = cellMesoPos(i);
                rotCX = rc[0]; rotCZ = rc[1];
                // No rotation until maturity passes 0.1, then 0.48 to 1.2.
                rotPow = mature > 0.10 ? (0.4 + 0.8 * mature) : 0;
            }
        }
        // A tornado within 420 blocks, or nearer than the chosen cell, takes over with stronger rotation.
        for (TornadoEntity t : tornadoes) {
            double dx = wx - t.getX(), dz = wz - t.getZ();
            double d2 = dx * dx + dz * dz;
            // A tornado within 420 blocks always takes over, even one farther than an earlier
            // tornado; among several, the last one in the list wins.
            if (d2 >= bestD2 && d2 >= 420*420) continue;
            bestD2 = Math.min(bestD2, d2);
            int ef = t.getEFScale().ordinal();
            Vec3 vel = t.getDeltaMovement();
            driftX = 0.10 + vel.x * 4; driftZ = 0.05 + vel.z * 4;
            // Rotation strength 1.1 + 0.25 × EF ordinal, e.g. 1.85 for EF3.
            rotCX = t.getX(); rotCZ = t.getZ(); rotPow = 1.1 + 0.25 * ef;
        }
        // Tangential wind around the rotation centre: solid body inside coreR, falling as 1/r outside.
        double rdx = wx - rotCX, rdz = wz - rotCZ;
        // The small offset keeps the divisions below finite at the exact centre.
        double rr = Math.sqrt(rdx * rdx + rdz * rdz) + 0.001;
        double coreR = 60;
        // Rankine-style profile: rotPow × 0.5 at 30 blocks inside the core, rotPow at 60, and
        // rotPow × 0.5 again at 120 outside it.
        double tang = rotPow * (rr < coreR ? (rr / coreR) : (coreR / rr));
        // The swirl is added at right angles to the offset from the rotation centre, on top of the
        // drift.
        double wvx = driftX + (-rdz / rr) * tang;
        double wvz = driftZ + (rdx / rr) * tang;
        double pdx = wx - px, pdz = wz - pz;
        double pd = Math.sqrt(pdx * pdx + pdz * pdz) + 0.001;
        // Component of the wind along the beam from the site; positive moves away (red), negative
        // toward (green).
        double radial = wvx * (pdx / pd) + wvz * (pdz / pd);
        double span = dowMode() ? DOW_VEL_SPAN : 1.5;
        // Speeds below 4% of the span fall in the zero band: 0.06 on the wide map, 0.022 for the
        // DOW6.
        if (Math.abs(radial) < span * 0.04) {
            double spk = speckle(wx, wz, System.currentTimeMillis() / 2000.0);
            // Speckle picks one of the four near-zero shades, so the zero band looks grainy.
            return VEL_ZERO[Math.min((int) (spk * VEL_ZERO.length), VEL_ZERO.length - 1)];
        }
        // Wide-map radial -0.9: norm 0.6 gives index 3, so VEL_GREEN[3].
        double norm = Math.min(1.0, Math.abs(radial) / span);
        int idx = Math.min((int) (norm * VEL_GREEN.length), VEL_GREEN.length - 1);
        return radial > 0 ? VEL_RED[idx] : VEL_GREEN[idx];
    }

    /**
     * Correlation coefficient: a debris hole around touched-down tornadoes, hail speckle
     * at 65+ dBZ, uniform rain elsewhere.
     */
    private int ccColor(double wx, double wz, List<TornadoEntity> tornadoes) {
        double dbz = reflectivityDbz(wx, wz, tornadoes);
        // Uses the same 5 dBZ cutoff as the reflectivity ramp.
        if (dbz < 5) return 0;
        for (TornadoEntity t : tornadoes) {
            if (t.getTornadoStage() != TornadoEntity.TornadoStage.TOUCHDOWN) continue;
            double dx = wx - t.getX(), dz = wz - t.getZ();
            double d = Math.sqrt(dx * dx + dz * dz);
            // Debris radius from EF radius r and maturity m: (2r + 55) × (0.5 + 0.5m). r = 20 and
            // m = 0.6 give 76, and core tier inside 38.
            double debrisR = (t.getEFScale().getRadius() * 2.0 + 55.0) * (0.5 + 0.5 * t.getMaturity());
            // two tiers: the edge of the hole, and its inner half
            if (d < debrisR)
                return d < debrisR * 0.5 ? CC_HOLE_CORE : CC_HOLE_EDGE;
        }
        // Time term changes about every 4.2 s.
        double spk = speckle(wx, wz, System.currentTimeMillis() / 2100.0);
        if (dbz >= 65 && spk < 0.35) return CC_HAIL;
        // Speckle picks the uniform shade.
        return CC_UNIFORM[Math.min((int) (spk * CC_UNIFORM.length), CC_UNIFORM.length - 1)];
    }

    // ---------------- chrome ----------------

    private void drawScope(GuiGraphics g, Minecraft mc) {
        if (mc.player == null) return;
        DOW6Entity dowSite = dowMode() ? dowStation() : null;
        // The rings centre on the truck in DOW mode, otherwise on the player.
        double sxw = dowSite != null ? dowSite.getX() : mc.player.getX();
        double szw = dowSite != null ? dowSite.getZ() : mc.player.getZ();
        int cx = sx(sxw), cy = sz(szw);
        // Rings larger than the screen diagonal cannot show and are skipped.
        int maxPx = (int) Math.hypot(width, height);
        int rMax = (int) rangeMax();
        // Range rings every 1000 blocks on the wide map, every 250 or 500 for the DOW6.
        int step = dowMode() ? (rMax > 1200 ? 500 : 250) : 1000;
        // Wide map: rings at 1000..6000. A 750-block DOW range gives 250, 500 and 750.
        for (int r = step; r <= rMax; r += step) {
            int rpx = (int) (r * zoom);
            // Rings under 24 px would crowd the site and are skipped.
            if (rpx < 24 || rpx > maxPx) continue;
            // The outermost ring, the last before rMax, gets its own colour.
            boolean edge = (r + step) > rMax;
            drawCircle(g, cx, cy, rpx, edge ? 1715695250 : 741429358);
        }
    }

    private void drawCircle(GuiGraphics g, int cx, int cy, int r, int color) {
        // One dot per 2 px of radius, bounded to 96..720 dots.
        int steps = Math.min(720, Math.max(96, r / 2));
        for (int i = 0; i < steps; i++) {
            double a = 2 * Math.PI * i / steps;
            int x = cx + (int) (Math.cos(a) * r);
            int y = cy + (int) (Math.sin(a) * r);
            // Each dot is clipped to the screen separately.
            if (x < 0 || x >= width || y < 0 || y >= height) continue;
            g.fill(x, y, x + 1, y + 1, color);
        }
    }

    private void drawSite(GuiGraphics g, Minecraft mc) {
        if (mc.player == null) return;
        DOW6Entity dowSite = dowMode() ? dowStation() : null;
        int x = sx(dowSite != null ? dowSite.getX() : mc.player.getX());
        int y = sz(dowSite != null ? dowSite.getZ() : mc.player.getZ());
        // A 9-pixel cross on the radar site.
        g.fill(x - 4, y, x + 5, y + 1, -1070538497);
        g.fill(x, y - 4, x + 1, y + 5, -1070538497);
    }

    /**
     * Wide-view storm tracking: a polar box around each cell in range (rain bands excepted),
     * a dashed projected track, a letter tag with peak dBZ, and a circle around each tornado
     * with a small triangle once the funnel is down.
     */
    private void drawCellTracking(GuiGraphics g, Minecraft mc, List<TornadoEntity> tornadoes) {
        // Tracking is drawn only on the wide products, and needs a player as the station.
        if (mc.player == null || dowMode()) return;
        double stX = mc.player.getX(), stZ = mc.player.getZ();
        // Same phase formula as reflectivityDbz, so the peak readout matches the drawn echoes.
        double rtime = (System.currentTimeMillis() % 600000) * 0.0009;
        int n = ClientStormClouds.count();
        int tag = 0;
        for (int i = 0; i < n; i++) {
            int model = ClientStormClouds.modelId(i);
            // Rain bands get no box and no tag, so they do not advance the letter sequence.
            if (model == RAIN) continue;
            double cx = ClientStormClouds.x(i, 1f), cz = ClientStormClouds.z(i, 1f);
            // Cells beyond the 6000-block scan range are not tracked.
            if (Math.hypot(cx - stX, cz - stZ) > RANGE_MAX) continue;
            float vx = ClientStormClouds.vx(i), vz = ClientStormClouds.vz(i);
            double mv = Math.sqrt(vx * vx + vz * vz);
            double ca = mv > 1e-4 ? vx / mv : 1, sa = mv > 1e-4 ? vz / mv : 0;
            int age = ClientStormClouds.age(i, 1f);
            if (model == THUNDER) {
                double build = Math.min(1, age / (double) THUNDER_FORM);
                // The line's long axis lies across the motion, so the rotated axis (-sa, ca) is
                // passed with the line's half-length and a fixed 620 width.
                drawPolarBox(g, stX, stZ, cx, cz, -sa, ca, 1600 * (0.55 + 0.45 * build), 620, TRACK_COL);
            } else {
                double grow = Math.min(1, age / (double) CB1);
                double reach = 160 + 440 * grow;
                // Supercell box half-extents of 0.62 and 0.44 of the cell's current reach.
                drawPolarBox(g, stX, stZ, cx, cz, ca, sa, reach * 0.62, reach * 0.44, TRACK_COL);
            }
            // Three projected positions along the cell's motion.
            if (mv > 1e-4) {
                double px = cx, pz = cz;
                for (int k = 1; k <= 3; k++) {
                    // Positions at 6000, 12000 and 18000 times the cell velocity, each dash
                    // starting where the previous ended.
                    double nx = cx + vx * (6000.0 * k);
                    double nz = cz + vz * (6000.0 * k);
                    // Dash period 3: three pixels drawn, three skipped.
                    drawLineW(g, px, pz, nx, nz, TRACK_DIM, 3);
                    int tsx = sx(nx), tsz = sz(nz);
                    g.fill(tsx - 2, tsz - 2, tsx + 3, tsz + 3, TRACK_DIM);
                    px = nx;
                    pz = nz;
                }
            }
            int lx = sx(cx) + 6, lz = sz(cz) - 12;
            // Letter then cycle count: tag 0 gives "A0" and tag 27 gives "B1".
            String id = "" + (char) ('A' + tag % 26) + tag / 26;
            g.drawString(font, id, lx, lz, -1056080, false);
            double top = peakDbz(i, cx, cz, rtime);
            // Cells with no echo around their centre show no dBZ line.
            if (top > 0) g.drawString(font, (int) Math.round(top) + "dBZ", lx, lz + 9, -4608896, false);
            tag++;
        }
        for (TornadoEntity t : tornadoes) {
            double tx = t.getX(), tz = t.getZ();
            if (Math.hypot(tx - stX, tz - stZ) > RANGE_MAX) continue;
            int cxp = sx(tx), czp = sz(tz);
            // 220-block circle, at least 5 px; drawn twice, one pixel apart, for a thicker ring.
            int rpx = Math.max(5, (int) (220.0 * zoom));
            drawCircle(g, cxp, czp, rpx, MESO_COL);
            drawCircle(g, cxp, czp, rpx - 1, MESO_COL);
            // Downward-pointing triangle above the centre once the funnel is down.
            if (t.getFunnelProgress() > 0.9F) {
                int s = 5;
                // Five rows narrowing from 9 px to 1 px, with the tip just above the tornado's
                // centre.
                for (int row = 0; row < s; row++) {
                    int half = s - 1 - row;
                    g.fill(cxp - half, czp - s + 1 + row, cxp + half + 1, czp - s + 2 + row, TVS_COL);
                }
            }
        }
    }

    /** Strongest reflectivity of a cell over a 5x5 grid of samples 140 blocks apart around (cx, cz). */
    private double peakDbz(int i, double cx, double cz, double rtime) {
        // Covers ±280 blocks in both axes; -1 when all 25 samples are outside the cell.
        double best = -1;
        for (int a = -2; a <= 2; a++)
            for (int b = -2; b <= 2; b++)
                best = Math.max(best, cellDbz(i, cx + a * 140.0, cz + b * 140.0, rtime));
        return best;
    }

    /** Line between two world points with an optional dash period, clipped to the screen.
     * Lines longer than 6000 px are skipped. */
    private void drawLineW(GuiGraphics g, double wx1, double wz1, double wx2, double wz2,
                           int color, int dash) {
        // Works in screen pixels, so the dash length is the same at every zoom.
        int x1 = sx(wx1), y1 = sz(wz1), x2 = sx(wx2), y2 = sz(wz2);
        int dx = x2 - x1, dy = y2 - y1;
        int steps = Math.max(Math.abs(dx), Math.abs(dy));
        // Zero-length lines and lines over 6000 px are not drawn.
        if (steps <= 0 || steps > 6000) return;
        for (int i = 0; i <= steps; i++) {
            // With dash 3, steps 0–2 draw and 3–5 skip.
            if (dash > 0 && (i / dash) % 2 == 1) continue;
            // Integer interpolation from the first endpoint.
            int x = x1 + dx * i / steps, y = y1 + dy * i / steps;
            if (x < 0 || x >= width || y < 0 || y >= height) continue;
            g.fill(x, y, x + 1, y + 1, color);
        }
    }

    /**
     * Polar outline of a cell's footprint as seen from the station: range snapped to the
     * 16-block gate grid, azimuth snapped to the beam wedges, arcs drawn in ~6 px chords.
     */
    private void drawPolarBox(GuiGraphics g, double stX, double stZ,
                              double cx, double cz, double ca, double sa,
                              double halfAlong, double halfAcross, int color) {
        // Vector from the station to the cell; a cell on the station has no direction and is
        // skipped.
        double dx = cx - stX, dz = cz - stZ;
        double r0 = Math.hypot(dx, dz);
        if (r0 < 1e-3) return;
        // px and pz are the radial unit turned a quarter turn, i.e. the azimuth direction.
        double ux = dx / r0, uz = dz / r0;     // radial unit
        double px = -uz, pz = ux;
        // Extent of the box along the radial and the perpendicular direction.
        double dotA = ux * ca + uz * sa, dotB = ux * -sa + uz * ca;
        // Half-width of the footprint along the radial, from the box half-extents and the angle
        // between the radial and the cell axes. Aligned with the motion (dotA = 1), it equals
        // halfAlong.
        double rExt = Math.sqrt(halfAlong * halfAlong * dotA * dotA + halfAcross * halfAcross * dotB * dotB);
        double pA = px * ca + pz * sa, pB = px * -sa + pz * ca;
        double cExt = Math.sqrt(halfAlong * halfAlong * pA * pA + halfAcross * halfAcross * pB * pB);
        // Snaps the inner edge down and the outer edge up to 16-block gates; the inner edge is at
        // least one gate.
        double rIn = Math.max(GATE, Math.floor((r0 - rExt) / GATE) * GATE);
        double rOut = Math.ceil((r0 + rExt) / GATE) * GATE;
        if (rOut <= rIn) return;
        double a0 = Math.atan2(dz, dx);
        // Half-angle the cross-beam extent subtends at range r0.
        double dAz = Math.atan2(cExt, r0);
        // Snaps both sides outward to the 0.05-rad beam wedges used by the wide gates.
        double aLo = Math.floor((a0 - dAz) / AZ_WEDGE) * AZ_WEDGE;
        double aHi = Math.ceil((a0 + dAz) / AZ_WEDGE) * AZ_WEDGE;

        // Two radial edges along the snapped azimuths, then the inner and outer arcs.
        drawLineW(g, stX + Math.cos(aLo) * rIn, stZ + Math.sin(aLo) * rIn,
                stX + Math.cos(aLo) * rOut, stZ + Math.sin(aLo) * rOut, color, 0);
        drawLineW(g, stX + Math.cos(aHi) * rIn, stZ + Math.sin(aHi) * rIn,
                stX + Math.cos(aHi) * rOut, stZ + Math.sin(aHi) * rOut, color, 0);
        // Chord count from the arc length in pixels / 6, bounded to 6..64. 0.1 rad at 3000 blocks
        // and zoom 0.5 is 150 px, giving 25 chords.
        int seg = Math.max(6, Math.min(64, (int) ((aHi - aLo) * rOut * zoom / 6)));
        for (int k = 0; k < seg; k++) {
            double b1 = aLo + (aHi - aLo) * k / seg;
            double b2 = aLo + (aHi - aLo) * (k + 1) / seg;
            drawLineW(g, stX + Math.cos(b1) * rIn, stZ + Math.sin(b1) * rIn,
                    stX + Math.cos(b2) * rIn, stZ + Math.sin(b2) * rIn, color, 0);
            drawLineW(g, stX + Math.cos(b1) * rOut, stZ + Math.sin(b1) * rOut,
                    stX + Math.cos(b2) * rOut, stZ + Math.sin(b2) * rOut, color, 0);
        }
    }

    private void drawProductLabel(GuiGraphics g) {
        if (dowMode()) {
            DOW6Entity dow = dowStation();
            // The § codes are Minecraft chat formatting codes that set the text colour and style.
            g.drawString(font, "\u00a7bDOW6 \u00b7 X-BAND "
                            + (product == Product.DOW_VEL ? "VELOCITY" : "REFLECTIVITY"),
                    6, 6, 0xFFFFFFFF, false);
            // Range and gate size follow the truck and the current zoom; "MAST DOWN" is added
            // while the truck is not fully deployed.
            g.drawString(font, "\u00a78" + (int)dowRange() + " m RANGE \u00b7 " + gateSize() + " m GATE \u00b7 0.6\u00b0 BEAM"
                            + (dow != null && !dow.isFullyDeployed() ? " \u00b7 MAST DOWN" : ""),
                    6, 16, -9799028, false);
            return;
        }
        String name = product == Product.REFLECTIVITY ? "REFLECTIVITY"
                : product == Product.VELOCITY ? "BASE VELOCITY" : "CORRELATION COEF";
        g.drawString(font, "\u00a7f" + name, 6, 6, 0xFFFFFFFF, false);
        // The wide products show a fixed tilt label.
        g.drawString(font, "\u00a780.5\u00b0 TILT", 6, 16, -9799028, false);
    }

    /** DOW6 panel for the tracked circulation: peak wind, range, beam attenuation and
     * debris signature. Wind is shown in mph or km/h following the measurement unit. */
    private void drawDowPanel(GuiGraphics g, DOW6Entity dow, List<TornadoEntity> tornadoes) {
        if (dow == null) return;
        // LANGUAGE 1 switches every panel string to its second-language version; MEASUREMENT_UNIT
        // 1 selects km/h.
        boolean ru = ClientConfig.LANGUAGE.get() == 1;
        boolean kmh = ClientConfig.MEASUREMENT_UNIT.get() == 1;
        int x = 6, y = 30, w = 214;
        // The locked column if it's in range, else the nearest.
        TornadoEntity target = null;
        double bestScore = Double.MAX_VALUE;
        // Tornadoes beyond the truck's radar range are skipped even when locked. A locked one in
        // range scores -1 and beats any distance.
        for (TornadoEntity t : tornadoes) {
            double d = Math.hypot(t.getX() - dow.getX(), t.getZ() - dow.getZ());
            if (d > dow.getRadarRange()) continue;
            double score = (t.getId() == dow.getLockedTornadoId()) ? -1.0 : d;
            if (score < bestScore) { bestScore = score; target = t; }
        }
        if (target == null) {
            // A one-line box when no circulation is in range.
            g.fill(x - 2, y - 2, x + w, y + 16, -1073082860);
            g.drawString(font, "\u00a77" + (ru ? "\u043d\u0435\u0442 \u0446\u0438\u0440\u043a\u0443\u043b\u044f\u0446\u0438\u0438 \u0432 \u0440\u0430\u0434\u0438\u0443\u0441\u0435" : "no circulation in range"),
                    x + 2, y + 3, 0xFFFFFF, false);
            return;
        }
        float lost = DOW6Scope.attenuation(dow.getX(), dow.getZ(), target.getX(), target.getZ());
        int peakKmh = peakWindKmh(target);
        // Conversion to mph: 200 km/h shows as 124.
        int peakMph = (int)Math.round(peakKmh * 0.621371);
        int shown = kmh ? peakKmh : peakMph;
        String unit = kmh ? (ru ? "\u043a\u043c/\u0447" : "km/h") : (ru ? "\u043c\u0438\u043b\u044c/\u0447" : "mph");
        int range = (int)Math.round(Math.hypot(target.getX() - dow.getX(), target.getZ() - dow.getZ()));
        g.fill(x - 2, y - 2, x + w, y + 50, -1073082860);
        g.fill(x - 2, y - 2, x + w, y - 1, -12525313);
        g.drawString(font, "\u00a7b" + (ru ? "\u041f\u0418\u041a \u0412 \u0412\u041e\u0420\u041e\u041d\u041a\u0415" : "PEAK IN CIRCULATION"),
                x + 2, y + 3, 0xFFFFFF, false);
        // Above 0.9 loss the wind figure is replaced by a beam-lost line.
        if (lost > 0.9f)
            g.drawString(font, "\u00a78" + (ru ? "\u2014 \u2014 \u2014 \u0441\u0438\u0433\u043d\u0430\u043b \u0441\u044a\u0435\u0434\u0435\u043d \u0434\u043e\u0436\u0434\u0451\u043c" : "\u2014 \u2014 \u2014 beam lost in rain"),
                    x + 2, y + 15, 0xFFFFFF, false);
        else
            g.drawString(font, "\u00a7c\u00a7l" + shown + " " + unit + " \u00a78| \u00a7e" + target.getEFScale().getDisplayName(),
                    x + 2, y + 15, 0xFFFFFF, false);
        g.drawString(font, "\u00a77" + (ru ? "\u0434\u0430\u043b\u044c\u043d\u043e\u0441\u0442\u044c " : "range ") + "\u00a7f" + range + " m  \u00a77"
                        + (ru ? "\u0437\u0430\u0442\u0443\u0445. " : "atten ") + "\u00a7f" + Math.round(lost * 100) + "%",
                x + 2, y + 27, 0xFFFFFF, false);
        // The debris warning is shown only when the truck reports a signature and the loss is at
        // most 0.8.
        g.drawString(font, (dow.hasDebrisSignature() && lost <= 0.8f)
                        ? (ru ? "\u00a74\u00a7lTDS \u2014 \u041e\u0411\u041b\u041e\u041c\u041a\u0418 \u041d\u0410 \u0420\u0410\u0414\u0410\u0420\u0415" : "\u00a74\u00a7lTDS \u2014 DEBRIS IN THE BEAM")
                        : "\u00a78" + (ru ? "\u043e\u0431\u043b\u043e\u043c\u043a\u043e\u0432 \u043d\u0435 \u0432\u0438\u0434\u043d\u043e" : "no debris signature"),
                x + 2, y + 39, 0xFFFFFF, false);
    }

    /** Peak wind (km/h) sampled around the funnel wall: 12 azimuths x 3 radii. */
    private static int peakWindKmh(TornadoEntity t) {
        // Samples at 55% of the scaled EF radius, at least 6 blocks.
        double wall = Math.max(6, t.getEFScale().getRadius() * t.getVisualSizeMultiplier() * 0.55);
        int peak = 0;
        for (int i = 0; i < 12; i++) {
            double a = 2 * Math.PI * i / 12;
            // Three radii, 0.92, 1.00 and 1.08 of the wall, so 36 samples in all.
            for (double f = 0.92; f <= 1.09; f += 0.08) {
                // Sampled one block above the tornado's y.
                int v = t.getWindSpeedAtPosition(new Vec3(
                        t.getX() + Math.cos(a) * wall * f, t.getY() + 1, t.getZ() + Math.sin(a) * wall * f));
                if (v > peak) peak = v;
            }
        }
        return peak;
    }

    /** Colour legend for the current product, bottom-right. */
    private void drawColourScale(GuiGraphics g) {
        // Anchored 6 px from the bottom-right corner; the bars grow upward from y.
        int bar = 8, x = width - bar - 6, y = height - 6;
        if (product == Product.REFLECTIVITY || product == Product.DOW) {
            int[] ramp = (product == Product.DOW) ? DOW6Scope.REFL : REFL;
            int seg = 8;
            for (int i = 0; i < ramp.length; i++) {
                // Index 0 at the bottom, 8 px per step: the 15-step REFL ramp is 120 px tall.
                int sy = y - (i + 1) * seg;
                g.fill(x, sy, x + bar, sy + seg, ramp[i]);
            }
            int top = y - ramp.length * seg;
            // Labels at the top (70), middle (35) and bottom (5).
            g.drawString(font, "\u00a77dBZ", x - 12, top - 10, -6640964, false);
            g.drawString(font, "\u00a7770", x - 14, top + 2, -6640964, false);
            // The middle label sits at half the ramp length.
            g.drawString(font, "\u00a7735", x - 14, y - (ramp.length / 2) * seg + 2, -6640964, false);
            g.drawString(font, "\u00a775", x - 10, y - seg + 1, -6640964, false);
        } else if (product == Product.VELOCITY || product == Product.DOW_VEL) {
            // Toward (green) at the bottom, the zero band, away (red) on top.
            int seg = 9;
            for (int i = 0; i < VEL_GREEN.length; i++) {
                int sy = y - (i + 1) * seg;
                // Greens are reversed so the strongest toward-speeds are at the bottom.
                g.fill(x, sy, x + bar, sy + seg, VEL_GREEN[VEL_GREEN.length - 1 - i]);
            }
            // One grey segment above the greens marks zero.
            g.fill(x, y - (VEL_GREEN.length + 1) * seg, x + bar, y - VEL_GREEN.length * seg, VEL_GREY);
            for (int i = 0; i < VEL_RED.length; i++) {
                // Reds start directly above the grey segment, weakest first.
                int sy = y - (VEL_GREEN.length + 2 + i) * seg;
                g.fill(x, sy, x + bar, sy + seg, VEL_RED[i]);
            }
            // Top of the red stack, used to place the AWAY label above it.
            int top = y - (VEL_GREEN.length + VEL_RED.length + 1) * seg;
            g.drawString(font, "\u00a7cAWAY", x - 26, top - 10, -3381658, false);
            g.drawString(font, "\u00a7aTOWARD", x - 34, y - 8, -10040218, false);
        } else {
            // Uniform CC ramp, then the debris-hole core labelled TDS.
            int seg = 9;
            for (int i = 0; i < CC_UNIFORM.length; i++) {
                int sy = y - (i + 1) * seg;
                g.fill(x, sy, x + bar, sy + seg, CC_UNIFORM[CC_UNIFORM.length - 1 - i]);
            }
            // The TDS swatch sits one empty segment above the uniform ramp.
            int hy = y - (CC_UNIFORM.length + 2) * seg;
            g.fill(x, hy, x + bar, hy + seg, CC_HOLE_CORE);
            int top = hy - seg;
            g.drawString(font, "\u00a77CC", x - 10, top - 10, -6640964, false);
            g.drawString(font, "\u00a77hi", x - 12, y - CC_UNIFORM.length * seg + 1, -6640964, false);
            g.drawString(font, "\u00a7bTDS", x - 22, hy + 1, -10048820, false);
        }
    }

    /** Product tabs bottom-left. DOW-Z/DOW-V appear only while a DOW6 is scanning. */
    private Product[] visibleTabs() {
        // The DOW tabs are listed only while a truck is scanning; tabAt uses the same list.
        if (dowStation() == null) return new Product[]{Product.REFLECTIVITY, Product.VELOCITY, Product.CORRELATION};
        return new Product[]{Product.REFLECTIVITY, Product.VELOCITY, Product.CORRELATION, Product.DOW, Product.DOW_VEL};
    }

    private static String tabLabel(Product p) {
        return switch (p) {
            case REFLECTIVITY -> "REFL";
            case VELOCITY -> "VEL";
            case CORRELATION -> "CC";
            case DOW -> "DOW-Z";
            case DOW_VEL -> "DOW-V";
        };
    }

    private void drawTabs(GuiGraphics g, int mouseX, int mouseY) {
        Product[] modes = visibleTabs();
        int y = height - TAB_H - 6, x = 6;
        for (Product mode : modes) {
            boolean dow = (mode == Product.DOW || mode == Product.DOW_VEL);
            int w = dow ? TAB_DOW_W : TAB_W;
            boolean active = product == mode;
            // Edges are inclusive, matching tabAt.
            boolean hover = mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + TAB_H;
            g.fill(x, y, x + w, y + TAB_H,
                    active ? -266589628 : (hover ? -1072423894 : -1341386728));
            g.fill(x, y, x + w, y + 1, active ? (dow ? -12525313 : -10837761) : 0x40FFFFFF);
            g.drawString(font, (active ? "\u00a7f" : (dow ? "\u00a7b" : "\u00a77")) + tabLabel(mode), x + 4, y + 4, 0xFFFFFF, false);
            // 3 px gap between tabs; tabAt must use the same step.
            x += w + 3;
        }
        // The hint appears when DOW tabs exist but no truck is linked.
        if (modes.length > 3 && !DOW6Link.hasLink())
            g.drawString(font, "\u00a78[C] tune to a DOW6", 6, y - 11, -9799028, false);
    }

    /** Which product tab is under (mx, my), or null. Mirrors drawTabs' layout. */
    private Product tabAt(double mx, double my) {
        // Repeats drawTabs' positions and widths, so a layout change has to be made in both.
        int y = height - TAB_H - 6, x = 6;
        for (Product mode : visibleTabs()) {
            int w = (mode == Product.DOW || mode == Product.DOW_VEL) ? TAB_DOW_W : TAB_W;
            if (mx >= x && mx <= x + w && my >= y && my <= y + TAB_H) return mode;
            x += w + 3;
        }
        return null;
    }

    // ---------------- input ----------------

    @Override
    public boolean mouseScrolled(double mx, double my, double scrollX, double scrollY) {
        double before = zoom;
        // Each scroll notch scales zoom by 15%: 0.5 becomes 0.575 up or 0.425 down, clamped to
        // 0.15..8.
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * (float) (1.0 + scrollY * 0.15)));
        // Keep the point under the cursor fixed while zooming.
        if (zoom != before) {
            // World point under the cursor at the old zoom; the camera is then moved so that point
            // stays under the cursor at the new zoom.
            double wx = camX + (mx - width / 2.0) / before;
            double wz = camZ + (my - height / 2.0) / before;
            camX = wx - (mx - width / 2.0) / zoom;
            camZ = wz - (my - height / 2.0) / zoom;
        }
        return true;
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // A left click on a tab switches product; anywhere else, a left or right press starts a
        // pan.
        if (button == 0) {
            Product tab = tabAt(mx, my);
            if (tab != null) {
                // DOW tabs go through enterDowMode, which re-centres when coming from a wide
                // product and does nothing without a truck.
                if (tab == Product.DOW || tab == Product.DOW_VEL) enterDowMode(tab);
                else product = tab;
                return true;
            }
        }
        if (button == 1 || button == 0) { dragging = true; dragLastX = mx; dragLastY = my; return true; }
        return super.mouseClicked(mx, my, button);
    }

    @Override
    public boolean mouseReleased(double mx, double my, int button) {
        // Any button release ends the pan.
        dragging = false;
        return super.mouseReleased(mx, my, button);
    }

    @Override
    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        if (dragging) {
            // Screen pixels divided by zoom give blocks; dragging right moves the camera left, so
            // the map follows the cursor.
            camX -= (mx - dragLastX) / zoom;
            camZ -= (my - dragLastY) / zoom;
            dragLastX = mx;
            dragLastY = my;
            return true;
        }
        return super.mouseDragged(mx, my, button, dx, dy);
    }

    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_1) { this.product = Product.REFLECTIVITY; return true; }
        if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_2) { this.product = Product.VELOCITY; return true; }
        if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_3) { this.product = Product.CORRELATION; return true; }
        // Keys 4 and 5 use the same path as the DOW tabs.
        if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_4) { enterDowMode(Product.DOW); return true; }
        if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_5) { enterDowMode(Product.DOW_VEL); return true; }
        if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_C) { // tune to a DOW6
            // Asks the server to link this player to a DOW6 through a control packet.
            PacketDistributor.sendToServer(new DOW6ControlPacket(DOW6ControlPacket.ACTION_LINK, 0f, -1));
            return true;
        }
        if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_D) { // open the linked truck's radar screen
            // Opens the linked truck's own radar screen; with no linked truck the key falls
            // through to the default handling.
            net.lansario.entity.DOW6Entity d = DOW6Link.linkedTruck();
            if (d != null) { Minecraft.getInstance().setScreen(new DOW6RadarScreen(d, true)); return true; }
        }
        if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_F) { // centre the view on the linked truck
            net.lansario.entity.DOW6Entity d = DOW6Link.linkedTruck();
            // Centres without changing zoom or product.
            if (d != null) { camX = d.getX(); camZ = d.getZ(); return true; }
        }
        return super.keyPressed(key, scanCode, modifiers);
    }

    // ---------------- helpers ----------------

    private static double clamp01(double x) { return Math.max(0, Math.min(1, x)); }

    /**
     * Smoothstep: 0 at or below e0, 1 at or above e1, and 3t² - 2t³ between.
     */
    private static double sstep(double e0, double e1, double x) {
        double t = Math.max(0, Math.min(1, (x - e0) / (e1 - e0)));
        return t * t * (3 - 2 * t);
    }

    /**
     * Scales the colour channels and keeps alpha: factor 0.5 turns a channel of 200 into 100.
     */
    private static int attenuate(int c, double f) {
        int a = (c >>> 24) & 0xFF;
        int r = (int)(((c >> 16) & 0xFF) * f);
        int g = (int)(((c >> 8) & 0xFF) * f);
        int b = (int)((c & 0xFF) * f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /** Hash noise in [0, 1] per 16-block cell, changing with time t. */
    private static double speckle(double wx, double wz, double t) {
        // One value per 16-block square, so the 4-block DOW gates share speckle in 4x4 blocks. The
        // time term advances the value each time t * 0.5 passes a whole number: every 2.2 s with
        // rtime, and every 4 s in velocityColor.
        long h = ((long) Math.floor(wx / 16) * 341873128712L)
                ^ ((long) Math.floor(wz / 16) * 132897987541L)
                ^ (long) (t * 0.5);
        h ^= h >>> 13;
        h *= 25214903917L;
        h ^= h >>> 17;
        // The low 8 bits / 255 give a value from 0 to 1 inclusive.
        return (h & 0xFF) / 255.0;
    }
}
