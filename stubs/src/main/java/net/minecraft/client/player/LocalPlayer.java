// Stand-in for Minecraft's local player (the game is not served here).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;

public class LocalPlayer {
	public final ClientPacketListener connection = new ClientPacketListener();
}
