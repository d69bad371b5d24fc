package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.logging.LogUtils;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.client.RenderTypeHelper;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.lansario.builder.CapturedBlock;
import net.lansario.builder.ContraptionVehicleEntity;
import net.lansario.builder.SpikeBlock;
import net.lansario.builder.VehicleContraption;

import org.slf4j.Logger;

/**
 * Renders the blocks captured into a {@link VehicleContraption} at their relative
 * offsets inside each vehicle entity.
 *
 * <p>Model-shaped blocks are baked to quads once and bulk-put into the buffer of each
 * quad's entity render type. Other render shapes, and blocks whose quads cannot be
 * baked, fall back to {@code BlockRenderDispatcher.renderSingleBlock}. Spike blocks are
 * drawn with the animated {@link SpikeModel}.
 */
@OnlyIn(Dist.CLIENT)
public class ContraptionVehicleRenderer extends EntityRenderer<ContraptionVehicleEntity> {

    private static final Logger LOGGER = LogUtils.getLogger();
    /** Log each distinct failing phase and block class once. */
    private static final Set<String> WARNED = new HashSet<>();

    /** Model drawn in place of captured spike blocks. */
    private final SpikeModel spikeModel;
    /** Per-block ModelData, keyed weakly by the CapturedBlock. */
    private final Map<CapturedBlock, ModelData> modelDataCache = new WeakHashMap<>();
    /** Per-block baked quads grouped by entity render type, for the
     *  {@link #renderBlock} path; baked once instead of every frame. */
    private final Map<CapturedBlock, Map<RenderType, List<BakedQuad>>> quadCache = new WeakHashMap<>();
    /** Blocks whose quads could not be baked; these render through the dispatcher. */
    private final Set<CapturedBlock> quadFallback = Collections.newSetFromMap(new WeakHashMap<>());

    public ContraptionVehicleRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.spikeModel = new SpikeModel(context.bakeLayer(SpikeModel.LAYER_LOCATION));
    }

    private ModelData modelDataFor(CapturedBlock cb, BlockPos gatherPos) {
        // Entries are never null, because md starts as EMPTY, so a cached entry is never
        // recomputed, even after a failure.
        ModelData cached = modelDataCache.get(cb);
        if (cached != null) return cached;
        ModelData md = ModelData.EMPTY;
        CompoundTag beTag = cb.blockEntityTag();
        // Only blocks with a saved tag and a block-entity type get real data. All others cache
        // EMPTY.
        if (beTag != null && cb.state().getBlock() instanceof EntityBlock eb) {
            try {
                BlockEntity be = eb.newBlockEntity(gatherPos, cb.state());
                if (be != null) {
                    // The client level is set before loading. If it is missing, registryAccess
                    // throws and is caught below.
                    be.setLevel(Minecraft.getInstance().level);
                    VehicleContraption.patchCopycatConsumedItem(beTag);
                    be.loadWithComponents(beTag, Minecraft.getInstance().level.registryAccess());
                    ModelData d = be.getModelData();
                    if (d != null) md = d;
                }
            } catch (Throwable e) {
                warnOnce("be-load", cb, e);
            }
            // Let the model contribute its own model data for the block.
            try {
                net.minecraft.client.resources.model.BakedModel model = Minecraft.getInstance()
                        .getBlockRenderer().getBlockModel(cb.state());
                ModelData gathered = model.getModelData(Minecraft.getInstance().level, gatherPos, cb.state(), md);
                if (gathered != null) md = gathered;
            } catch (Throwable e) {
                warnOnce("gather", cb, e);
            }
        }
        modelDataCache.put(cb, md);
        return md;
    }

    private static void warnOnce(String phase, CapturedBlock cb, Throwable e) {
        // Keyed by block class rather than state, so all states of one block share a single
        // warning per phase.
        String key = phase + ":" + cb.state().getBlock().getClass().getName();
        if (WARNED.add(key)) {
            LOGGER.warn("[t7m-cc] vehicle render {} failed for {}: {}", phase, cb.state(), e.toString());
        }
    }

    /**
     * Baked quads for {@code cb} grouped by their entity render type
     * ({@link RenderTypeHelper#getEntityRenderType}), gathered per side and then
     * unculled with a fixed seed. {@code null} means the block model cannot be
     * baked here, and the caller falls back to the dispatcher for it.
     */
    private Map<RenderType, List<BakedQuad>> bakeQuads(CapturedBlock cb, BlockPos gatherPos) {
        try {
            BlockState state = cb.state();
            ModelData md = modelDataFor(cb, gatherPos);
            net.minecraft.client.resources.model.BakedModel model = Minecraft.getInstance()
                    .getBlockRenderer().getBlockModel(state);
            RandomSource rand = RandomSource.create();
            Map<RenderType, List<BakedQuad>> out = new LinkedHashMap<>();
            // Every getQuads call below reseeds to 42, so weighted or random models pick the same
            // quads on every side and every bake.
            rand.setSeed(42L);
            for (RenderType rt : model.getRenderTypes(state, rand, md)) {
                List<BakedQuad> list = new ArrayList<>();
                for (Direction d : Direction.values()) {
                    rand.setSeed(42L);
                    list.addAll(model.getQuads(state, d, rand, md, rt));
                }
                rand.setSeed(42L);
                // A null side returns the quads that are never culled by a neighbour.
                list.addAll(model.getQuads(state, null, rand, md, rt));
                // Render types with no quads are left out. An empty map is cached and draws
                // nothing.
                if (!list.isEmpty()) {
                    out.computeIfAbsent(RenderTypeHelper.getEntityRenderType(rt, false), k -> new ArrayList<>()).addAll(list);
                }
            }
            return out;
        } catch (Throwable e) {
            warnOnce("bake", cb, e);
            return null;
        }
    }

    /**
     * Renders one block's quads, baking them on first use (see {@link #bakeQuads}) and
     * bulk-putting them into the buffer of each quad's render type. Blocks that cannot
     * be baked are rendered through the dispatcher.
     */
    private void renderBlock(CapturedBlock cb, BlockPos gatherPos, net.minecraft.client.renderer.block.BlockRenderDispatcher dispatcher,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        BlockState state = cb.state();
        // Checked first, so a block that failed to bake is not retried every frame.
        if (quadFallback.contains(cb)) {
            dispatcher.renderSingleBlock(state, poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY, modelDataFor(cb, gatherPos), null);
            return;
        }
        Map<RenderType, List<BakedQuad>> baked = quadCache.get(cb);
        if (baked == null) {
            baked = bakeQuads(cb, gatherPos);
            if (baked == null) {
                quadFallback.add(cb);
                dispatcher.renderSingleBlock(state, poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY, modelDataFor(cb, gatherPos), null);
                return;
            }
            quadCache.put(cb, baked);
        }
        for (Map.Entry<RenderType, List<BakedQuad>> e : baked.entrySet()) {
            VertexConsumer vc = buffer.getBuffer(e.getKey());
            List<BakedQuad> quads = e.getValue();
            for (int i = 0; i < quads.size(); i++) {
                BakedQuad q = quads.get(i);
                float r = 1f, g = 1f, b = 1f;
                if (q.isTinted()) {
                    // Passed no level or position, so colour providers that depend on position
                    // give their default. For example 0x48B518 gives r = 0x48/255.
                    int col = Minecraft.getInstance().getBlockColors().getColor(state, null, null, q.getTintIndex());
                    r = ((col >> 16) & 0xFF) / 255f;
                    g = ((col >> 8) & 0xFF) / 255f;
                    b = (col & 0xFF) / 255f;
                }
                vc.putBulkData(poseStack.last(), q, r, g, b, 1.0f, packedLight, OverlayTexture.NO_OVERLAY);
            }
        }
    }

    /**
     * Model data and baked quads are cached per block, so only the gatherPos of each block's first
     * render ever reaches them.
     */
    @Override
    public void render(ContraptionVehicleEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        VehicleContraption contraption = entity.getContraption();
        if (contraption != null) {
            BlockRenderDispatcher dispatcher = Minecraft.getInstance().getBlockRenderer();
            poseStack.pushPose();
            // Rotate the captured blocks with the entity's yaw.
            poseStack.mulPose(Axis.YP.rotationDegrees(-entityYaw));
            // Body roll about the Z axis.
            float roll = entity.getRoll();
            if (roll > 0.01f) {
                poseStack.mulPose(Axis.ZP.rotationDegrees(roll));
            }
            // Body lean, interpolated between the previous and current lean.
            float lean = entity.prevLean + (entity.lean - entity.prevLean) * partialTick;
            if (Math.abs(lean) > 0.05f) {
                poseStack.mulPose(Axis.ZP.rotationDegrees(lean));
            }
            // Hydraulic squat lowers the blocks.
            float squat = entity.getHydraulicSquat();
            if (squat > 0.001f) {
                // Applied after the rotations, so the drop follows the rotated up axis.
                poseStack.translate(0.0, -squat, 0.0);
            }
            int[] b = contraption.bounds();
            // Centres the block span on the entity. For bounds x 0..2, cx = 1.5, so the blocks
            // span -1.5..1.5.
            double cx = (b[0] + b[3] + 1) / 2.0;
            double cz = (b[2] + b[5] + 1) / 2.0;
            // The lowest captured layer sits at the entity origin.
            int minY = b[1];
            float spikeDeploy = entity.getSpikeDeploy();
            // Synthetic position above the vehicle used to gather block-entity and model data.
            BlockPos gatherPos = new BlockPos(entity.getBlockX(), entity.level().getMaxBuildHeight() - 8,
                    entity.getBlockZ());

            for (CapturedBlock cb : contraption.getBlocks()) {
                BlockState state = cb.state();
                // Invisible shapes are skipped before any model data is gathered for them.
                if (state.getRenderShape() == RenderShape.INVISIBLE) {
                    continue;
                }
                BlockPos rel = cb.relativePos();
                poseStack.pushPose();
                poseStack.translate(rel.getX() - cx, rel.getY() - minY, rel.getZ() - cz);
                if (state.getBlock() instanceof SpikeBlock) {
                    // Spike blocks render as the animated spike model.
                    poseStack.pushPose();
                    SpikeModel.applyBlockTransform(poseStack, state.getValue(SpikeBlock.FACING));
                    // One model instance serves every spike, so the deploy amount is set before
                    // each draw.
                    spikeModel.setDeploy(spikeDeploy);
                    spikeModel.renderToBuffer(poseStack,
                            buffer.getBuffer(RenderType.entityCutoutNoCull(SpikeBlockEntityRenderer.TEXTURE)),
                            packedLight, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
                    poseStack.popPose();
                } else if (state.getRenderShape() != RenderShape.MODEL) {
                    // Non-model render shapes go through the dispatcher.
                    dispatcher.renderSingleBlock(state, poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY, modelDataFor(cb, gatherPos), null);
                } else {
                    renderBlock(cb, gatherPos, dispatcher, poseStack, buffer, packedLight);
                }
                poseStack.popPose();
            }

            poseStack.popPose();
        }
        // Runs outside the pushed pose, so the base rendering is not rotated, rolled or lowered.
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(ContraptionVehicleEntity entity) {
        // The block atlas is the texture the captured block quads are drawn from.
        return InventoryMenu.BLOCK_ATLAS;
    }
}
