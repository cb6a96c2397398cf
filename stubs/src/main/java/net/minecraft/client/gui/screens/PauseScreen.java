// Stand-in for Minecraft's pause menu (the game is not served here): one button that returns to the game.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
	public PauseScreen() {
		super(Component.literal("遊戲選單"));
	}

	@Override
	protected void init() {
		this.addRenderableWidget(Button.builder(Component.literal("回到遊戲"), button -> this.minecraft.setScreen(null))
				.bounds(this.width / 2 - 102, this.height / 4 + 24, 204, 20)
				.build());
	}
}
