// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexSorting;
import com.mojang.logging.LogUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.KeyboardInput;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.color.block.BlockColors;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.slf4j.Logger;

/**
 * The client of the stand-in: one {@code Minecraft} beside the integrated server. It keeps client
 * copies of the server's entities near the player, ticks them, and draws a frame per tick into
 * counting buffers (see {@link MultiBufferSource.BufferSource}) and a recording {@link GuiGraphics}.
 */
public class Minecraft {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static Minecraft instance;
    public final Options options = new Options();
    public final Font font = new Font();
    public final File gameDirectory = new File(".");
    public final GameRenderer gameRenderer;
    public final ParticleEngine particleEngine = new ParticleEngine();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public Entity crosshairPickEntity;
    private Entity cameraEntity;
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private final TextureManager textureManager = new TextureManager();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final ModelManager modelManager = new ModelManager();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher(modelManager);
    private final ItemRenderer itemRenderer = new ItemRenderer(blockRenderer);
    private final EntityRenderDispatcher entityRenderDispatcher;
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher;
    private final BlockColors blockColors = new BlockColors();
    /**
     * The main render target keeps a fixed 854 by 480 size here, while the game resizes it with
     * the window.
     */
    private final RenderTarget mainRenderTarget = new RenderTarget(854, 480) {};
    /**
     * DeltaTracker.ONE gives partial tick 1 to every frame, so interpolation always lands on the
     * current tick's position, unlike the game's timer, which gives the fraction of the tick
     * already elapsed.
     */
    private final DeltaTracker timer = DeltaTracker.ONE;
    private final ResourceManager resourceManager = new ClasspathResources();
    private final List<PreparableReloadListener> reloadListeners = new ArrayList<>();
    private final List<KeyMapping> modKeyMappings = new ArrayList<>();
    private ClientPacketListener connection;
    private ServerPlayer serverPlayer;
    private int ticks, rightClickDelay;
    private double mouseX = -1, mouseY = -1;
    private Object lastServerSound, lastServerParticles;
    private final Set<String> warned = new HashSet<>();
    /** The server's slot contents last sent to the client (ServerPlayer's menu remoteSlots): only changes are sent. */
    private final java.util.Map<Integer, ItemStack> sentSlots = new java.util.HashMap<>();
    /** Where the server last had the player from this client: a server position elsewhere is the server's own move (a teleport). */
    private Vec3 sentPosition = Vec3.ZERO;
    /** The fog colour the last frame's ComputeFogColor left. */
    private float[] fogColor = {0f, 0f, 0f};
    private StandInFrame lastFrame = new StandInFrame(0, "", List.of(), Map.of(), List.of(), "", List.of(), List.of());

    private Minecraft() {
        instance = this;
        ItemInHandRenderer inHand = new ItemInHandRenderer(itemRenderer);
        gameRenderer = new GameRenderer(inHand);
        entityRenderDispatcher = new EntityRenderDispatcher(entityModels, font);
        blockEntityRenderDispatcher = new BlockEntityRenderDispatcher(entityModels);
    }

    /**
     * The first call creates the instance here, while the game builds it once at startup and this
     * method only returns it.
     */
    public static Minecraft getInstance() { return instance != null ? instance : new Minecraft(); }

    public Window getWindow() { return window; }

    public SoundManager getSoundManager() { return soundManager; }

    public TextureManager getTextureManager() { return textureManager; }

    public RenderBuffers renderBuffers() { return renderBuffers; }

    public EntityModelSet getEntityModels() { return entityModels; }

    public ModelManager getModelManager() { return modelManager; }

    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }

    public ItemRenderer getItemRenderer() { return itemRenderer; }

    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }

    public BlockColors getBlockColors() { return blockColors; }

    public RenderTarget getMainRenderTarget() { return mainRenderTarget; }

    public ResourceManager getResourceManager() { return resourceManager; }

    public ClientPacketListener getConnection() { return connection; }

    public Entity getCameraEntity() { return cameraEntity; }

    public void setCameraEntity(Entity entity) { cameraEntity = entity; }

    /**
     * Any pause screen pauses here, while the game pauses only in single player on a world not
     * opened to the network.
     */
    public boolean isPaused() { return screen != null && screen.isPauseScreen(); }

    /**
     * Always true here, while the game reports whether the window has focus.
     */
    public boolean isWindowActive() { return true; }

    /**
     * Passing null only clears the screen here, while the game opens the title screen when no
     * level is loaded and the death screen when the player is dead.
     */
    public void setScreen(Screen guiScreen) {
        Screen old = screen;
        if (guiScreen != null) {
            // Only cancellation is honoured here: a screen an Opening listener sets in place of
            // the requested one is not opened, while NeoForge opens that new screen instead.
            if (NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(guiScreen)).isCanceled()) return;
        }
        if (old != null && guiScreen != old) {
            NeoForge.EVENT_BUS.post(new ScreenEvent.Closing(old));
            old.removed();
        }
        screen = guiScreen;
        if (guiScreen != null) {
            KeyMapping.releaseAll();
            guiScreen.added();
            guiScreen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    // ------------------------------------------------------------------ the stand-in start

    /** Fires the client registration events on the mod bus, as the client loader does at start. */
    public static void standInRegister(IEventBus modBus) {
        Minecraft mc = getInstance();
        // The registration events fire once, back to back and in this order, with none of the
        // loading phases the game spreads them over.
        modBus.post(new RegisterKeyMappingsEvent(mc.modKeyMappings::add));
        modBus.post(new RegisterClientExtensionsEvent());
        modBus.post(new RegisterParticleProvidersEvent(mc.particleEngine));
        modBus.post(new RegisterShadersEvent());
        modBus.post(new RegisterClientReloadListenersEvent(mc.reloadListeners::add));
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions((loc, def) -> mc.entityModels.standInPut(loc, def.get())));
        modBus.post(new EntityRenderersEvent.RegisterRenderers(mc.entityRenderDispatcher::standInRegister, mc.blockEntityRenderDispatcher::standInRegister));
        modBus.post(new EntityRenderersEvent.AddLayers(mc.entityRenderDispatcher.getSkinMap(), mc.entityModels));
        // Only ResourceManagerReloadListener instances run here, synchronously and only this once,
        // while the game runs the prepare and apply stages of every registered listener and
        // repeats them on each resource reload.
        for (PreparableReloadListener l : mc.reloadListeners) {
            if (l instanceof ResourceManagerReloadListener r) r.onResourceManagerReload(mc.resourceManager);
        }
    }

    /** Joins the integrated server's world as the given player: client level, local player, login event. */
    public static void standInStart(MinecraftServer server, ServerPlayer serverPlayer) {
        Minecraft mc = getInstance();
        if (mc.player != null) mc.standInLogout();
        mc.serverPlayer = serverPlayer;
        mc.sentSlots.clear();
        mc.level = new ClientLevel(mc, serverPlayer.serverLevel());
        mc.particleEngine.setLevel(mc.level);
        mc.player = new LocalPlayer(mc, mc.level, serverPlayer);
        mc.player.input = new KeyboardInput(mc.options);
        mc.copyState(serverPlayer, mc.player, true);
        mc.sentPosition = serverPlayer.position();
        mc.level.addEntity(mc.player);
        mc.cameraEntity = mc.player;
        mc.connection = new ClientPacketListener(mc);
        mc.lastServerSound = last(serverPlayer.serverLevel().playedSounds());
        mc.lastServerParticles = last(serverPlayer.serverLevel().sentParticles());
        mc.mirrorServerEntities();
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(mc.player));
    }

    private void standInLogout() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(player));
        setScreen(null);
        soundManager.stop();
        InputConstants.standInReleaseAll();
        KeyMapping.releaseAll();
        player = null; level = null; cameraEntity = null; connection = null; crosshairPickEntity = null;
    }

    /** One client tick (packets, input, level, particles, sounds, ClientTickEvent.Pre/Post) and then one frame. */
    public void standInTick() {
        if (level == null) return;
        ticks++;
        NetworkRegistry.handleClientbound();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (screen != null) screen.tick();
        if (rightClickDelay > 0) rightClickDelay--;
        if (!isPaused()) {
            handleKeybinds();
            sendInput();
            level.copyTimeAndWeather();
            guarded("client level tick", level::tickEntities);
            mirrorServerEntities();
            sendPlayerPosition();
            sendVehiclePosition();
            playServerSoundsAndParticles();
            guarded("block display ticks", () -> level.animateTick(player.getBlockX(), player.getBlockY(), player.getBlockZ()));
            pick();
            particleEngine.tick();
        }
        soundManager.tick(isPaused());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        // Each tick ends with exactly one frame here, while the game draws frames on their own
        // schedule, often several per tick.
        renderFrame();
    }

    // ------------------------------------------------------------------ input

    private void handleKeybinds() {
        while (options.keyTogglePerspective.consumeClick()) options.setCameraType(options.getCameraType().cycle());
        while (options.keyInventory.consumeClick()) setScreen(new InventoryScreen(player));
        while (options.keyUse.consumeClick()) startUseItem();
        if (options.keyUse.isDown() && rightClickDelay == 0) startUseItem();
        while (options.keyAttack.consumeClick()) startAttack();
        for (int i = 0; i < 9; i++) {
            while (options.keyHotbarSlots[i].consumeClick()) serverPlayer.getInventory().selected = player.getInventory().selected = i;
        }
    }

    /** The player-input packet: the keys move and steer the server's player. */
    private void sendInput() {
        if (screen == null) player.standInUpdateInput();
        else player.input = new KeyboardInput(options);
        player.xxa = player.input.leftImpulse; // LocalPlayer.aiStep
        player.zza = player.input.forwardImpulse;
        player.setJumping(player.input.jumping);
        serverPlayer.xxa = player.input.leftImpulse;
        serverPlayer.zza = player.input.forwardImpulse;
        serverPlayer.setJumping(player.input.jumping);
        serverPlayer.setShiftKeyDown(player.input.shiftKeyDown);
        serverPlayer.setSprinting(options.keySprint.isDown() && player.input.forwardImpulse > 0f);
    }

    /**
     * Only an entity under the crosshair is tried here and blocks are never hit, so the item's use
     * runs straight on the server player, while the game first tries the targeted block or entity
     * and runs use on both the client and the server.
     */
    private void startUseItem() {
        rightClickDelay = 4;
        for (InteractionHand hand : InteractionHand.values()) {
            InputEvent.InteractionKeyMappingTriggered e = NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(1));
            if (e.isCanceled()) return;
            Entity target = crosshairPickEntity == null ? null : serverEntity(crosshairPickEntity);
            if (target != null) {
                // MultiPlayerGameMode.interact: the client's own interactOn decides, the interact packet runs it on the server.
                net.minecraft.world.InteractionResult client = player.interactOn(crosshairPickEntity, hand);
                serverPlayer.interactOn(target, hand);
                if (client.consumesAction()) return;
            }
            ItemStack stack = serverPlayer.getItemInHand(hand);
            if (stack.isEmpty()) continue;
            var r = stack.use(serverPlayer.serverLevel(), serverPlayer, hand);
            if (r.getObject() != stack) serverPlayer.setItemInHand(hand, r.getObject());
            if (r.getResult().consumesAction()) return;
        }
    }

    /**
     * An attack here deals a flat 1 point through hurt and has no swing, cooldown, knockback or
     * block breaking, while the game attacks through Player.attack with the player's attack
     * damage.
     */
    private void startAttack() {
        InputEvent.InteractionKeyMappingTriggered e = NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(0));
        if (e.isCanceled()) return;
        Entity target = crosshairPickEntity == null ? null : serverEntity(crosshairPickEntity);
        if (target != null) target.hurt(serverPlayer.damageSources().source(net.minecraft.world.damagesource.DamageTypes.PLAYER_ATTACK, serverPlayer), 1f);
    }

    private Entity serverEntity(Entity clientEntity) { return serverPlayer.serverLevel().getEntity(clientEntity.getId()); }

    /** The entity under the crosshair within the 3-block entity reach. */
    private void pick() {
        Entity cam = cameraEntity != null ? cameraEntity : player;
        Vec3 eye = cam.getEyePosition(1f), end = eye.add(cam.getViewVector(1f).scale(3.0));
        Entity best = null;
        double bestDist = Double.MAX_VALUE;
        // Blocks are not traced here, so an entity behind a wall is still picked, while the game
        // keeps an entity hit only when it is nearer than the block the view ray hits.
        for (Entity e : level.getEntities(cam, cam.getBoundingBox().expandTowards(end.subtract(eye)).inflate(1.0), e -> !e.isSpectator() && e.isPickable())) {
            AABB box = e.getBoundingBox();
            var hit = box.contains(eye) ? java.util.Optional.of(eye) : box.clip(eye, end);
            if (hit.isPresent() && eye.distanceToSqr(hit.get()) < bestDist) { bestDist = eye.distanceToSqr(hit.get()); best = e; }
        }
        crosshairPickEntity = best;
    }

    private boolean pressKey(InputConstants.Key key, boolean down) {
        if (key.getType() == InputConstants.Type.KEYSYM) InputConstants.standInSetHeld(key.getValue(), down);
        if (screen != null && key.getType() == InputConstants.Type.KEYSYM) {
            if (down) {
                ScreenEvent.KeyPressed.Pre pre = NeoForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(screen, key.getValue(), 0));
                if (!pre.isCanceled()) screen.keyPressed(key.getValue(), 0, 0);
            }
            // With a screen open, a release reaches no screen handler here, while the game passes
            // it to the screen's keyReleased; scancode and modifiers are always 0.
            return true;
        }
        KeyMapping.set(key, down);
        if (down) KeyMapping.click(key);
        if (key.getType() == InputConstants.Type.KEYSYM) {
            NeoForge.EVENT_BUS.post(new InputEvent.Key(key.getValue(), 0, down ? InputConstants.PRESS : InputConstants.RELEASE, 0));
            if (down && key.getValue() == InputConstants.KEY_ESCAPE) setScreen(new PauseScreen(true));
        }
        return true;
    }

    private InputConstants.Key keyNamed(String name) {
        KeyMapping m = switch (name) {
            case "up", "forward" -> options.keyUp; case "down", "back" -> options.keyDown;
            case "left" -> options.keyLeft; case "right" -> options.keyRight;
            case "jump" -> options.keyJump; case "sneak" -> options.keyShift; case "sprint" -> options.keySprint;
            case "use" -> options.keyUse; case "attack" -> options.keyAttack; case "drop" -> options.keyDrop;
            case "swap" -> options.keySwapOffhand; case "inventory" -> options.keyInventory;
            default -> null;
        };
        if (m != null) return m.getKey();
        for (KeyMapping k : modKeyMappings) if (k.getName().equals(name) || k.getName().endsWith("." + name)) return k.getKey();
        if (name.matches("-?\\d+")) return InputConstants.getKey(Integer.parseInt(name), 0);
        if (name.length() == 1) return InputConstants.getKey(Character.toUpperCase(name.charAt(0)), 0);
        try { return InputConstants.getKey(name.startsWith("key.") ? name : "key.keyboard." + name); } catch (IllegalArgumentException e) { return null; }
    }

    // ------------------------------------------------------------------ the client level mirror

    /** Client copies of the server entities within tracking range: same type and id, state copied, removed with them. */
    private void mirrorServerEntities() {
        // Client entities are refreshed straight from the server objects every tick here, with no
        // packets in between, so they follow server state with no network delay.
        ServerLevel sl = serverPlayer.serverLevel();
        int view = options.getEffectiveRenderDistance() * 16;
        Map<Integer, Entity> tracked = new LinkedHashMap<>();
        tracked.put(serverPlayer.getId(), serverPlayer);
        for (Entity se : sl.getAllEntities()) {
            if (se == serverPlayer || se.isRemoved() || se instanceof net.neoforged.neoforge.entity.PartEntity<?>) continue;
            double range = Math.min(se.getType().clientTrackingRange() * 16, view);
            double dx = se.getX() - serverPlayer.getX(), dz = se.getZ() - serverPlayer.getZ();
            if (dx * dx + dz * dz > range * range) continue;
            Entity ce = level.getEntity(se.getId());
            if (ce != null && (ce.getType() != se.getType() || ce.isRemoved())) { removeClientEntity(ce); ce = null; }
            if (ce == null) {
                ce = se.getType().create(level);
                if (ce == null) continue;
                ce.setId(se.getId());
                ce.setUUID(se.getUUID());
                copyState(se, ce, true);
                level.addEntity(ce);
                ce.onAddedToLevel();
            } else if (!ce.isControlledByLocalInstance()) {
                copyState(se, ce, false);
            } else {
                List<SynchedEntityData.DataValue<?>> dirty = se.getEntityData().packDirty();
                if (dirty != null) ce.getEntityData().assignValues(dirty);
            }
            tracked.put(se.getId(), se);
        }
        copyState(serverPlayer, player, false);
        for (Entity se : tracked.values()) {
            Entity ce = level.getEntity(se.getId());
            if (ce == null) continue;
            Entity cv = se.getVehicle() == null ? null : level.getEntity(se.getVehicle().getId());
            if (ce.getVehicle() != cv) {
                if (ce.isPassenger()) ce.stopRiding();
                if (cv != null) ce.startRiding(cv, true);
            }
        }
        for (Entity ce : level.entitiesForRendering()) if (!tracked.containsKey(ce.getId())) removeClientEntity(ce);
    }

    /** The move-player packet: on foot, the server takes where the client moved its player, unless its own move is not yet sent. */
    private void sendPlayerPosition() {
        // The server takes the client's position here without the game's moved-too-quickly and
        // moved-wrongly checks.
        if (player.isPassenger() || serverPlayer.isSpectator() || !serverPlayer.position().equals(sentPosition)) return;
        serverPlayer.move(net.minecraft.world.entity.MoverType.PLAYER, player.position().subtract(sentPosition));
        serverPlayer.setPos(player.getX(), player.getY(), player.getZ());
        serverPlayer.setDeltaMovement(player.getDeltaMovement());
        sentPosition = serverPlayer.position();
    }

    /** The move-vehicle packet: a vehicle the local player controls is where the client moved it. */
    private void sendVehiclePosition() {
        Entity root = player.getRootVehicle();
        if (root == player || !root.isControlledByLocalInstance()) return;
        Entity se = serverEntity(root);
        // A controlled vehicle's position is likewise taken as the client moved it, without the
        // game's vehicle movement checks.
        if (se != null) se.absMoveTo(root.getX(), root.getY(), root.getZ(), root.getYRot(), root.getXRot());
    }

    private void removeClientEntity(Entity ce) {
        level.removeEntity(ce.getId(), Entity.RemovalReason.DISCARDED);
        ce.onClientRemoval();
        if (cameraEntity == ce) cameraEntity = player;
    }

    private void copyState(Entity se, Entity ce, boolean full) {
        if (full) {
            ce.moveTo(se.getX(), se.getY(), se.getZ(), se.getYRot(), se.getXRot());
            ce.setOldPosAndRot();
            List<SynchedEntityData.DataValue<?>> all = se.getEntityData().getNonDefaultValues();
            if (all != null) ce.getEntityData().assignValues(all);
            se.getEntityData().packDirty();
        } else {
            if (ce == player) {
                // A riding local player is seated by its vehicle's positionRider on the client, as in the game; on foot it
                // moves itself, and takes the server's position when the server moved it or it spectates.
                if (!ce.isPassenger() && (se.isSpectator() || !se.position().equals(sentPosition))) {
                    ce.setPos(se.getX(), se.getY(), se.getZ());
                    ce.setDeltaMovement(se.getDeltaMovement());
                    sentPosition = se.position();
                }
                if (se.hurtMarked) ce.setDeltaMovement(se.getDeltaMovement()); // the motion packet
                se.hurtMarked = false;
                ce.setYRot(se.getYRot());
                ce.setXRot(se.getXRot());
            } else {
                // ClientboundMoveEntityPacket: other entities take the server position through lerpTo (3 steps).
                ce.lerpTo(se.getX(), se.getY(), se.getZ(), se.getYRot(), se.getXRot(), 3);
            }
            List<SynchedEntityData.DataValue<?>> dirty = se.getEntityData().packDirty();
            if (dirty != null) ce.getEntityData().assignValues(dirty);
        }
        if (full || ce != player) {
            ce.setDeltaMovement(se.getDeltaMovement());
            ce.setOnGround(se.onGround());
        }
        if (se instanceof LivingEntity sl && ce instanceof LivingEntity cl) {
            cl.setYHeadRot(sl.getYHeadRot());
            cl.setYBodyRot(sl.yBodyRot);
        }
        if (se instanceof ServerPlayer sp && ce instanceof LocalPlayer lp) {
            lp.getAbilities().flying = sp.getAbilities().flying;
            standInSendSlots();
        }
    }

    /** The container-slot packets: the client gets each slot whose server stack changed since it was last sent. */
    public void standInSendSlots() {
        var si = serverPlayer.getInventory();
        var ci = player.getInventory();
        ci.selected = si.selected;
        for (int i = 0; i < si.getContainerSize(); i++) {
            ItemStack sent = sentSlots.get(i);
            if (sent != null && ItemStack.matches(sent, si.getItem(i))) continue; // unchanged on the server: the client keeps its own copy
            sentSlots.put(i, si.getItem(i).copy());
            if (!ItemStack.matches(ci.getItem(i), si.getItem(i))) ci.setItem(i, si.getItem(i).copy());
        }
    }

    /** The sound and particle packets: what the server level played or sent since the last tick, near the player. */
    private void playServerSoundsAndParticles() {
        ServerLevel sl = serverPlayer.serverLevel();
        List<Level.PlayedSound> sounds = sl.playedSounds();
        for (Level.PlayedSound s : after(sounds, lastServerSound)) {
            double range = s.volume() > 1f ? 16.0 * s.volume() : 16.0;
            if (s.player() == serverPlayer || serverPlayer.distanceToSqr(s.x(), s.y(), s.z()) > range * range) continue;
            soundManager.play(new SimpleSoundInstance(s.sound(), s.source(), s.volume(), s.pitch(), SoundInstance.createUnseededRandom(), s.x(), s.y(), s.z()));
        }
        lastServerSound = last(sounds);
        List<ServerLevel.SentParticles> parts = sl.sentParticles();
        for (ServerLevel.SentParticles p : after(parts, lastServerParticles)) {
            // Every particle batch within 512 blocks reaches the client here, while the game uses
            // 512 only for forced particles and 32 otherwise.
            if (serverPlayer.distanceToSqr(p.x(), p.y(), p.z()) > 512 * 512) continue;
            var r = level.random;
            if (p.count() == 0) {
                level.addParticle(p.particle(), p.x(), p.y(), p.z(), p.speed() * p.xDist(), p.speed() * p.yDist(), p.speed() * p.zDist());
            } else {
                for (int i = 0; i < p.count(); i++) {
                    level.addParticle(p.particle(), p.x() + r.nextGaussian() * p.xDist(), p.y() + r.nextGaussian() * p.yDist(), p.z() + r.nextGaussian() * p.zDist(),
                            r.nextGaussian() * p.speed(), r.nextGaussian() * p.speed(), r.nextGaussian() * p.speed());
                }
            }
        }
        lastServerParticles = last(parts);
    }

    private static Object last(List<?> l) { return l.isEmpty() ? null : l.get(l.size() - 1); }

    private static <T> List<T> after(List<T> l, Object lastSeen) {
        for (int i = l.size() - 1; i >= 0; i--) if (l.get(i) == lastSeen) return l.subList(i + 1, l.size());
        return l;
    }

    // ------------------------------------------------------------------ the frame

    /** What one frame drew. */
    public record StandInFrame(int tick, String camera, List<String> entities, Map<String, Integer> vertices, List<String> hud,
                               String screen, List<String> screenText, List<String> errors) {}

    public StandInFrame standInLastFrame() { return lastFrame; }

    private void renderFrame() {
        MultiBufferSource.BufferSource buffers = renderBuffers.bufferSource();
        MultiBufferSource.BufferSource.standInReset();
        List<String> entities = new ArrayList<>(), errors = new ArrayList<>();
        float pt = timer.getGameTimeDeltaPartialTick(true);
        String cameraText = "";
        NeoForge.EVENT_BUS.post(new RenderFrameEvent.Pre(timer));
        if (level != null && cameraEntity != null) {
            Camera cam = gameRenderer.getMainCamera();
            CameraType type = options.getCameraType();
            cam.setup(level, cameraEntity, !type.isFirstPerson(), type.isMirrored(), pt);
            ViewportEvent.ComputeCameraAngles angles = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(gameRenderer, cam, pt, cam.getYRot(), cam.getXRot(), cam.getRoll()));
            cam.setRotation(angles.getYaw(), angles.getPitch(), angles.getRoll());
            Vec3 cp = cam.getPosition();
            cameraText = String.format(Locale.ROOT, "%s at (%.2f, %.2f, %.2f) yaw %.1f pitch %.1f roll %.1f", type, cp.x, cp.y, cp.z, cam.getYRot(), cam.getXRot(), cam.getRoll());
            float far = options.getEffectiveRenderDistance() * 16f;
            // The fov option is used as is here, while the game first applies FOV modifiers and
            // fires ViewportEvent.ComputeFov.
            Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(options.fov().get()), (float) window.getWidth() / window.getHeight(), 0.05f, far * 4f);
            RenderSystem.setProjectionMatrix(projection, VertexSorting.DISTANCE_TO_ORIGIN);
            Matrix4f modelView = new Matrix4f().rotation(cam.rotation().conjugate(new Quaternionf()));
            Frustum frustum = new Frustum(modelView, projection);
            frustum.prepare(cp.x, cp.y, cp.z);
            guarded("fog", () -> {
                // The base fog colour handed to the event is fixed here, while the game derives it
                // from the sky, biome, weather and time of day.
                ViewportEvent.ComputeFogColor color = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFogColor(gameRenderer, cam, pt, 0.75f, 0.85f, 1f));
                fogColor = new float[] {color.getRed(), color.getGreen(), color.getBlue()};
                float near = far - Mth.clamp(far / 10f, 4f, 64f);
                ViewportEvent.RenderFog fog = NeoForge.EVENT_BUS.post(new ViewportEvent.RenderFog(gameRenderer, cam, pt, near, far));
                RenderSystem.setShaderFogStart(fog.isCanceled() ? fog.getNearPlaneDistance() : near);
                RenderSystem.setShaderFogEnd(fog.isCanceled() ? fog.getFarPlaneDistance() : far);
            }, errors);
            entityRenderDispatcher.prepare(level, cam, crosshairPickEntity);
            blockEntityRenderDispatcher.prepare(cam);
            // Only the stage events fire here; no sky, terrain, translucent blocks or weather are
            // drawn between them, so each stage holds only what listeners add.
            stage(RenderLevelStageEvent.Stage.AFTER_SKY, modelView, projection, cam, frustum, errors);
            stage(RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS, modelView, projection, cam, frustum, errors);
            stage(RenderLevelStageEvent.Stage.AFTER_CUTOUT_MIPPED_BLOCKS_BLOCKS, modelView, projection, cam, frustum, errors);
            stage(RenderLevelStageEvent.Stage.AFTER_CUTOUT_BLOCKS, modelView, projection, cam, frustum, errors);
            PoseStack ps = new PoseStack();
            for (Entity e : level.entitiesForRendering()) {
                if (e == cam.getEntity() && !cam.isDetached()) continue;
                EntityRenderer<? super Entity> r = entityRenderDispatcher.getRenderer(e);
                String name = r == null ? "no renderer" : r.getClass().getSimpleName();
                try {
                    if (r == null) throw new IllegalStateException("no renderer registered for " + e.getType());
                    if (!r.shouldRender(e, frustum, cp.x, cp.y, cp.z)) continue;
                    int before = MultiBufferSource.BufferSource.standInTotal();
                    String old = MultiBufferSource.BufferSource.standInSection(name);
                    try {
                        entityRenderDispatcher.render(e, Mth.lerp(pt, e.xOld, e.getX()) - cp.x, Mth.lerp(pt, e.yOld, e.getY()) - cp.y, Mth.lerp(pt, e.zOld, e.getZ()) - cp.z,
                                Mth.lerp(pt, e.yRotO, e.getYRot()), pt, ps, buffers, r.getPackedLightCoords(e, pt));
                    } finally {
                        MultiBufferSource.BufferSource.standInSection(old);
                    }
                    entities.add(String.format(Locale.ROOT, "%s #%d %s at (%.1f, %.1f, %.1f): %d vertices", name, e.getId(), typeName(e), e.getX(), e.getY(), e.getZ(),
                            MultiBufferSource.BufferSource.standInTotal() - before));
                } catch (RuntimeException ex) {
                    entities.add(name + " #" + e.getId() + " " + typeName(e) + ": failed: " + ex);
                    warnOnce("render " + e.getType(), ex);
                }
            }
            stage(RenderLevelStageEvent.Stage.AFTER_ENTITIES, modelView, projection, cam, frustum, errors);
            renderBlockEntities(cam, pt, buffers, errors);
            stage(RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES, modelView, projection, cam, frustum, errors);
            stage(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, modelView, projection, cam, frustum, errors);
            stage(RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS, modelView, projection, cam, frustum, errors);
            String old = MultiBufferSource.BufferSource.standInSection("particles");
            guarded("particles", () -> particleEngine.render(cam, pt, buffers), errors);
            MultiBufferSource.BufferSource.standInSection(old);
            stage(RenderLevelStageEvent.Stage.AFTER_PARTICLES, modelView, projection, cam, frustum, errors);
            stage(RenderLevelStageEvent.Stage.AFTER_WEATHER, modelView, projection, cam, frustum, errors);
            stage(RenderLevelStageEvent.Stage.AFTER_LEVEL, modelView, projection, cam, frustum, errors);
            if (!cam.isDetached() && !options.hideGui && cameraEntity == player) guarded("hand", () -> renderHands(pt, buffers), errors);
            buffers.endBatch();
        }
        GuiGraphics g = new GuiGraphics(this, buffers);
        String old = MultiBufferSource.BufferSource.standInSection("gui");
        if (level != null) guarded("gui layers", () -> renderGui(g), errors);
        int hudEnd = g.standInTexts().size();
        String screenName = screen == null ? "" : screen.getClass().getSimpleName();
        if (screen != null) guarded("screen " + screenName, () -> screen.render(g, (int) mouseX, (int) mouseY, pt), errors);
        MultiBufferSource.BufferSource.standInSection(old);
        NeoForge.EVENT_BUS.post(new RenderFrameEvent.Post(timer));
        List<String> texts = g.standInTexts();
        lastFrame = new StandInFrame(ticks, cameraText, entities, new LinkedHashMap<>(MultiBufferSource.BufferSource.standInBySection()),
                List.copyOf(texts.subList(0, hudEnd)), screenName, List.copyOf(texts.subList(hudEnd, texts.size())), errors);
    }

    private static String typeName(Entity e) {
        var key = BuiltInRegistries.ENTITY_TYPE.getKey(e.getType());
        return BuiltInRegistries.ENTITY_TYPE.get(key) == e.getType() ? key.toString() : e.getType().toString();
    }

    private void stage(RenderLevelStageEvent.Stage stage, Matrix4f modelView, Matrix4f projection, Camera cam, Frustum frustum, List<String> errors) {
        String old = MultiBufferSource.BufferSource.standInSection("stage " + stage);
        guarded("stage " + stage, () -> NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), new Matrix4f(modelView),
                new Matrix4f(projection), timer, cam)), errors);
        MultiBufferSource.BufferSource.standInSection(old);
    }

    /**
     * Only block entities in a 9 by 9 chunk square around the camera, at positions
     * level.forEachChangedState visits, are drawn here, with no frustum test, while the game draws
     * those in visible rendered sections.
     */
    private void renderBlockEntities(Camera cam, float pt, MultiBufferSource buffers, List<String> errors) {
        BlockPos c = BlockPos.containing(cam.getPosition());
        for (int cx = (c.getX() >> 4) - 4; cx <= (c.getX() >> 4) + 4; cx++) {
            for (int cz = (c.getZ() >> 4) - 4; cz <= (c.getZ() >> 4) + 4; cz++) {
                level.forEachChangedState(cx, cz, (pos, state) -> {
                    if (!state.hasBlockEntity()) return;
                    BlockEntity be = level.getBlockEntity(pos);
                    if (be == null || blockEntityRenderDispatcher.getRenderer(be) == null) return;
                    String name = blockEntityRenderDispatcher.getRenderer(be).getClass().getSimpleName();
                    String old = MultiBufferSource.BufferSource.standInSection(name);
                    guarded(name + " at " + pos.toShortString(), () -> blockEntityRenderDispatcher.render(be, pt, new PoseStack(), buffers), errors);
                    MultiBufferSource.BufferSource.standInSection(old);
                });
            }
        }
    }

    private void renderHands(float pt, MultiBufferSource.BufferSource buffers) {
        String old = MultiBufferSource.BufferSource.standInSection("hand");
        try {
            for (InteractionHand hand : InteractionHand.values()) {
                PoseStack ps = new PoseStack();
                ItemStack stack = player.getItemInHand(hand);
                int light = entityRenderDispatcher.getRenderer(player).getPackedLightCoords(player, pt);
                // Swing and equip progress are always 0 here, while the game passes the hand's
                // current swing and equip animation.
                RenderHandEvent e = NeoForge.EVENT_BUS.post(new RenderHandEvent(hand, ps, buffers, light, pt, 0f, 0f, stack));
                if (e.isCanceled()) continue;
                boolean main = hand == InteractionHand.MAIN_HAND;
                if (!stack.isEmpty()) {
                    gameRenderer.itemInHandRenderer.renderItem(player, stack, main ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND,
                            !main, ps, buffers, light);
                } else if (main && !player.isInvisible() && entityRenderDispatcher.getRenderer(player) instanceof net.minecraft.client.renderer.entity.player.PlayerRenderer pr) {
                    pr.renderRightHand(ps, buffers, light, player);
                }
            }
        } finally {
            MultiBufferSource.BufferSource.standInSection(old);
        }
    }

    private void renderGui(GuiGraphics g) {
        if (NeoForge.EVENT_BUS.post(new RenderGuiEvent.Pre(g, timer)).isCanceled()) return;
        if (!options.hideGui) {
            // Each vanilla layer only gets its Pre and Post events here and nothing draws the
            // layer itself, so HUD text in a frame comes only from listeners.
            for (var layer : VanillaGuiLayers.STAND_IN_ORDER) {
                if (NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(g, timer, layer)).isCanceled()) continue;
                NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(g, timer, layer));
            }
        }
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(g, timer));
    }

    private void guarded(String what, Runnable r, List<String> errors) {
        try { r.run(); } catch (RuntimeException e) { errors.add(what + ": " + e); warnOnce(what, e); }
    }

    private void guarded(String what, Runnable r) {
        try { r.run(); } catch (RuntimeException e) { warnOnce(what, e); }
    }

    public void standInWarn(String what, Throwable t) { warnOnce(what, t); }

    private void warnOnce(String what, Throwable t) {
        if (warned.add(what + t.getClass().getName())) LOGGER.warn("[stand-in client] {} failed", what, t);
    }

    public String standInFrameText() {
        StandInFrame f = lastFrame;
        StringBuilder sb = new StringBuilder("frame of tick ").append(f.tick()).append(": camera ").append(f.camera()).append('\n');
        float[] fc = fogColor;
        sb.append(String.format(Locale.ROOT, "fog from %.1f to %.1f, colour (%.2f, %.2f, %.2f)", RenderSystem.getShaderFogStart(), RenderSystem.getShaderFogEnd(), fc[0], fc[1], fc[2])).append('\n');
        sb.append("entities drawn: ").append(f.entities().size()).append('\n');
        for (String e : f.entities()) sb.append("  ").append(e).append('\n');
        sb.append("vertices by renderer/stage:").append(f.vertices().isEmpty() ? " none" : "").append('\n');
        f.vertices().forEach((k, v) -> sb.append("  ").append(k).append(": ").append(v).append('\n'));
        sb.append("vertices by render type:").append('\n');
        MultiBufferSource.BufferSource.standInByType().forEach((k, v) -> sb.append("  ").append(k).append(": ").append(v).append('\n'));
        sb.append("HUD text: ").append(f.hud().size()).append('\n');
        for (String t : f.hud()) sb.append("  ").append(t).append('\n');
        sb.append("screen: ").append(f.screen().isEmpty() ? "none" : f.screen()).append('\n');
        for (String t : f.screenText()) sb.append("  ").append(t).append('\n');
        sb.append("sounds playing: ").append(soundManager.standInPlaying().size());
        for (SoundInstance s : soundManager.standInPlaying()) sb.append("\n  ").append(s.getLocation()).append(String.format(Locale.ROOT, " vol %.2f", s.getVolume()));
        for (String e : f.errors()) sb.append("\nerror: ").append(e);
        return sb.toString();
    }

    // ------------------------------------------------------------------ verbs

    /** A client verb typed by the player; null when the line is not a client verb. */
    public String standInVerb(String line) {
        String[] a = line.trim().split("\\s+");
        if (a.length == 0) return null;
        switch (a[0]) {
            case "frame": return standInFrameText();
            case "hold":
            case "release": {
                if (a.length < 2) return "usage: " + a[0] + " <key>";
                InputConstants.Key key = keyNamed(a[1]);
                if (key == null) return "unknown key " + a[1];
                pressKey(key, a[0].equals("hold"));
                return (a[0].equals("hold") ? "holding " : "released ") + key.getName();
            }
            case "key": {
                if (a.length < 2) return "usage: key <code|name>";
                InputConstants.Key key = keyNamed(a[1]);
                if (key == null) return "unknown key " + a[1];
                pressKey(key, true);
                pressKey(key, false);
                return "pressed " + key.getName() + (screen != null ? " on " + screen.getClass().getSimpleName() : "");
            }
            case "click": {
                if (screen == null || a.length < 3) return screen == null ? "no screen open" : "usage: click <x> <y> [button]";
                mouseX = Double.parseDouble(a[1]); mouseY = Double.parseDouble(a[2]);
                int button = a.length > 3 ? Integer.parseInt(a[3]) : 0;
                Screen s = screen;
                if (!NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(s)).isCanceled()) s.mouseClicked(mouseX, mouseY, button);
                if (!NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonReleased.Pre(s)).isCanceled()) s.mouseReleased(mouseX, mouseY, button);
                return "clicked " + (int) mouseX + "," + (int) mouseY + " on " + s.getClass().getSimpleName();
            }
            case "scroll": {
                double d = a.length > 1 ? Double.parseDouble(a[1]) : 1.0;
                if (screen != null) return screen.mouseScrolled(mouseX, mouseY, 0, d) ? "scrolled screen" : "screen ignored scroll";
                InputEvent.MouseScrollingEvent e = NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(0, d));
                if (!e.isCanceled() && player != null) serverPlayer.getInventory().selected = player.getInventory().selected = Math.floorMod(player.getInventory().selected - (int) Math.signum(d), 9);
                return e.isCanceled() ? "scroll taken by the mod" : "scrolled hotbar";
            }
            case "look": {
                if (a.length < 3 || serverPlayer == null) return "usage: look <yaw> <pitch>";
                serverPlayer.setYRot(Float.parseFloat(a[1]));
                serverPlayer.setXRot(Mth.clamp(Float.parseFloat(a[2]), -90f, 90f));
                serverPlayer.setYHeadRot(serverPlayer.getYRot());
                copyState(serverPlayer, player, false);
                pick();
                return "looking yaw " + a[1] + " pitch " + a[2] + (crosshairPickEntity != null ? ", at " + crosshairPickEntity.getType() + " #" + crosshairPickEntity.getId() : "");
            }
            case "screen": {
                if (a.length > 1 && a[1].equals("close")) { setScreen(null); return "screen closed"; }
                if (a.length > 1 && a[1].equals("config")) {
                    var configScreen = net.neoforged.fml.ModList.get().getModContainerById("lansario")
                            .flatMap(c -> c.getCustomExtension(net.neoforged.neoforge.client.gui.IConfigScreenFactory.class).map(f -> f.createScreen(c, screen)));
                    if (configScreen.isEmpty()) return "the mod registered no config screen";
                    setScreen(configScreen.get());
                }
                if (screen == null) return "no screen open";
                GuiGraphics g = new GuiGraphics(this, renderBuffers.bufferSource());
                String old = MultiBufferSource.BufferSource.standInSection("gui");
                try { screen.render(g, (int) mouseX, (int) mouseY, 1f); } finally { MultiBufferSource.BufferSource.standInSection(old); }
                return "screen " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\" (" + g.standInFills() + " fills, "
                        + g.standInBlits() + " blits)\n  " + String.join("\n  ", g.standInTexts());
            }
            case "sounds": return "sounds started (latest last):\n  " + String.join("\n  ", soundManager.standInLog());
            default: return null;
        }
    }

    /** Reads resources from the classpath ({@code assets/<namespace>/<path>}). */
    private static class ClasspathResources implements ResourceManager {
        @Override
        public java.util.Optional<net.minecraft.server.packs.resources.Resource> getResource(net.minecraft.resources.ResourceLocation location) {
            // Resources come from the first class path match here, with no resource pack stack,
            // and every one carries the same fixed pack name.
            var url = Minecraft.class.getClassLoader().getResource("assets/" + location.getNamespace() + "/" + location.getPath());
            return url == null ? java.util.Optional.empty() : java.util.Optional.of(new net.minecraft.server.packs.resources.Resource("mod_resources", url::openStream));
        }
    }
}
