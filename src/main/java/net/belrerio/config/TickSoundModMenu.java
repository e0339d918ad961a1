package net.belrerio.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Mod Menu entrypoint: its config button opens {@link TickSoundClothScreen}.
 */
public class TickSoundModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Serves as create(parent), so TickSoundClothScreen.build must take the parent screen.
        return TickSoundClothScreen::build;
    }
}
