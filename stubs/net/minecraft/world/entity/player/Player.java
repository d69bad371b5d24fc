// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
    private static final org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger("Player");
    final Inventory inventory = new Inventory(this);
    protected final Abilities abilities = new Abilities();
    private final GameProfile gameProfile;
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    /**
     * The mask is fixed at all seven part bits, so isModelPartShown is always true here. In the
     * game this byte is synced entity data, set from the client's skin settings.
     */
    private int modelCustomisation = 0x7F;
    /** Messages this player was shown (chat and action bar), in order; the stand-in records them instead of drawing. */
    public final List<Component> standInMessages = new ArrayList<>();

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.PLAYER, level);
        setUUID(profile.getId());
        this.gameProfile = profile;
        this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide(), this);
        this.containerMenu = inventoryMenu;
        moveTo(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5, yRot, 0.0F);
    }

    public abstract boolean isSpectator();
    public abstract boolean isCreative();

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public GameProfile getGameProfile() { return gameProfile; }
    public boolean isLocalPlayer() { return false; }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }
    public boolean isModelPartShown(PlayerModelPart part) { return (modelCustomisation & part.getMask()) == part.getMask(); }

    @Override public Component getName() { return Component.literal(gameProfile.getName()); }
    @Override public Component getDisplayName() { return getName(); }

    public void displayClientMessage(Component message, boolean actionBar) {
        standInMessages.add(message);
        LOGGER.info("[{}{}] {}", gameProfile.getName(), actionBar ? " action bar" : "", message.getString());
    }

    public void sendSystemMessage(Component message) { displayClientMessage(message, false); }

    /** Right-click on an entity: NeoForge's EntityInteract first (cancelled ends the click), then the entity, then the held item on a living target. */
    public net.minecraft.world.InteractionResult interactOn(net.minecraft.world.entity.Entity target, net.minecraft.world.InteractionHand hand) {
        if (isSpectator()) return net.minecraft.world.InteractionResult.PASS;
        if (net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.EntityInteract(this, hand, target)).isCanceled())
            return net.minecraft.world.InteractionResult.PASS;
        net.minecraft.world.InteractionResult r = target.interact(this, hand);
        if (r.consumesAction()) return r;
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && target instanceof LivingEntity living) return stack.getItem().interactLivingEntity(stack, this, living, hand);
        return net.minecraft.world.InteractionResult.PASS;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case FEET, LEGS, CHEST, HEAD -> inventory.armor.get(slot.getIndex());
            default -> ItemStack.EMPTY;
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            case FEET, LEGS, CHEST, HEAD -> inventory.armor.set(slot.getIndex(), stack);
            default -> {}
        }
    }

    @Nullable
    public ItemEntity drop(ItemStack stack, boolean includeThrower) { return drop(stack, false, includeThrower); }

    @Nullable
    public ItemEntity drop(ItemStack stack, boolean randomly, boolean includeThrower) {
        if (stack.isEmpty()) return null;
        ItemEntity e = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        e.setPickUpDelay(40);
        if (randomly) {
            float f = random.nextFloat() * 0.5F, a = random.nextFloat() * (float) (Math.PI * 2);
            e.setDeltaMovement(-Mth.sin(a) * f, 0.2, Mth.cos(a) * f);
        } else {
            float sx = Mth.sin(getXRot() * (float) (Math.PI / 180.0)), cx = Mth.cos(getXRot() * (float) (Math.PI / 180.0));
            float sy = Mth.sin(getYRot() * (float) (Math.PI / 180.0)), cy = Mth.cos(getYRot() * (float) (Math.PI / 180.0));
            e.setDeltaMovement(-sy * cx * 0.3, -sx * 0.3 + 0.1, cy * cx * 0.3);
        }
        if (!level().isClientSide()) level().addFreshEntity(e);
        return e;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return false;
        // The game lets through any damage tagged as bypassing invulnerability, not only falling
        // out of the world. It also scales difficulty-dependent damage, which this stub does not.
        if (abilities.invulnerable && !source.is(DamageTypes.FELL_OUT_OF_WORLD)) return false;
        return amount != 0.0F && super.hurt(source, amount);
    }

    /** A sneaking rider gets off its vehicle on the server (1.21.1 Player.rideTick). */
    @Override
    public void rideTick() {
        if (!level().isClientSide() && isShiftKeyDown() && isPassenger()) {
            stopRiding();
            setShiftKeyDown(false);
        } else {
            super.rideTick();
        }
    }

    @Override
    public void aiStep() {
        inventory.tick();
        super.aiStep();
    }

    @Override
    public void travel(Vec3 input) {
        if (abilities.flying && !isPassenger()) {
            moveRelative(abilities.getFlyingSpeed() * (isSprinting() ? 2.0F : 1.0F), input);
            move(MoverType.SELF, getDeltaMovement());
            Vec3 d = getDeltaMovement();
            setDeltaMovement(d.x * 0.91, d.y * 0.6, d.z * 0.91);
            resetFallDistance();
        } else {
            super.travel(input);
        }
    }

    /**
     * The game reads the movement speed attribute, so modifiers count. This stub returns the
     * abilities' walking speed.
     */
    @Override public float getSpeed() { return abilities.getWalkingSpeed(); }
    @Override public boolean isPushable() { return !abilities.flying && super.isPushable(); }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("SelectedItemSlot", inventory.selected);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        inventory.selected = tag.getInt("SelectedItemSlot");
    }
}
