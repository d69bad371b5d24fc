/*
 * Renders a weather probe entity as either the Vortex2 model or the Toto probe item, chosen by the
 * probe type, and shows a measured wind speed label above it. Body yaw is applied first; the
 * Vortex2 branch then flips the model and sets the anemometer and blade angles from values
 * interpolated between the previous and current tick. The label is drawn after the body pose is
 * popped, so it doesn't take the body's rotation or flip.
 */
package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.client.model.Vortex2Model;
import net.lansario.config.ClientConfig;
import net.lansario.entity.WeatherProbeEntity;
import net.lansario.init.ModItems;

/**
 * Renders weather probes: the Vortex2 model or the Toto probe item.
 */
@OnlyIn(Dist.CLIENT)
public class WeatherProbeRenderer extends EntityRenderer<WeatherProbeEntity> {

    private static final ResourceLocation VORTEX2_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("lansario", "textures/entity/probe/vortex2.png");

    private final Vortex2Model<WeatherProbeEntity> vortex2Model;

    public WeatherProbeRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.4F;
        // The model is baked once per renderer, and its anemometer and blade angles are
        // overwritten on every render.
        this.vortex2Model = new Vortex2Model<>(context.bakeLayer(Vortex2Model.LAYER_LOCATION));
    }

    @Override
    public void render(WeatherProbeEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();

        // 180 − yaw turns the body to the entity's heading.
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - entityYaw));
        
        // Type 1 draws the Vortex2 model; any other value draws the Toto item.
        if (entity.getProbeType() == 1) { // Vortex2
            poseStack.translate(0.0D, 1.5D, 0.0D);

            // Negating Y and Z flips the model space upright; the 1.5 lift above is applied before
            // the flip.
            poseStack.scale(1.0F, -1.0F, -1.0F);

            // Interpolated but not used anywhere below.
            float swayAngle = entity.prevSwayAngle + (entity.swayAngle - entity.prevSwayAngle) * partialTick;
            // Anemometer rotation: use yaw from the probe
            float anemometerYaw = entity.prevAnemometerYaw + (entity.anemometerYaw - entity.prevAnemometerYaw) * partialTick;
            // Subtracting the body rotation leaves the anemometer at its own yaw: entityYaw 30
            // gives body 150, so anemometerYaw 200 becomes a local 50°.
            float localAnemYaw = anemometerYaw - (180.0F - entityYaw); // Align anemometer to probe
            
            vortex2Model.getAnemometer().yRot = (float) Math.toRadians(localAnemYaw);

            float bladeRotation = entity.prevBladeRotation +
                            (entity.bladeRotation - entity.prevBladeRotation) * partialTick;
            // Interpolated degrees are converted to the radians the model part expects.
            vortex2Model.getBlades().zRot = (float) Math.toRadians(bladeRotation);

            // Render
            VertexConsumer vertexConsumer = buffer.getBuffer(
                    RenderType.entityCutoutNoCull(VORTEX2_TEXTURE));
            vortex2Model.renderToBuffer(poseStack, vertexConsumer, packedLight,
                    OverlayTexture.NO_OVERLAY);
        } else { // Toto Probe
            poseStack.translate(0.0D, 0.5D, 0.0D);
            // A new stack is built on each frame only to hand to the item renderer.
            ItemStack renderStack = new ItemStack(ModItems.TOTO_PROBE_ITEM.get());
            Minecraft.getInstance().getItemRenderer().renderStatic(
                    renderStack,
                    ItemDisplayContext.NONE,
                    packedLight,
                    OverlayTexture.NO_OVERLAY,
                    poseStack,
                    buffer,
                    entity.level(),
                    entity.getId()
            );
        }

        poseStack.popPose();

        // Render measured speed above the probe
        int speed = entity.getMeasuredSpeed();
        if (speed > 0) {
            boolean isKmh = ClientConfig.MEASUREMENT_UNIT.get() == 1;
            // The raw value is shown as km/h, or converted with a truncating cast: 100 gives 62
            // mph.
            int displaySpeed = isKmh ? speed : (int)(speed * 0.621371F);
            String unitLabel = isKmh ? "km/h" : "mph";
            // The § prefix is Minecraft's red text formatting code.
            Component text = Component.literal("§c" + displaySpeed + " " + unitLabel);

            poseStack.pushPose();
            // Nametag height depends on the probe type
            float nameTagHeight = entity.getProbeType() == 1 ? 1.8f : 2.0f;
            poseStack.translate(0.0F, nameTagHeight, 0.0F);
            renderNameTag(entity, text, poseStack, buffer, packedLight, 1.0f);
            poseStack.popPose();
        }
    }

    @Override
    public ResourceLocation getTextureLocation(WeatherProbeEntity entity) {
        if (entity.getProbeType() == 1) {
            return VORTEX2_TEXTURE;
        }
        // Only a Vortex2 probe gets the real model texture.
        return ResourceLocation.withDefaultNamespace("inventory");
    }
}
