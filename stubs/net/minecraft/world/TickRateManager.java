// Stand-in for Minecraft's TickRateManager: the /tick rate, and whether /tick freeze holds the game.
package net.minecraft.world;

public class TickRateManager {

    private float tickrate = 20.0F;
    private boolean frozen;

    public float tickrate() { return tickrate; }
    public void setTickRate(float tickrate) { this.tickrate = tickrate; }
    public void setFrozen(boolean frozen) { this.frozen = frozen; }
    /**
     * Frozen always stops here, unlike Minecraft, which still runs /tick step ticks.
     */
    public boolean runsNormally() { return !frozen; }
}
