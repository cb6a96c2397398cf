// Stand-in for Minecraft's screen (the game is not served here): its widgets take clicks, keys and typing; Escape closes it.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected final Component title;
	protected Minecraft minecraft;
	protected Font font;
	public int width;
	public int height;
	private final List<AbstractWidget> widgets = new ArrayList<>();
	private AbstractWidget focused;

	protected Screen(Component title) {
		this.title = title;
	}

	public final void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.font = minecraft.font;
		this.width = width;
		this.height = height;
		this.clearWidgets();
		this.init();
	}

	protected void init() {
	}

	protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
		this.widgets.add(widget);
		return widget;
	}

	protected void clearWidgets() {
		this.widgets.clear();
		this.focused = null;
	}

	protected void setInitialFocus() {
		// Nothing takes focus until it is clicked, as when the mouse is used.
	}

	protected void setInitialFocus(AbstractWidget widget) {
		this.setFocused(widget);
	}

	public void setFocused(AbstractWidget widget) {
		if (this.focused != null) {
			this.focused.setFocused(false);
		}
		this.focused = widget;
		if (widget != null) {
			widget.setFocused(true);
		}
	}

	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		for (AbstractWidget widget : this.widgets) {
			if (widget.visible) {
				widget.extractRenderState(graphics);
			}
		}
	}

	/**
	 * The clicked widget takes focus before its action runs, so the action may hand focus on.
	 */
	public boolean mouseClicked(MouseButtonEvent event, boolean isHandled) {
		for (AbstractWidget widget : this.widgets) {
			if (widget.isClicked(event)) {
				this.setFocused(widget);
				widget.onClick();
				return true;
			}
		}
		return false;
	}

	/**
	 * Scrolling reaches no widget and always returns false here, while the game passes it to the
	 * widget under the mouse.
	 */
	public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		return false;
	}

	/**
	 * Escape always closes the screen here, and Tab and the arrow keys never move focus, unlike
	 * the game's screens.
	 */
	public boolean keyPressed(KeyEvent event) {
		if (event.isEscape()) {
			this.onClose();
			return true;
		}
		return this.focused != null && this.focused.keyPressed(event);
	}

	public boolean charTyped(char character) {
		return this.focused != null && this.focused.charTyped(character);
	}

	public void onClose() {
		this.minecraft.setScreen(null);
	}
}
