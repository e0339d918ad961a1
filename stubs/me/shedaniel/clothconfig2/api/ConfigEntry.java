// Stand-in for Cloth Config's field builders and the entries they build, as one working model: an
// entry keeps its label, value, default, bounds, tooltip and save consumer.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public final class ConfigEntry<T> {

    public final Component label;
    private final Function<String, T> parser;
    private T value;
    private T defaultValue;
    private Component tooltip;
    private Consumer<T> saveConsumer = value -> { };
    private Function<T, Component> nameProvider;
    private float min = Float.NEGATIVE_INFINITY;
    private float max = Float.POSITIVE_INFINITY;

    ConfigEntry(Component label, T value, Function<String, T> parser) {
        this.label = label;
        this.value = value;
        this.parser = parser;
    }

    public ConfigEntry<T> setDefaultValue(T defaultValue) { this.defaultValue = defaultValue; return this; }
    public ConfigEntry<T> setTooltip(Component tooltip) { this.tooltip = tooltip; return this; }
    public ConfigEntry<T> setSaveConsumer(Consumer<T> saveConsumer) { this.saveConsumer = saveConsumer; return this; }
    public ConfigEntry<T> setEnumNameProvider(Function<T, Component> nameProvider) { this.nameProvider = nameProvider; return this; }
    public ConfigEntry<T> setMin(float min) { this.min = min; return this; }
    public ConfigEntry<T> setMax(float max) { this.max = max; return this; }
    public ConfigEntry<T> build() { return this; }

    /** Takes typed text as the new value. */
    public void setValue(String text) { value = parser.apply(text); }

    /** Why the value cannot be saved, or null. */
    public String getError() {
        return value instanceof Float number && (number < min || number > max)
                ? label.getString() + " must be between " + min + " and " + max : null;
    }

    public void save() { saveConsumer.accept(value); }

    public String render() {
        String shown = nameProvider == null ? String.valueOf(value) : nameProvider.apply(value).getString();
        return label.getString() + ": " + shown + " (default " + defaultValue + ")" + (tooltip == null ? "" : " - " + tooltip.getString());
    }
}
