package com.example.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.client.KeyMapping;

import org.lwjgl.glfw.GLFW;

/**
 * Client entrypoint. Both keys can be rebound in Minecraft's Controls screen.
 */
public class ExampleModClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		KeyMapping openCommandScreenKey = KeyBindingHelper.registerKeyBinding(
				new KeyMapping("key.modid.open_command_screen", GLFW.GLFW_KEY_K, "key.categories.modid"));
		KeyMapping executeSelectedCommandKey = KeyBindingHelper.registerKeyBinding(
				new KeyMapping("key.modid.execute_selected_command", GLFW.GLFW_KEY_F6, "key.categories.modid"));

		// Each click counts once, so a key pressed twice between ticks acts twice.
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			while (openCommandScreenKey.consumeClick()) {
				ModClientActions.openCommandScreen(client);
			}
			while (executeSelectedCommandKey.consumeClick()) {
				ModClientActions.executeSelectedCommand(client);
			}
			ModClientActions.tickCommandShortcuts(client);
		});
	}
}
