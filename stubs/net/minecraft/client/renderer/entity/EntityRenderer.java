// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher entityRenderDispatcher;
    private final Font font;
    protected float shadowRadius;
    protected float shadowStrength = 1f;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.entityRenderDispatcher = context.getEntityRenderDispatcher();
        this.font = context.getFont();
    }

    /**
     * Light is fixed at block light 0 and sky light 15 here; the game reads both from the level at
     * the entity, with block light 15 while it burns.
     */
    public final int getPackedLightCoords(T entity, float partialTick) { return LightTexture.pack(getBlockLightLevel(entity), getSkyLightLevel(entity)); }

    protected int getSkyLightLevel(T entity) { return 15; }

    protected int getBlockLightLevel(T entity) { return 0; }

    /**
     * Only the frustum test is made here; the game first applies the entity's own distance check
     * and its noCulling flag.
     */
    public boolean shouldRender(T entity, Frustum frustum, double camX, double camY, double camZ) {
        return frustum.isVisible(entity.getBoundingBox().inflate(0.5));
    }

    public Vec3 getRenderOffset(T entity, float partialTick) { return Vec3.ZERO; }

    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (shouldShowName(entity)) renderNameTag(entity, entity.getDisplayName(), poseStack, buffer, packedLight, partialTick);
    }

    /** Entities carry no custom names here, so none shows a tag unless a renderer draws one itself. */
    protected boolean shouldShowName(T entity) { return false; }

    public abstract ResourceLocation getTextureLocation(T entity);

    /** No glyphs here: the tag is two quads facing the camera, one per pass. */
    protected void renderNameTag(T entity, Component displayName, PoseStack poseStack, MultiBufferSource buffer, int packedLight, float partialTick) {
        if (entityRenderDispatcher.distanceToSqr(entity) > 4096.0) return;
        float w = font.width(displayName) / 2f * 0.025f;
        poseStack.pushPose();
        poseStack.translate(0f, entity.getBbHeight() + 0.5f, 0f);
        poseStack.mulPose(entityRenderDispatcher.cameraOrientation());
        var vc = buffer.getBuffer(net.minecraft.client.renderer.RenderType.debugQuads());
        var m = poseStack.last().pose();
        for (int pass = 0; pass < 2; pass++) {
            vc.addVertex(m, -w, 0.25f, 0f).setColor(0x40000000);
            vc.addVertex(m, -w, 0f, 0f).setColor(0x40000000);
            vc.addVertex(m, w, 0f, 0f).setColor(0x40000000);
            vc.addVertex(m, w, 0.25f, 0f).setColor(0x40000000);
        }
        poseStack.popPose();
    }
}
