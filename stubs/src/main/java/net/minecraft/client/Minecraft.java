// Stand-in for the Minecraft client (the game is not served here): a player in a world, a window, the current screen and the client tick.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.impl.ModLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
	private static Minecraft instance;

	public final Font font = new Font();
	public final LocalPlayer player = new LocalPlayer();
	public Screen screen;
	private final Window window = new Window();

	/**
	 * The first call starts the client, which calls the mods' entrypoints.
	 */
	public static Minecraft getInstance() {
		if (instance == null) {
			instance = new Minecraft();
			ModLoader.runEntrypoints();
		}
		return instance;
	}

	public Window getWindow() {
		return this.window;
	}

	public void setScreen(Screen screen) {
		this.screen = screen;
		if (screen != null) {
			screen.init(this, 427, 240);
		}
	}

	public void tick() {
		for (ClientTickEvents.EndTick handler : ClientTickEvents.END_CLIENT_TICK.handlers) {
			handler.onEndTick(this);
		}
	}
}
