// Stand-in for Cloth Config's ConfigBuilder and its screen, as text (Cloth's GUI is not rebuilt).
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class ConfigBuilder {

    private final List<ConfigCategory> categories = new ArrayList<>();
    private Component title;
    private Runnable savingRunnable = () -> { };

    public static ConfigBuilder create() { return new ConfigBuilder(); }
    /** With no GUI there is no screen to go back to, so the parent is not kept. */
    public ConfigBuilder setParentScreen(Screen parent) { return this; }
    public ConfigBuilder setTitle(Component title) { this.title = title; return this; }
    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) { this.savingRunnable = savingRunnable; return this; }
    public ConfigEntryBuilder entryBuilder() { return new ConfigEntryBuilder(); }

    public ConfigCategory getOrCreateCategory(Component name) {
        for (ConfigCategory category : categories) {
            if (category.name.equals(name)) {
                return category;
            }
        }
        categories.add(new ConfigCategory(name));
        return categories.get(categories.size() - 1);
    }

    public ClothConfigScreen build() {
        return new ClothConfigScreen(title);
    }

    public final class ClothConfigScreen extends Screen {

        private ClothConfigScreen(Component title) {
            super(title);
        }

        @Override
        public String render() {
            StringBuilder text = new StringBuilder(title.getString());
            for (ConfigCategory category : categories) {
                text.append("\n[").append(category.name.getString()).append("]");
                category.entries.forEach(entry -> text.append("\n  ").append(entry.render()));
            }
            return text.toString();
        }

        /** Types a value into the entry whose translation key ends with the field's name. */
        public String set(String field, String value) {
            ConfigEntry<?> entry = entries().filter(e -> e.label.key().endsWith("." + field)).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("no entry " + field));
            entry.setValue(value);
            return entry.render();
        }

        /** Refused while a value is out of its bounds, as Cloth does; else every save consumer runs, then the saving runnable. */
        public String save() {
            String error = entries().map(ConfigEntry::getError).filter(Objects::nonNull).findFirst().orElse(null);
            if (error != null) {
                return "not saved: " + error;
            }
            entries().forEach(ConfigEntry::save);
            savingRunnable.run();
            return "saved";
        }

        private Stream<ConfigEntry<?>> entries() {
            return categories.stream().flatMap(category -> category.entries.stream());
        }
    }
}
