// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

/**
 * Renderers are made lazily here, each on first request from a provider given to standInRegister,
 * and the player renderers on the first getSkinMap call; the game builds all of them when
 * resources reload.
 */
public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRendererProvider<?>> providers = new HashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private Map<PlayerSkin.Model, EntityRenderer<? extends net.minecraft.world.entity.player.Player>> playerRenderers;
    private final EntityModelSet entityModels;
    private final Font font;
    public Camera camera;
    private Quaternionf cameraOrientation = new Quaternionf();

    public EntityRenderDispatcher(EntityModelSet entityModels, Font font) { this.entityModels = entityModels; this.font = font; }

    private EntityRendererProvider.Context context() { return new EntityRendererProvider.Context(this, entityModels, font); }

    /** From {@code EntityRenderersEvent.RegisterRenderers}; renderers are built on first use, once the layers are registered. */
    public void standInRegister(EntityType<?> type, EntityRendererProvider<?> provider) { providers.put(type, provider); renderers.remove(type); }

    public Map<PlayerSkin.Model, EntityRenderer<? extends net.minecraft.world.entity.player.Player>> getSkinMap() {
        if (playerRenderers == null) {
            playerRenderers = new HashMap<>();
            playerRenderers.put(PlayerSkin.Model.WIDE, new PlayerRenderer(context(), false));
            playerRenderers.put(PlayerSkin.Model.SLIM, new PlayerRenderer(context(), true));
        }
        return playerRenderers;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        if (entity instanceof AbstractClientPlayer p) return (EntityRenderer<? super T>) getSkinMap().get(p.getSkin().model());
        EntityType<?> type = entity.getType();
        EntityRenderer<?> r = renderers.get(type);
        if (r == null && providers.containsKey(type)) {
            r = providers.get(type).create(context());
            renderers.put(type, r);
        }
        return (EntityRenderer<? super T>) r;
    }

    /**
     * The level and crosshair entity are ignored here.
     */
    public void prepare(Level level, Camera camera, Entity crosshairPickEntity) { this.camera = camera; this.cameraOrientation = camera.rotation(); }

    public Quaternionf cameraOrientation() { return cameraOrientation; }

    public double distanceToSqr(Entity entity) { return camera.getPosition().distanceToSqr(entity.position()); }

    /**
     * Unlike the game, no shadow or flames are drawn.
     */
    public <E extends Entity> void render(E entity, double x, double y, double z, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light) {
        EntityRenderer<? super E> r = getRenderer(entity);
        if (r == null) throw new IllegalStateException("No renderer registered for " + entity.getType());
        Vec3 off = r.getRenderOffset(entity, partialTick);
        poseStack.pushPose();
        poseStack.translate(x + off.x(), y + off.y(), z + off.z());
        r.render(entity, yaw, partialTick, poseStack, buffer, light);
        poseStack.popPose();
    }
}
