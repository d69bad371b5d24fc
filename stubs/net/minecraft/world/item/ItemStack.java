// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Void) null);
    @Nullable private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this(item.asItem(), count, new HashMap<>(item.asItem().components()));
    }

    private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    private ItemStack(Void unused) {
        this.item = null;
        this.components = new HashMap<>();
    }

    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean is(Item other) { return getItem() == other; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int n) { setCount(getCount() + n); }
    public void shrink(int n) { grow(-n); }

    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count, new HashMap<>(components)); }
    public ItemStack copyWithCount(int n) { if (isEmpty()) return EMPTY; ItemStack c = copy(); c.setCount(n); return c; }
    public ItemStack copyAndClear() { if (isEmpty()) return EMPTY; ItemStack c = copy(); setCount(0); return c; }

    // ---- data components ----
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }
    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) { T v = get(type); return v != null ? v : fallback; }
    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        return value == null ? (T) components.remove(type) : (T) components.put(type, value);
    }

    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }
    public boolean isStackable() { return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged()); }
    /**
     * The game also treats an item with the unbreakable component as not damageable. This stub
     * ignores that component.
     */
    public boolean isDamageableItem() { return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE); }
    public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }
    /**
     * The game clamps damage to the range from 0 to the maximum damage. Here the raw value is
     * returned.
     */
    public int getDamageValue() { return getOrDefault(DataComponents.DAMAGE, 0); }

    // ---- use ----
    public InteractionResult useOn(UseOnContext context) { return getItem().useOn(context); }
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return getItem().use(level, player, hand); }
    public void inventoryTick(Level level, Entity entity, int slot, boolean selected) { if (!isEmpty()) getItem().inventoryTick(this, level, entity, slot, selected); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        return a.isEmpty() && b.isEmpty() || a.components.equals(b.components);
    }
    public static boolean matches(ItemStack a, ItemStack b) {
        if (a == b) return true;
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    // ---- NBT ----
    /** {id, count, components: {custom_data, integer components}}, the host's 1.21 stack format for what the stand-in knows. */
    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.ITEM.getKey(getItem()).toString());
        tag.putInt("count", getCount());
        CompoundTag comps = new CompoundTag();
        // Only custom data and integer values are written, and other changed components are
        // dropped. The game encodes every component in the patch.
        for (Map.Entry<DataComponentType<?>, Object> e : components.entrySet()) {
            if (Objects.equals(getItem().components().get(e.getKey()), e.getValue())) continue;
            ResourceLocation key = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey());
            if (key == null) continue;
            if (e.getValue() instanceof CustomData cd) comps.put(key.toString(), cd.copyTag());
            else if (e.getValue() instanceof Integer i) comps.putInt(key.toString(), i);
        }
        for (DataComponentType<?> t : getItem().components().keySet()) {
            if (!components.containsKey(t)) {
                ResourceLocation key = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(t);
                if (key != null) comps.put("!" + key, new CompoundTag());
            }
        }
        if (!comps.isEmpty()) tag.put("components", comps);
        return tag;
    }

    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        if (!(tag instanceof CompoundTag c) || !c.contains("id")) return Optional.empty();
        ResourceLocation id = ResourceLocation.tryParse(c.getString("id"));
        if (id == null) return Optional.empty();
        Optional<Item> item = BuiltInRegistries.ITEM.getOptional(id);
        if (item.isEmpty() || item.get() == Items.AIR) return Optional.empty();
        // The game's stack codec limits the count to 1 through 99. Here any stored integer is
        // kept.
        ItemStack stack = new ItemStack(item.get(), c.contains("count") ? c.getInt("count") : 1);
        CompoundTag comps = c.getCompound("components");
        for (String k : comps.getAllKeys()) {
            boolean removed = k.startsWith("!");
            ResourceLocation key = ResourceLocation.tryParse(removed ? k.substring(1) : k);
            DataComponentType<?> type = key == null ? null : BuiltInRegistries.DATA_COMPONENT_TYPE.get(key);
            if (type == null) continue;
            if (removed) stack.components.remove(type);
            else if (type == DataComponents.CUSTOM_DATA) stack.components.put(type, CustomData.of(comps.getCompound(k)));
            else if (comps.getTagType(k) == Tag.TAG_INT) stack.components.put(type, comps.getInt(k));
        }
        return Optional.of(stack);
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
    }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
