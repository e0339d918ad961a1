// Stand-in for Cloth Config's ConfigEntryBuilder: starts a toggle, an enum selector or a float field,
// each reading typed text as its widget does.
package me.shedaniel.clothconfig2.api;

import net.minecraft.network.chat.Component;

public final class ConfigEntryBuilder {

    public ConfigEntry<Boolean> startBooleanToggle(Component label, boolean value) {
        return new ConfigEntry<>(label, value, text -> switch (text) {
            case "true" -> true;
            case "false" -> false;
            default -> throw new IllegalArgumentException(text + " is not true or false");
        });
    }

    public <T extends Enum<T>> ConfigEntry<T> startEnumSelector(Component label, Class<T> type, T value) {
        return new ConfigEntry<>(label, value, text -> Enum.valueOf(type, text.toUpperCase()));
    }

    public ConfigEntry<Float> startFloatField(Component label, float value) {
        // Unparsable text throws; Cloth keeps it, marked invalid.
        return new ConfigEntry<>(label, value, Float::parseFloat);
    }
}
