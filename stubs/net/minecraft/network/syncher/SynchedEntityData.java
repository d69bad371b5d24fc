// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_COUNTS = new HashMap<>();
    private final SyncedDataHolder entity;
    private final DataItem<?>[] itemsById;
    private boolean isDirty;

    SynchedEntityData(SyncedDataHolder entity, DataItem<?>[] items) {
        this.entity = entity;
        this.itemsById = items;
    }

    /** Ids count on from the highest id of the class's ancestors, as the host does. */
    public static <T> EntityDataAccessor<T> defineId(Class<? extends SyncedDataHolder> clazz, EntityDataSerializer<T> serializer) {
        synchronized (ID_COUNTS) {
            int id;
            if (ID_COUNTS.containsKey(clazz)) {
                id = ID_COUNTS.get(clazz) + 1;
            } else {
                id = 0;
                Class<?> c = clazz;
                while (c != null && c != Object.class) {
                    c = c.getSuperclass();
                    if (ID_COUNTS.containsKey(c)) { id = ID_COUNTS.get(c) + 1; break; }
                }
            }
            if (id > 254) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
            ID_COUNTS.put(clazz, id);
            return serializer.createAccessor(id);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> getItem(EntityDataAccessor<T> key) {
        if (key.id() >= itemsById.length || itemsById[key.id()] == null)
            throw new IllegalArgumentException("Data value id " + key.id() + " was not defined for " + entity.getClass().getName());
        return (DataItem<T>) itemsById[key.id()];
    }

    public <T> T get(EntityDataAccessor<T> key) { return getItem(key).value; }

    public <T> void set(EntityDataAccessor<T> key, T value) { set(key, value, false); }

    public <T> void set(EntityDataAccessor<T> key, T value, boolean force) {
        DataItem<T> item = getItem(key);
        if (force || !Objects.equals(value, item.value)) {
            item.value = value;
            entity.onSyncedDataUpdated(key);
            item.dirty = true;
            isDirty = true;
        }
    }

    public List<DataValue<?>> packDirty() {
        List<DataValue<?>> out = null;
        if (isDirty) {
            for (DataItem<?> item : itemsById) {
                if (item != null && item.dirty) {
                    item.dirty = false;
                    if (out == null) out = new ArrayList<>();
                    out.add(item.value());
                }
            }
        }
        isDirty = false;
        return out;
    }

    public List<DataValue<?>> getNonDefaultValues() {
        List<DataValue<?>> out = null;
        for (DataItem<?> item : itemsById) {
            if (item != null && !item.isSetToDefault()) {
                if (out == null) out = new ArrayList<>();
                out.add(item.value());
            }
        }
        return out;
    }

    /** Takes values from the other side's copy (the client mirror); fires the holder's update hooks. */
    public void assignValues(List<DataValue<?>> values) {
        for (DataValue<?> v : values) {
            DataItem<?> item = v.id() < itemsById.length ? itemsById[v.id()] : null;
            if (item == null) throw new IllegalStateException("Invalid entity data item id " + v.id() + " for " + entity.getClass().getName());
            assignValue(item, v);
            entity.onSyncedDataUpdated(item.accessor);
        }
        entity.onSyncedDataUpdated(values);
    }

    @SuppressWarnings("unchecked")
    private <T> void assignValue(DataItem<T> item, DataValue<?> v) {
        if (v.serializer() != item.accessor.serializer())
            throw new IllegalStateException("Invalid entity data item type for field " + item.accessor.id());
        item.value = item.accessor.serializer().copy((T) v.value());
    }

    public static class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        T value;
        private final T initialValue;
        private boolean dirty;

        public DataItem(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.initialValue = value;
            this.value = value;
        }
        public boolean isSetToDefault() { return Objects.equals(initialValue, value); }
        public DataValue<T> value() { return DataValue.create(accessor, value); }
    }

    /**
     * Unlike Minecraft's DataValue, this record has no write or read for a network buffer, so
     * values only pass between objects in memory.
     */
    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {
        public static <T> DataValue<T> create(EntityDataAccessor<T> accessor, T value) {
            return new DataValue<>(accessor.id(), accessor.serializer(), accessor.serializer().copy(value));
        }
    }

    public static class Builder {
        private final SyncedDataHolder entity;
        private final DataItem<?>[] itemsById;

        public Builder(SyncedDataHolder entity) {
            this.entity = entity;
            Integer max = ID_COUNTS.get(entity.getClass());
            if (max == null) {
                Class<?> c = entity.getClass();
                while (max == null && c != null) { c = c.getSuperclass(); max = ID_COUNTS.get(c); }
            }
            this.itemsById = new DataItem<?>[max == null ? 0 : max + 1];
        }

        public <T> Builder define(EntityDataAccessor<T> key, T value) {
            int id = key.id();
            if (id >= itemsById.length)
                throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is " + itemsById.length + ")");
            if (itemsById[id] != null) throw new IllegalArgumentException("Duplicate id value for " + id + "!");
            itemsById[id] = new DataItem<>(key, value);
            return this;
        }

        public SynchedEntityData build() {
            for (int i = 0; i < itemsById.length; i++)
                if (itemsById[i] == null)
                    throw new IllegalStateException("Entity " + entity.getClass() + " has not defined synched data value " + i);
            return new SynchedEntityData(entity, itemsById);
        }
    }
}
