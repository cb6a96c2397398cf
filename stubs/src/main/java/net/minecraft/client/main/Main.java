// Stand-in for the Minecraft client's start (the game is not served here): a console that reads one action a line from
// standard input and, after each, prints the current screen as drawn and what was sent to the server.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

public class Main {
	private static final PrintStream OUT = new PrintStream(System.out, true, StandardCharsets.UTF_8);

	public static void main(String[] args) throws IOException {
		Minecraft client = Minecraft.getInstance();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (line.isBlank()) {
				continue;
			}
			OUT.println("> " + line);
			run(client, line.stripLeading());
			OUT.print(screenText(client));
			for (String sent : client.player.connection.sent) {
				OUT.println("sent " + sent);
			}
			client.player.connection.sent.clear();
		}
	}

	/**
	 * Does one console action: key, press, release, type, click, scroll or tick.
	 */
	public static void run(Minecraft client, String line) {
		String[] words = line.strip().split(" +");
		switch (words[0]) {
			case "key" -> {
				press(client, keyCode(words[1]));
				client.tick();
				client.getWindow().pressedKeys.remove(keyCode(words[1]));
			}
			case "press" -> press(client, keyCode(words[1]));
			case "release" -> client.getWindow().pressedKeys.remove(keyCode(words[1]));
			case "type" -> {
				for (char character : line.substring(Math.min(5, line.length())).toCharArray()) {
					if (client.screen != null) {
						client.screen.charTyped(character);
					}
				}
			}
			case "click" -> {
				if (client.screen != null) {
					int button = words.length > 3 ? Integer.parseInt(words[3]) : 0;
					client.screen.mouseClicked(new MouseButtonEvent(Double.parseDouble(words[1]), Double.parseDouble(words[2]), button), false);
				}
			}
			case "scroll" -> {
				if (client.screen != null) {
					client.screen.mouseScrolled(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0, Double.parseDouble(words[3]));
				}
			}
			case "tick" -> {
				for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
					client.tick();
				}
			}
			default -> OUT.println("unknown action: " + line);
		}
	}

	/**
	 * The screen's class, then every fill and text it draws.
	 */
	public static String screenText(Minecraft client) {
		if (client.screen == null) {
			return "screen: none\n";
		}
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
		client.screen.extractRenderState(graphics, 0, 0, 0);
		return "screen: " + client.screen.getClass().getName() + "\n" + String.join("\n", graphics.lines) + "\n";
	}

	private static int keyCode(String name) {
		try {
			return InputConstants.getKey("key.keyboard." + name).getValue();
		} catch (IllegalArgumentException e) {
			return InputConstants.UNKNOWN.getValue();
		}
	}

	/**
	 * With a screen open the key goes to it. Otherwise it clicks the key mappings, and as in the game T opens chat and
	 * Escape the pause menu.
	 */
	private static void press(Minecraft client, int key) {
		client.getWindow().pressedKeys.add(key);
		if (client.screen != null) {
			client.screen.keyPressed(new KeyEvent(key, 0, 0));
			return;
		}
		KeyMapping.click(key);
		if (key == 'T') {
			client.setScreen(new ChatScreen(""));
		} else if (key == 256) {
			client.setScreen(new PauseScreen());
		}
	}
}
