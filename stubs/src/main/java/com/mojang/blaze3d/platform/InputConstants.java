// Stand-in for Minecraft's key names (the game is not served here): keyboard keys by GLFW key code.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public final class InputConstants {
	public static final Key UNKNOWN = new Key("key.keyboard.unknown", -1);
	/**
	 * Only letters, digits, F1 to F25 and the nine listed keys have names in this stub, so getKey
	 * refuses names the game knows, such as key.keyboard.left.shift, and maps other key codes to
	 * UNKNOWN.
	 */
	private static final Map<String, Integer> CODES = new HashMap<>(Map.of("space", 32, "escape", 256, "enter", 257, "tab", 258,
			"backspace", 259, "right", 262, "left", 263, "down", 264, "up", 265));

	static {
		for (char c = 'a'; c <= 'z'; c++) {
			CODES.put(String.valueOf(c), (int) Character.toUpperCase(c));
		}
		for (int i = 0; i <= 9; i++) {
			CODES.put(String.valueOf(i), '0' + i);
		}
		for (int i = 1; i <= 25; i++) {
			CODES.put("f" + i, 289 + i);
		}
	}

	private InputConstants() {
	}

	public enum Type {
		KEYSYM
	}

	public static Key getKey(String name) {
		Integer code = name.startsWith("key.keyboard.") ? CODES.get(name.substring(13)) : null;
		if (code != null) {
			return new Key(name, code);
		}
		if (name.equals(UNKNOWN.getName())) {
			return UNKNOWN;
		}
		// The host refuses a name it does not know.
		throw new IllegalArgumentException("Unknown key name: " + name);
	}

	public static Key getKey(KeyEvent event) {
		for (Map.Entry<String, Integer> entry : CODES.entrySet()) {
			if (entry.getValue() == event.key()) {
				return new Key("key.keyboard." + entry.getKey(), event.key());
			}
		}
		return UNKNOWN;
	}

	public static boolean isKeyDown(Window window, int key) {
		return window.pressedKeys.contains(key);
	}

	public static final class Key {
		private final String name;
		private final int value;

		private Key(String name, int value) {
			this.name = name;
			this.value = value;
		}

		public String getName() {
			return this.name;
		}

		public Type getType() {
			return Type.KEYSYM;
		}

		public int getValue() {
			return this.value;
		}

		public Component getDisplayName() {
			return Component.literal(this.name.substring(this.name.lastIndexOf('.') + 1).toUpperCase());
		}
	}
}
