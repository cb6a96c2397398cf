// Stand-in for the connection to the game server (no server here): it records what is sent, and the console prints it.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

public class ClientPacketListener {
	public final List<String> sent = new ArrayList<>();

	public void sendCommand(String command) {
		this.sent.add("command: " + command);
	}

	public void sendChat(String message) {
		this.sent.add("chat: " + message);
	}
}
