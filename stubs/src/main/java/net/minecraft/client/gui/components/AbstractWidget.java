// Stand-in for Minecraft's widget base (the game is not served here): bounds, message, focus and a left click inside.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
	public boolean active = true;
	public boolean visible = true;
	/**
	 * Width and height are final in this stub, unlike Minecraft's AbstractWidget, where a widget
	 * can be resized after construction.
	 */
	protected final int width;
	protected final int height;
	private int x;
	private int y;
	private Component message;
	private boolean focused;

	protected AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public int getX() {
		return this.x;
	}

	public int getY() {
		return this.y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public Component getMessage() {
		return this.message;
	}

	public void setMessage(Component message) {
		this.message = message;
	}

	public boolean isFocused() {
		return this.focused;
	}

	public void setFocused(boolean focused) {
		this.focused = focused;
	}

	public boolean isClicked(MouseButtonEvent event) {
		return this.active && this.visible && event.button() == 0 && event.x() >= this.x && event.y() >= this.y
				&& event.x() < this.x + this.width && event.y() < this.y + this.height;
	}

	public void onClick() {
	}

	public boolean keyPressed(KeyEvent event) {
		return false;
	}

	public boolean charTyped(char character) {
		return false;
	}

	public abstract void extractRenderState(GuiGraphicsExtractor graphics);
}
