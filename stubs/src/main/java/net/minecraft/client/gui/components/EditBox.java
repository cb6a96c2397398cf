// Stand-in for Minecraft's text field (the game is not served here): typing and backspace at the cursor while focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
	private final Font font;
	private String value = "";
	private int cursor;
	private int maxLength = 32;
	private Component hint = Component.empty();

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
		this.font = font;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value.length() > this.maxLength ? value.substring(0, this.maxLength) : value;
		this.cursor = this.value.length();
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setHint(Component hint) {
		this.hint = hint;
	}

	public void setCursorPosition(int cursor) {
		this.cursor = Math.max(0, Math.min(this.value.length(), cursor));
	}

	/**
	 * Characters are inserted whether or not the box is focused, and none are filtered out, unlike
	 * the game's text field, which takes typing only while it can accept input.
	 */
	@Override
	public boolean charTyped(char character) {
		if (this.value.length() < this.maxLength) {
			this.value = this.value.substring(0, this.cursor) + character + this.value.substring(this.cursor);
			this.cursor++;
		}
		return true;
	}

	/**
	 * Only Backspace (key 259) edits the value here; the game's text field also handles Delete,
	 * the arrow keys, Home, End and more.
	 */
	@Override
	public boolean keyPressed(KeyEvent event) {
		if (event.key() != 259 || this.cursor == 0) {
			return false;
		}
		this.value = this.value.substring(0, this.cursor - 1) + this.value.substring(this.cursor);
		this.cursor--;
		return true;
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics) {
		graphics.fill(this.getX(), this.getY(), this.getX() + this.width, this.getY() + this.height, this.isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
		boolean showHint = this.value.isEmpty() && !this.isFocused();
		graphics.text(this.font, showHint ? this.hint : Component.literal(this.value), this.getX() + 4, this.getY() + (this.height - 8) / 2,
				showHint ? 0xFF808080 : 0xFFE0E0E0, true);
	}
}
