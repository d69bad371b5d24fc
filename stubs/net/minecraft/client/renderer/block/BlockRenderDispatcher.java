// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.RenderTypeHelper;
import net.neoforged.neoforge.client.model.data.ModelData;

/** No block model files here: every model-shaped block is a full cube of its "block/<id>" sprite. */
public class BlockRenderDispatcher {
    private final ModelManager modelManager;
    private final Map<BlockState, BakedModel> models = new HashMap<>();
    private static final float[][][] FACES = {
            {{0, 0, 1}, {0, 0, 0}, {1, 0, 0}, {1, 0, 1}}, {{0, 1, 0}, {0, 1, 1}, {1, 1, 1}, {1, 1, 0}},
            {{1, 1, 0}, {1, 0, 0}, {0, 0, 0}, {0, 1, 0}}, {{0, 1, 1}, {0, 0, 1}, {1, 0, 1}, {1, 1, 1}},
            {{0, 1, 0}, {0, 0, 0}, {0, 0, 1}, {0, 1, 1}}, {{1, 1, 1}, {1, 0, 1}, {1, 0, 0}, {1, 1, 0}}};

    public BlockRenderDispatcher(ModelManager modelManager) { this.modelManager = modelManager; }

    public BakedModel getBlockModel(BlockState state) { return models.computeIfAbsent(state, this::bake); }

    private BakedModel bake(BlockState state) {
        if (state.isAir()) return (s, side, rand) -> List.of();
        var id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        TextureAtlasSprite sprite = modelManager.getAtlas(TextureAtlas.LOCATION_BLOCKS).getSprite(id.withPrefix("block/"));
        Map<Direction, List<BakedQuad>> quads = new HashMap<>();
        for (Direction d : Direction.values()) {
            float[][] c = FACES[d.ordinal()];
            int[] v = new int[32];
            for (int i = 0; i < 4; i++) {
                v[i * 8] = Float.floatToRawIntBits(c[i][0]); v[i * 8 + 1] = Float.floatToRawIntBits(c[i][1]); v[i * 8 + 2] = Float.floatToRawIntBits(c[i][2]);
                v[i * 8 + 3] = -1;
                v[i * 8 + 4] = Float.floatToRawIntBits(i == 0 || i == 1 ? 0f : 1f); v[i * 8 + 5] = Float.floatToRawIntBits(i == 0 || i == 3 ? 0f : 1f);
            }
            quads.put(d, List.of(new BakedQuad(v, -1, d, sprite, true)));
        }
        return (s, side, rand) -> side == null ? List.of() : quads.get(side);
    }

    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay) {
        renderSingleBlock(state, poseStack, buffer, light, overlay, ModelData.EMPTY, null);
    }

    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay, ModelData data, RenderType renderType) {
        if (state.getRenderShape() != RenderShape.MODEL) return;
        BakedModel model = getBlockModel(state);
        RandomSource rand = RandomSource.create(42L);
        for (RenderType rt : model.getRenderTypes(state, rand, data)) {
            VertexConsumer vc = buffer.getBuffer(renderType != null ? renderType : RenderTypeHelper.getEntityRenderType(rt, false));
            List<BakedQuad> all = new ArrayList<>();
            for (Direction d : Direction.values()) all.addAll(model.getQuads(state, d, rand, data, rt));
            all.addAll(model.getQuads(state, null, rand, data, rt));
            for (BakedQuad q : all) vc.putBulkData(poseStack.last(), q, 1f, 1f, 1f, 1f, light, overlay);
        }
    }
}
