// Stand-in for Minecraft's renderer (the game is not served here): each fill and text becomes a printed line.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
	public final List<String> lines = new ArrayList<>();

	public void fill(int x1, int y1, int x2, int y2, int color) {
		this.lines.add(String.format("fill %d,%d %d,%d #%08X", x1, y1, x2, y2, color));
	}

	public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
		this.lines.add(String.format("text %d,%d #%08X %s", x, y, color, text.getString()));
	}

	public void centeredText(Font font, Component text, int x, int y, int color) {
		this.text(font, text, x - font.width(text.getString()) / 2, y, color, true);
	}
}
