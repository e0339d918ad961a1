// Stand-in for Minecraft's ClientLevel.
package net.minecraft.client.multiplayer;

import net.minecraft.world.TickRateManager;

public class ClientLevel {

    private final TickRateManager tickRateManager = new TickRateManager();

    public TickRateManager tickRateManager() { return tickRateManager; }
}
