// Stand-in for Minecraft's key event (the game is not served here).
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
	public boolean isEscape() {
		return this.key == 256;
	}
}
