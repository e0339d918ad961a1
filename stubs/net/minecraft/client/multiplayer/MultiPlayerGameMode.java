// Stand-in for Minecraft's MultiPlayerGameMode: the player's actions, with the game's return types.
package net.minecraft.client.multiplayer;

import net.minecraft.world.InteractionResult;

public class MultiPlayerGameMode {

    public InteractionResult useItemOn() { return InteractionResult.SUCCESS; }
    public InteractionResult useItem() { return InteractionResult.SUCCESS; }
    public void attack() { }
    public boolean startDestroyBlock() { return true; }
}
