// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.gui.components;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractButton {
    private final Component name;
    private final List<T> values;
    private final Function<T, Component> toString;
    private final OnValueChange<T> onValueChange;
    private int index;
    private T value;

    CycleButton(int x, int y, int w, int h, Component name, List<T> values, int index, T value, Function<T, Component> toString,
                OnValueChange<T> onValueChange) {
        super(x, y, w, h, Component.empty());
        this.name = name; this.values = values; this.index = index; this.value = value; this.toString = toString;
        this.onValueChange = onValueChange;
        setMessage(label());
    }

    /**
     * Builds a plain literal "name: value" string, dropping any styling, where Minecraft formats
     * the name and value through a translatable option-label component.
     */
    private Component label() { return Component.literal(name.getString() + ": " + toString.apply(value).getString()); }

    public static <T> Builder<T> builder(Function<T, Component> toString) { return new Builder<>(toString); }

    public static Builder<Boolean> onOffBuilder(boolean initial) {
        // The labels are literal ON and OFF text here; Minecraft uses its translatable on/off
        // option texts, so they follow the game's language.
        return new Builder<Boolean>(b -> Component.literal(b ? "ON" : "OFF")).withValues(List.of(Boolean.TRUE, Boolean.FALSE)).withInitialValue(initial);
    }

    @Override
    public void onPress() {
        index = (index + (hasShift() ? values.size() - 1 : 1)) % values.size();
        value = values.get(index);
        setMessage(label());
        onValueChange.onValueChange(this, value);
    }

    private static boolean hasShift() { return net.minecraft.client.gui.screens.Screen.hasShiftDown(); }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput out) { defaultButtonNarrationText(out); }

    public interface OnValueChange<T> { void onValueChange(CycleButton<T> button, T value); }

    public static class Builder<T> {
        private final Function<T, Component> toString;
        private List<T> values;
        private T initial;

        public Builder(Function<T, Component> toString) { this.toString = toString; }

        public Builder<T> withValues(Collection<T> values) { this.values = List.copyOf(values); return this; }

        @SafeVarargs
        public final Builder<T> withValues(T... values) { return withValues(Arrays.asList(values)); }

        public Builder<T> withInitialValue(T initial) { this.initial = initial; return this; }

        public CycleButton<T> create(int x, int y, int w, int h, Component name, OnValueChange<T> onValueChange) {
            if (values == null || values.isEmpty()) throw new IllegalStateException("No values for cycle button");
            T v = initial != null ? initial : values.get(0);
            int i = values.indexOf(v);
            return new CycleButton<>(x, y, w, h, name, values, Math.max(i, 0), v, toString, onValueChange);
        }
    }
}
