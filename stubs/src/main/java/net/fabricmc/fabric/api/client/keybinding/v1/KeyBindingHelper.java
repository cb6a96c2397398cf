// Stand-in for Fabric API's key binding registration (Fabric API is not served here): a mapping takes clicks once built, as in
// the game, and there is no Controls screen to list it on.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.client.KeyMapping;

public final class KeyBindingHelper {
	private KeyBindingHelper() {
	}

	public static KeyMapping registerKeyBinding(KeyMapping mapping) {
		return mapping;
	}
}
