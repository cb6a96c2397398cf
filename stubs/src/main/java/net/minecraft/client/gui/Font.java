// Stand-in for Minecraft's font (the game is not served here): every character is 6 px wide.
package net.minecraft.client.gui;

public class Font {
	public int width(String text) {
		return text.codePointCount(0, text.length()) * 6;
	}

	public String plainSubstrByWidth(String text, int maxWidth) {
		int length = Math.min(text.codePointCount(0, text.length()), Math.max(0, maxWidth / 6));
		return text.substring(0, text.offsetByCodePoints(0, length));
	}
}
