// Stand-in for Minecraft's LocalPlayer: where the player stands.
package net.minecraft.client.player;

public class LocalPlayer {

    private double x, y, z;

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
}
