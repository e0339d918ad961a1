/*
 * Builds the in-game settings screen for the mod with Cloth Config. build reads the shared
 * TickSoundConfig instance and adds one widget per config field, spread over a general tab and a
 * categories tab. Each widget's save consumer writes its value back into that same instance when
 * the user saves. The saving runnable then persists the whole instance to JSON through
 * TickSoundConfig.save.
 */
package net.belrerio.config;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Builds the Cloth Config screen for TickSound.
 */
final class TickSoundClothScreen {

    private TickSoundClothScreen() {}

    /**
     * The parent screen is handed to Cloth Config so that closing this screen returns to it.
     */
    static Screen build(Screen parent) {
        // The entries below read their starting values from this object, and their save consumers
        // write into it. save() serializes TickSoundConfig's current instance, so both must be the
        // same object when the user saves.
        TickSoundConfig cfg = TickSoundConfig.get();
        // Cloth Config runs the saving runnable after the entries' save consumers have updated
        // cfg, so one file write covers every edited field.
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.translatable("config.ticksound.title"))
                .setSavingRunnable(TickSoundConfig::save);

        ConfigEntryBuilder eb = builder.entryBuilder();

        ConfigCategory general = builder.getOrCreateCategory(Component.translatable("category.ticksound.general"));
        // Each setDefaultValue matches the field initializer in TickSoundConfig, so the reset
        // button restores the same value a freshly created config file gets.
        general.addEntry(eb.startBooleanToggle(Component.translatable("config.ticksound.enabled"), cfg.enabled)
                .setDefaultValue(true)
                .setTooltip(Component.translatable("config.ticksound.enabled.tooltip"))
                .setSaveConsumer(v -> cfg.enabled = v)
                .build());

        // The name provider lower-cases the constant, so LINEAR shows the text of key
        // config.ticksound.pitchMode.linear and CLAMPED shows config.ticksound.pitchMode.clamped.
        general.addEntry(eb.<TickSoundConfig.PitchMode>startEnumSelector(
                        Component.translatable("config.ticksound.pitchMode"),
                        TickSoundConfig.PitchMode.class, cfg.pitchMode)
                .setDefaultValue(TickSoundConfig.PitchMode.LINEAR)
                .setEnumNameProvider(v -> Component.translatable("config.ticksound.pitchMode." + v.name().toLowerCase()))
                .setTooltip(Component.translatable("config.ticksound.pitchMode.tooltip"))
                .setSaveConsumer(v -> cfg.pitchMode = v)
                .build());

        // The allowed ranges of minPitch (0.05 to 2.0) and maxPitch (1.0 to 4.0) overlap, so min
        // can be saved above max. TickSoundConfig.apply orders the pair first; for example, min
        // 1.8 and max 1.2 clamp a raw 0.5 up to 1.2. Both bounds only matter in CLAMPED mode.
        general.addEntry(eb.startFloatField(Component.translatable("config.ticksound.minPitch"), cfg.minPitch)
                .setDefaultValue(0.5F)
                .setMin(0.05F)
                .setMax(2.0F)
                .setTooltip(Component.translatable("config.ticksound.minPitch.tooltip"))
                .setSaveConsumer(v -> cfg.minPitch = v)
                .build());

        general.addEntry(eb.startFloatField(Component.translatable("config.ticksound.maxPitch"), cfg.maxPitch)
                .setDefaultValue(2.0F)
                .setMin(1.0F)
                .setMax(4.0F)
                .setTooltip(Component.translatable("config.ticksound.maxPitch.tooltip"))
                .setSaveConsumer(v -> cfg.maxPitch = v)
                .build());

        // Freezing only zeroes volume on eligible categories; pitch stays at 1.0 while frozen.
        general.addEntry(eb.startBooleanToggle(Component.translatable("config.ticksound.muteOnFreeze"), cfg.muteOnFreeze)
                .setDefaultValue(false)
                .setTooltip(Component.translatable("config.ticksound.muteOnFreeze.tooltip"))
                .setSaveConsumer(v -> cfg.muteOnFreeze = v)
                .build());

        // The exemption covers only BLOCKS and PLAYERS sounds within 8 blocks of where the player
        // stood at an action noted in the last 350 ms.
        general.addEntry(eb.startBooleanToggle(Component.translatable("config.ticksound.exemptOwnActions"), cfg.exemptOwnActions)
                .setDefaultValue(false)
                .setTooltip(Component.translatable("config.ticksound.exemptOwnActions.tooltip"))
                .setSaveConsumer(v -> cfg.exemptOwnActions = v)
                .build());

        // When off, tick rates above 20 leave pitch at 1.0, while slower rates still lower it.
        general.addEntry(eb.startBooleanToggle(Component.translatable("config.ticksound.affectFastForward"), cfg.affectFastForward)
                .setDefaultValue(true)
                .setTooltip(Component.translatable("config.ticksound.affectFastForward.tooltip"))
                .setSaveConsumer(v -> cfg.affectFastForward = v)
                .build());

        // Toggles on this tab decide which SoundSource values isEligible accepts; MUSIC, VOICE and
        // MASTER have no toggle and are never affected.
        ConfigCategory categories = builder.getOrCreateCategory(Component.translatable("category.ticksound.categories"));
        categories.addEntry(eb.startBooleanToggle(Component.translatable("config.ticksound.affectBlocks"), cfg.affectBlocks)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.affectBlocks = v).build());
        // This one toggle covers HOSTILE, NEUTRAL and PLAYERS sources together.
        categories.addEntry(eb.startBooleanToggle(Component.translatable("config.ticksound.affectMobs"), cfg.affectMobs)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.affectMobs = v).build());
        categories.addEntry(eb.startBooleanToggle(Component.translatable("config.ticksound.affectWeather"), cfg.affectWeather)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.affectWeather = v).build());
        categories.addEntry(eb.startBooleanToggle(Component.translatable("config.ticksound.affectRecords"), cfg.affectRecords)
                .setDefaultValue(false).setSaveConsumer(v -> cfg.affectRecords = v).build());
        categories.addEntry(eb.startBooleanToggle(Component.translatable("config.ticksound.affectAmbient"), cfg.affectAmbient)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.affectAmbient = v).build());

        // Each call returns a new screen built from the config values current at that moment.
        return builder.build();
    }
}
