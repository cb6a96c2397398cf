// Stand-in for Minecraft's chat screen (the game is not served here): Enter sends the input as chat, or as a command after a slash.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {
	protected EditBox input;
	private final String initial;

	public ChatScreen(String initial) {
		super(Component.literal("Chat"));
		this.initial = initial;
	}

	@Override
	protected void init() {
		this.input = new EditBox(this.font, 4, this.height - 12, this.width - 4, 12, Component.literal("Chat"));
		this.input.setMaxLength(256);
		this.input.setValue(this.initial);
		this.addRenderableWidget(this.input);
		this.setInitialFocus(this.input);
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		graphics.fill(2, this.height - 14, this.width - 2, this.height - 2, 0x80000000);
		super.extractRenderState(graphics, mouseX, mouseY, delta);
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		if (event.key() == 257) {
			this.handleChatInput(this.input.getValue(), true);
			this.minecraft.setScreen(null);
			return true;
		}
		return super.keyPressed(event);
	}

	/**
	 * addToHistory is ignored, so nothing is added to a chat history, unlike the game's chat
	 * screen when it is true.
	 */
	public void handleChatInput(String message, boolean addToHistory) {
		String text = message.trim();
		if (text.isEmpty()) {
			return;
		}
		if (text.startsWith("/")) {
			this.minecraft.player.connection.sendCommand(text.substring(1));
		} else {
			this.minecraft.player.connection.sendChat(text);
		}
	}
}
