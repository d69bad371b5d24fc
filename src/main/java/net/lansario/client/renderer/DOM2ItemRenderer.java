/*
 * Draws the DOM2 model as an item, placing it differently for each display context before drawing
 * it with the dom2 texture. The model is created on the first render call and kept in a field for
 * later calls. Each call applies a shared offset and then exactly one context branch of offset,
 * scale and rotation. It then draws, and all of these steps sit between the poseStack calls at the
 * start and end of the method.
 */
package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.client.model.DOM2Model;

@OnlyIn(Dist.CLIENT)
public class DOM2ItemRenderer extends BlockEntityWithoutLevelRenderer {

    /**
     * Same texture path as the DOM2 entity renderer, so item and entity draw from one image.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("lansario", "textures/entity/dom2.png");
    /**
     * Null until the first render call, then holds the model read from DOM2Model.LAYER_LOCATION
     * for every later call.
     */
    private DOM2Model<?> model;

    /**
     * Only passes the two objects fetched from the Minecraft instance to the parent; the model is
     * not built here.
     */
    public DOM2ItemRenderer() {
        super(Minecraft.m_91087_().m_167982_(), 
              Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // Runs once: later calls find the field set and skip this branch.
        if (this.model == null) {
            this.model = new DOM2Model<>(Minecraft.m_91087_().m_167973_().m_171103_(DOM2Model.LAYER_LOCATION));
        }

        poseStack.m_85836_();
        // Applied for every context, so each branch's own values act on top of it.
        poseStack.m_85837_(0.5, 0.5, 0.5);

        // --- GUI (Inventory) ---
        if (displayContext == ItemDisplayContext.GUI) {
            poseStack.m_85837_(0.0, -0.4, 0.0); 
            
            // The scale goes in as (s, -s, -s): with s = 0.18 the call gets (0.18, -0.18, -0.18),
            // negating the last two components while the first keeps its sign. The other branches
            // use this pattern with 0.22.
            float s = 0.18F;
            poseStack.m_85841_(s, -s, -s); 
            
            // Two fixed turns, 135 then 20 degrees, about different axes; the result depends on
            // this order.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(135.0F)); 
            poseStack.m_252781_(Axis.f_252529_.m_252977_(20.0F));  
        } 
        // --- HANDS ---
        else if (displayContext == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND || displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND) {
            poseStack.m_85837_(0.0, -0.2, 0.0);
            
            float scale = 0.22F;
            poseStack.m_85841_(scale, -scale, -scale);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
        }
        else if (displayContext == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND || displayContext == ItemDisplayContext.THIRD_PERSON_LEFT_HAND) {
            // Same 0.22 scale as first person, but with no offset and a 90-degree turn about a
            // different axis.
            float s = 0.22F;
            poseStack.m_85841_(s, -s, -s);
            poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));
        }
        // --- GROUND / OTHERS ---
        else if (displayContext == ItemDisplayContext.GROUND) {
            float s = 0.22F;
            poseStack.m_85841_(s, -s, -s); 
        }
        else {
            float s = 0.22F;
            poseStack.m_85837_(0.0, -0.5, 0.0); 
            poseStack.m_85841_(s, -s, -s);
        }

        // The render type comes from the model and texture; the caller's packedLight and
        // packedOverlay pass straight through, with four 1.0F factors.
        VertexConsumer vertexConsumer = buffer.m_6299_(this.model.m_103119_(TEXTURE));
        this.model.m_7695_(poseStack, vertexConsumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
        // Matches the poseStack call made before any transform; every branch reaches it because
        // none returns early.
        poseStack.m_85849_();
    }
}
