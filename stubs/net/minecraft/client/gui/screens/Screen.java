// Stand-in for Minecraft's Screen (its renderer is not rebuilt): a screen shows itself as text.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class Screen {

    protected final Component title;

    protected Screen(Component title) {
        this.title = title;
    }

    public String render() {
        return title.getString();
    }
}
