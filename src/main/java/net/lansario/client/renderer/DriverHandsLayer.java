package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerModelPart;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Driver's hands gripping the steering wheel ({@link SteeringRim}): each arm points from its
 * shoulder to a grip target on the rim, turned with the steer angle so the hands follow the wheel.
 */
@OnlyIn(Dist.CLIENT)
public class DriverHandsLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /** Angle around the rim, measured from its top, at which each hand grips. */
    private static final float GRIP_ANGLE = (float) Math.toRadians(78.0);
    /** Natural arm length in blocks. */
    private static final float ARM_REACH = 0.59375f;
    /** The arm is not stretched without limit (out-of-rim targets). */
    private static final float MAX_STRETCH = 1.4f;

    /** Steer angle up to which the hands follow the wheel 1:1. */
    private static final float FOLLOW_SOFT = (float) Math.toRadians(35.0);
    /** Beyond FOLLOW_SOFT the hands approach this ceiling asymptotically (tanh). */
    private static final float FOLLOW_MAX = (float) Math.toRadians(55.0);

    public DriverHandsLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    /** Whether the hands grip the wheel: a visible driver seated in a vehicle with a {@link SteeringRim}. */
    public static boolean gripsWheel(Player player, float partial) {
        return !player.isInvisible() && SteeringRim.forDriver(player, partial) != null;
    }

    @Override
    public void render(PoseStack pose, MultiBufferSource buffer, int packedLight,
                       AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
                       float partial, float ageInTicks, float netHeadYaw, float headPitch) {
        if (player.isInvisible()) {
            return;
        }
        // A null grip means the player is not driving a vehicle with a steering rim, so the
        // vanilla arms are left as they are.
        SteeringRim.Grip grip = SteeringRim.forDriver(player, partial);
        if (grip == null) {
            return;
        }
        renderGrip(pose, buffer, packedLight, player, getParentModel(), grip);
    }

    /** Puts both hands on the steering rim described by {@code grip}. */
    public static void renderGrip(PoseStack pose, MultiBufferSource buffer, int packedLight,
                                  AbstractClientPlayer player, PlayerModel<AbstractClientPlayer> model,
                                  SteeringRim.Grip grip) {
        Matrix4f toModel = grip.toModel();
        // Rim frame with the steering undone (wheel at rest).
        Matrix4f rest = new Matrix4f(toModel).rotateX(-grip.steer());
        // The rim's local down axis is mapped back into model space. X is dropped so only the YZ
        // plane of the rim is used.
        Vector3f up = new Matrix4f(rest).invert().transformDirection(new Vector3f(0, -1, 0));
        up.x = 0;
        // If the axis lies almost entirely along X, there is no usable up direction after dropping
        // X, so nothing is drawn.
        if (up.lengthSquared() < 1.0e-6f) {
            return;
        }
        up.normalize();
        // The up direction rotated 90° in the YZ plane; it stays unit length because up is
        // normalised.
        Vector3f side = new Vector3f(0, -up.z, up.y); // tangent, orthogonal to up

        // Grip targets on the rim, GRIP_ANGLE to either side of the up direction, at the rim
        // radius, raised by a fixed offset.
        float radiusBlocks = grip.radius() / 16.0f;
        // At 78° the cosine is about 0.21 and the sine about 0.98, so the hands sit near the rim's
        // sides and slightly up. The 0.059375 lift is 0.95 pixels in blocks.
        float outwardA = Mth.cos(GRIP_ANGLE) * radiusBlocks;
        float sideA = Mth.sin(GRIP_ANGLE) * radiusBlocks;
        float lift = 0.059375f;
        Vector3f targetA = new Vector3f(0, lift + up.y * outwardA + side.y * sideA,
                up.z * outwardA + side.z * sideA);
        Vector3f targetB = new Vector3f(0, lift + up.y * outwardA - side.y * sideA,
                up.z * outwardA - side.z * sideA);
        // Which arm reaches which side: mapped through the rest (un-steered) orientation,
        // targetA ends on the right of the model or the left.
        boolean aIsRight = new Matrix4f(rest).transformPosition(new Vector3f(targetA)).x()
                <= new Matrix4f(rest).transformPosition(new Vector3f(targetB)).x();

        // The hands turn with the wheel 1:1 up to FOLLOW_SOFT, then saturate toward FOLLOW_MAX.
        Matrix4f handFrame = new Matrix4f(rest).rotateX(followAngle(grip.steer()));
        Vector3f handA = handFrame.transformPosition(new Vector3f(targetA));
        Vector3f handB = handFrame.transformPosition(new Vector3f(targetB));

        // resetPose clears the previous frame's animation before aiming; the sleeves copy the arms
        // so they match.
        model.rightArm.resetPose();
        model.leftArm.resetPose();
        model.rightSleeve.resetPose();
        model.leftSleeve.resetPose();

        aimArm(model.rightArm, aIsRight ? handA : handB);
        aimArm(model.leftArm, aIsRight ? handB : handA);
        model.rightSleeve.copyFrom(model.rightArm);
        model.leftSleeve.copyFrom(model.leftArm);

        VertexConsumer consumer = buffer.getBuffer(model.renderType(player.getSkin().texture()));
        int overlay = LivingEntityRenderer.getOverlayCoords(player, 0.0f);
        draw(model.rightArm, pose, consumer, packedLight, overlay);
        draw(model.leftArm, pose, consumer, packedLight, overlay);
        if (player.isModelPartShown(PlayerModelPart.RIGHT_SLEEVE)) {
            draw(model.rightSleeve, pose, consumer, packedLight, overlay);
        }
        if (player.isModelPartShown(PlayerModelPart.LEFT_SLEEVE)) {
            draw(model.leftSleeve, pose, consumer, packedLight, overlay);
        }
        // Reset the stretch so later renders of these parts are unaffected.
        model.rightArm.yScale = 1.0f;
        model.leftArm.yScale = 1.0f;
        model.rightSleeve.yScale = 1.0f;
        model.leftSleeve.yScale = 1.0f;
    }

    /** Maps the wheel's steer to the hands' steer: identity up to ±FOLLOW_SOFT, then
     * saturating along a tanh toward ±FOLLOW_MAX. Continuous and odd. */
    private static float followAngle(float steer) {
        // Example: a 45° steer is 10° past the soft limit; over is 10/20 = 0.5, tanh is about
        // 0.46, giving 35 + 20 × 0.46 ≈ 44°. Large steers stay below 55°.
        float magnitude = Math.abs(steer);
        if (magnitude <= FOLLOW_SOFT) {
            return steer;
        }
        float over = (magnitude - FOLLOW_SOFT) / (FOLLOW_MAX - FOLLOW_SOFT);
        return Math.signum(steer) * (FOLLOW_SOFT + (FOLLOW_MAX - FOLLOW_SOFT) * (float) Math.tanh(over));
    }

    /** Rotates and stretches the limb so it reaches the parent-local point {@code toward}
     * from its own pivot. */
    private static void aimArm(ModelPart arm, Vector3f toward) {
        // The part pivot is in pixels; dividing by 16 puts it in the same block units as the
        // targets.
        float px = arm.x / 16.0f;
        float py = arm.y / 16.0f;
        float pz = arm.z / 16.0f;
        float x = toward.x() - px;
        float y = toward.y() - py;
        float z = toward.z() - pz;
        float n = Mth.sqrt(x * x + y * y + z * z);
        // A target at the pivot has no direction, so the arm keeps its reset pose.
        if (n < 1.0e-4f) {
            return;
        }
        arm.yRot = 0.0f;
        // The clamp guards asin against rounding just past ±1. The arm hangs along +Y, so zRot
        // comes from atan2 of −x and y.
        arm.xRot = (float) Math.asin(Mth.clamp(z / n, -1.0f, 1.0f));
        arm.zRot = (float) Math.atan2(-x, y);
        // Stretch is the ratio of distance to arm reach, clamped from 0.9 to 1.4; a target of 0.7
        // blocks gives about 1.18.
        arm.yScale = Mth.clamp(n / ARM_REACH, 0.9f, MAX_STRETCH);
    }

    private static void draw(ModelPart part, PoseStack pose, VertexConsumer consumer,
                             int packedLight, int overlay) {
        // Forced visible because the parent model may have hidden the arm parts.
        part.visible = true;
        part.render(pose, consumer, packedLight, overlay);
    }
}
