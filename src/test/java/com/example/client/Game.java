package com.example.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

/**
 * Drives the stand-in client as its console does, after the host has called the entrypoints.
 */
final class Game {
	static final Minecraft CLIENT = Minecraft.getInstance();
	static final List<String> SENT = CLIENT.player.connection.sent;

	private Game() {
	}

	/**
	 * No screen, nothing sent, no commands and no selection.
	 */
	static void reset() {
		CLIENT.setScreen(null);
		SENT.clear();
		CommandStorage.getInstance().getCommands().forEach(command -> CommandStorage.getInstance().remove(command.id()));
		ModClientState.getInstance().setSelectedCommandId("");
	}

	/**
	 * Runs each line as a console action and returns the screen as the console prints it.
	 */
	static String run(String... lines) {
		for (String line : lines) {
			Main.run(CLIENT, line);
		}
		return Main.screenText(CLIENT);
	}
}
